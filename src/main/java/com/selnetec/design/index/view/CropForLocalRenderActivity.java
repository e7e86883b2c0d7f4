package com.selnetec.design.index.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.cykjlibrary.util.ToastUtil;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.jhworks.library.ImageSelector;
import com.jhworks.library.bean.MediaSelectConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 本地（Lottie）模板的图片裁剪：按场景的宽高比裁剪所选图片，按场景图片原来的格式写回 savePath，
 * 以结果码 3 返回，originPath 为所用原图（供再次裁剪）。
 * Extras: path 原图, savePath 场景图片, width/height 场景宽高（字符串）。
 */
public class CropForLocalRenderActivity extends BaseActivity implements View.OnClickListener, LoadCallback {
    private static final int PICK_IMAGE = 2;

    private RelativeLayout rl_crop_area;
    private TextView textView_back, textView_ok, textView_change;
    private CropImageView cropImageView;

    private String path;
    private String savePath;
    private boolean png;
    private boolean loaded;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_crop_for_local_render);
        rl_crop_area = findViewById(R.id.rl_crop_area_local);
        textView_back = findViewById(R.id.textView_back_crop_local);
        textView_ok = findViewById(R.id.textView_ok_crop_local);
        textView_change = findViewById(R.id.textView_change_crop_local);
    }

    @Override
    protected void obtainData() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        savePath = intent.getStringExtra("savePath");
        if (path == null || savePath == null || !new File(path).exists()) {
            ToastUtil.show("文件不存在");
            finish();
            return;
        }
        // 场景图片原来是 PNG 就仍写 PNG（保留透明），否则写 JPEG
        png = isPng(savePath);
        initCropImageView(intent.getStringExtra("width"), intent.getStringExtra("height"));
        loadImage();
    }

    @Override
    protected void initEvent() {
        textView_back.setOnClickListener(this);
        textView_ok.setOnClickListener(this);
        textView_change.setOnClickListener(this);
    }

    @Override
    public void onRequestData(int request, String... data) {

    }

    private void initCropImageView(String width, String height) {
        cropImageView = new CropImageView(this);
        cropImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cropImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cropImageView.setSaveEnabled(false);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
        int w = toInt(width), h = toInt(height);
        if (w > 0 && h > 0) {
            // 输出与场景图片一样大
            cropImageView.setOutputWidth(w);
            cropImageView.setOutputHeight(h);
            cropImageView.setCustomRatio(w, h);
        } else {
            cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
        }
        rl_crop_area.addView(cropImageView);
    }

    private void loadImage() {
        loaded = false;
        cropImageView.load(Uri.fromFile(new File(path))).execute(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_back_crop_local:
                finish();
                break;
            case R.id.textView_ok_crop_local:
                if (loaded) {
                    crop();
                }
                break;
            case R.id.textView_change_crop_local:
                skipToGallery();
                break;
            default:
                break;
        }
    }

    private void crop() {
        cropImageView.startCrop(Uri.fromFile(new File(savePath)), new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                if (!saveBitmap(cropped)) {
                    ToastUtil.show("保存失败");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path", savePath);
                intent.putExtra("originPath", path);
                setResult(3, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(e.getMessage());
            }
        }, new SaveCallback() {
            @Override
            public void onSuccess(Uri outputUri) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private boolean saveBitmap(Bitmap bitmap) {
        try (FileOutputStream fos = new FileOutputStream(savePath)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isPng(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        if (options.outMimeType != null) {
            return options.outMimeType.contains("png");
        }
        return file.toLowerCase().endsWith(".png");
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void skipToGallery() {
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig mediaSelectConfig = new MediaSelectConfig();
        mediaSelectConfig.setMediaType(10);
        mediaSelectConfig.setShowCamera(true);
        mediaSelectConfig.setImageSpanCount(3);
        mediaSelectConfig.setSelectMode(0);
        imageSelector.setMediaConfig(mediaSelectConfig);
        imageSelector.startImageAction(this, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && !pathList.isEmpty()) {
                path = pathList.get(0);
                loadImage();
            }
        }
    }

    @Override
    public void onSuccess() {
        loaded = true;
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show("图片加载失败");
    }
}
