// Stand-in for SimpleCropView's CropImageView: shows a bitmap with a movable, resizable crop frame and crops to it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /** FIT_IMAGE: the frame starts on the whole image and resizes freely; the others keep their ratio. */
    public enum CropMode { FIT_IMAGE, RATIO_16_9, RATIO_9_16, SQUARE }

    public enum ShowMode { NOT_SHOW }

    private static final int MAX_LOAD_SIZE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final float touchRadius;
    private final float minSize;
    private RectF frame;
    private float ratioX, ratioY;
    private int outputWidth, outputHeight;
    private int lastImageWidth, lastImageHeight;
    private int corner = -1;
    private boolean moving;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setCropMode(CropMode mode) {
        switch (mode) {
            case RATIO_16_9: setRatio(16, 9); break;
            case RATIO_9_16: setRatio(9, 16); break;
            case SQUARE: setRatio(1, 1); break;
            default: setRatio(0, 0); break;
        }
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        setRatio(ratioX, ratioY);
    }

    private void setRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        frame = null;
        invalidate();
    }

    /** The crop is scaled to fit inside outputWidth x outputHeight (its own shape kept). */
    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /** Handles and guide lines are never drawn here; only the frame is. */
    public void setHandleShowMode(ShowMode mode) {
    }

    public void setGuideShowMode(ShowMode mode) {
    }

    public Bitmap getImageBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
        // A new picture of another size starts with a fresh frame; a filtered copy keeps it.
        if (w != lastImageWidth || h != lastImageHeight) {
            frame = null;
        }
        lastImageWidth = w;
        lastImageHeight = h;
        super.setImageDrawable(drawable);
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /** Decodes the picture off the main thread, shows it, then reports to the callback. */
    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(LoadCallback callback) {
            new Thread(() -> {
                try {
                    Bitmap bitmap = decode(uri);
                    mainHandler.post(() -> {
                        setImageBitmap(bitmap);
                        callback.onSuccess();
                    });
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }).start();
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_LOAD_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        if ("file".equals(uri.getScheme())) {
            int orientation = new ExifInterface(uri.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
        }
        return bitmap;
    }

    /**
     * Cuts the framed part out of the shown bitmap, scales it to the output size, writes it to
     * saveUri (PNG for a .png name, else JPEG), then reports the bitmap and the save on the main thread.
     */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        Bitmap source = getImageBitmap();
        if (source == null || frame == null || imageRect.isEmpty()) {
            cropCallback.onError(new IllegalStateException("No image to crop"));
            return;
        }
        float scale = source.getWidth() / imageRect.width();
        Rect r = new Rect(Math.round((frame.left - imageRect.left) * scale), Math.round((frame.top - imageRect.top) * scale),
                Math.round((frame.right - imageRect.left) * scale), Math.round((frame.bottom - imageRect.top) * scale));
        if (!r.intersect(0, 0, source.getWidth(), source.getHeight()) || r.isEmpty()) {
            cropCallback.onError(new IllegalStateException("Empty crop frame"));
            return;
        }
        new Thread(() -> {
            Bitmap cropped;
            try {
                cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
                if (outputWidth > 0 && outputHeight > 0) {
                    float f = Math.min(outputWidth / (float) r.width(), outputHeight / (float) r.height());
                    cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(r.width() * f)),
                            Math.max(1, Math.round(r.height() * f)), true);
                }
            } catch (Throwable e) {
                mainHandler.post(() -> cropCallback.onError(e));
                return;
            }
            Throwable saveError = null;
            try (OutputStream out = saveUri.getScheme() == null || "file".equals(saveUri.getScheme())
                    ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri)) {
                boolean png = saveUri.getPath() != null && saveUri.getPath().toLowerCase().endsWith(".png");
                cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Throwable e) {
                saveError = e;
            }
            Bitmap result = cropped;
            Throwable error = saveError;
            mainHandler.post(() -> {
                cropCallback.onSuccess(result);
                if (error == null) saveCallback.onSuccess(saveUri); else saveCallback.onError(error);
            });
        }).start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        if (frame == null) {
            float w = imageRect.width(), h = imageRect.height();
            if (ratioX > 0 && ratioY > 0) {
                if (w / h > ratioX / ratioY) w = h * ratioX / ratioY; else h = w * ratioY / ratioX;
            }
            frame = new RectF(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                    imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        }
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** Dragging a corner resizes the frame (keeping the ratio if one is set); dragging inside moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || frame == null) {
            return false;
        }
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = cornerAt(x, y);
                moving = corner < 0 && frame.contains(x, y);
                lastX = x;
                lastY = y;
                if (corner < 0 && !moving) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    resize(x, y);
                } else if (moving) {
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                corner = -1;
                moving = false;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] points = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
        for (int i = 0; i < points.length; i++) {
            if (Math.hypot(x - points[i][0], y - points[i][1]) <= touchRadius) return i;
        }
        return -1;
    }

    private void resize(float x, float y) {
        boolean left = corner == 0 || corner == 2;
        boolean top = corner == 0 || corner == 1;
        float ax = left ? frame.right : frame.left;
        float ay = top ? frame.bottom : frame.top;
        float maxW = left ? ax - imageRect.left : imageRect.right - ax;
        float maxH = top ? ay - imageRect.top : imageRect.bottom - ay;
        float w = Math.min(maxW, Math.max(minSize, Math.abs(x - ax)));
        float h = Math.min(maxH, Math.max(minSize, Math.abs(y - ay)));
        if (ratioX > 0 && ratioY > 0) {
            h = w * ratioY / ratioX;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
        }
        frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
