/*
 * Lets the user crop one image given by the "path" extra, optionally apply a GPU filter to it, and
 * return the cropped file to the caller with result code 3. obtainData reads the extras and builds
 * a CropImageView in code, with its ratio set from explicit width and height or from a screen-size
 * code. The "sort" extra decides whether the image is loaded at once ("NO_CHANGE") or the view
 * stays hidden until a gallery pick. A picked image rebuilds the crop view through clipImageView,
 * while a picked mp4 goes to CropVideoActivity, whose result is handed back with result code 10.
 * The fields path, suffix, imageFormat, sort and defaultBitmap are shared state that each new pick
 * resets together.
 */
package com.selnetec.design.index.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selnetec.design.App;
import com.selnetec.design.R;
import com.selnetec.design.app.base.BaseActivity;
import com.selnetec.design.index.adapter.FiltersAdapter;
import com.selnetec.design.index.bean.FilterEffect;
import com.selnetec.design.index.util.FilterDefaultDataNoAdjust;
import com.selnetec.design.index.util.GPUImageFilterTools;
import com.selnetec.design.index.util.GlideUtils;
import com.selnetec.design.index.util.ZaoUtil;
import com.cykjlibrary.util.FileUtil;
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

import jp.co.cyberagent.android.gpuimage.GPUImage;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements LoadCallback so the activity can pass itself to cropImageView.load(...).execute, and
 * implements CancelAdapt so the autosize library leaves this screen's density unadapted.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener, LoadCallback, CancelAdapt {

    /**
     * Built in code rather than bound from the layout, and replaced by a new instance on every
     * gallery pick.
     */
    private CropImageView cropImageView;

    /**
     * Pieces of path split on dots; the last element is treated as the file extension when saving.
     */
    private String[] suffix = new String[2];

    ImageView imageView_back_cropvideo;

    ImageView imageView_head_ok_cropvideo;

    ImageView iv_change;

    ImageView iv_crop_way;

    RelativeLayout rl_cropImage;

    RecyclerView rv_filter;//滤镜栏

    /**
     * Width and height stay strings and are parsed with Float.parseFloat, then truncated to int,
     * so "1080.0" becomes 1080.
     */
    private String path;
    private String width;
    private String height;

    /**
     * Chooses the media type requested from the picker: 12 when true, 10 otherwise.
     */
    private boolean ae;
    private String aeId;
    /**
     * "NO_CHANGE" means the image is cropped here; any other non-null value makes OK return path
     * unchanged, and null finishes the activity.
     */
    private String sort;

    /**
     * True while a fixed ratio is applied; iv_crop_way toggles it, and it is returned to the
     * caller as the string "true" or "false".
     */
    private boolean isClip = true;
    private boolean isCrop;
    private Uri saveUri;
    private int screenSize;
    /**
     * "-1" marks a missing duration, which blocks forwarding a picked video.
     */
    private String totalTime;

    public static final int FORMAT_PNG = 1;
    public static final int FORMAT_JPEG = 2;
    /**
     * Decides both the extension of the saved file and its compression format.
     */
    private int imageFormat;


    private FiltersAdapter adapter;
    private Bitmap defaultBitmap;


    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_cropimage2);
        // Binding must follow setContentView, because the generated binding searches the window's
        // decor view for the views.
        ButterKnife.bind(this);
    }

    @Override
    public void onRequestData(int request, String... data) {

    }

    @Override
    protected void initEvent() {
        imageView_back_cropvideo.setOnClickListener(this);
        imageView_head_ok_cropvideo.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        iv_crop_way.setOnClickListener(this);
    }


    @Override
    protected void obtainData() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");

        if (path != null) {
            // The dot is escaped because split takes a regex; "/a/b.photo.JPG" gives a last
            // element of "JPG".
            suffix = path.split("\\.");
        } else {
            if (!new File("" + path).exists()) {

                ToastUtil.show("文件不存在");
                this.finish();
                return;
            }
        }

        sort = intent.getStringExtra("sort");

        width = intent.getStringExtra("width");
        height = intent.getStringExtra("height");

        ae = intent.getBooleanExtra("ae", false);
        screenSize = intent.getIntExtra("screenSize", 0);

        totalTime = intent.getStringExtra("totalTime");
        if (totalTime == null) {
            totalTime = "-1";
        }


        // Must run before the ratio calls below, which act on the view it creates.
        initCropImageView();
        if (width != null && height != null) {
            // With width "720" and height "1280", the output is 720x1280 and the crop frame keeps
            // a 720:1280 ratio.
            cropImageView.setOutputWidth((int) Float.parseFloat(width));
            cropImageView.setOutputHeight((int) Float.parseFloat(height));
            cropImageView.setCustomRatio((int) Float.parseFloat(width), (int) Float.parseFloat(height));
        } else {
            initBiLi(screenSize);
        }

        if (sort == null) {

            ToastUtil.show("数据出错请重新登录");

            finish();
            return;
        } else if (sort.equals("NO_CHANGE")) {
            isCrop = false;
            cropImageView.setVisibility(View.VISIBLE);
            File file = new File(path);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                // The load callbacks on this activity are empty, so the load result is not acted
                // on.
                cropImageView.load(uri).execute(this);
            } else {
                // When path is not a local file, Glide loads it as a parsed Uri instead.
                GlideUtils.loadThumbDefault(getContext(), Uri.parse(path), cropImageView);
            }
        } else {
            isCrop = true;
            // Stays hidden until a gallery pick replaces it with a freshly built view.
            cropImageView.setVisibility(View.GONE);
        }
        initLayoutManager();
        // The format is read from the header of the starting file; clipImageView reads it again
        // for a later pick.
        imageFormat=getImageFormat();
    }

    private void initLayoutManager(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_filter.setLayoutManager(linearLayoutManager);
        FilterDefaultDataNoAdjust filters = new FilterDefaultDataNoAdjust();
        adapter = new FiltersAdapter(filters.getFilters(), getContext(), 0);


        rv_filter.setAdapter(adapter);
        adapter.setClickListener(new FiltersAdapter.onClickListener() {

            @Override
            public void getFilter(FilterEffect filterEffect) {
                // The first bitmap shown of each picked image is cached as the unfiltered source.
                // Each filter is therefore applied to the original, so filters never stack.
                if (defaultBitmap==null){
                    defaultBitmap=cropImageView.getImageBitmap();
                }
                // A new GPUImage is created on each click and fed the cached original, so the
                // shown bitmap holds only the latest filter.
                GPUImage gpuImage = new GPUImage(CropActivity.this);
                gpuImage.setImage(defaultBitmap);
                gpuImage.setFilter(GPUImageFilterTools.getFilter(CropActivity.this, filterEffect));


                cropImageView.setImageBitmap(ZaoUtil.getGpuImageBitmap(gpuImage));

                // Passes the chosen filter's index to the adapter.
                adapter.update(filterEffect.getIndex());


            }
        });


    }


    private int getImageFormat(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated; decodeFile then returns null but
        // fills outMimeType.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        String outMimeType = options.outMimeType;
        // "image/png" gives FORMAT_PNG; any other type, or a null type for an unreadable file,
        // gives FORMAT_JPEG.
        if(null!=outMimeType&&outMimeType.contains("png")){
            return FORMAT_PNG;
        }else{
            return FORMAT_JPEG;
        }

    }



    private void initCropImageView() {
        cropImageView = new CropImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the view between the header bar and the bottom menu, with margins given in
        // pixels.
        params.addRule(RelativeLayout.BELOW, R.id.relativeLayout_headTitle_cropvideo);
        params.addRule(RelativeLayout.ABOVE, R.id.rl_menu_crop_image);
        params.setMargins(20, 40, 20, 20);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cropImageView.setLayoutParams(params);

        cropImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        rl_cropImage.addView(cropImageView);

        // Stops the framework from saving and restoring this view's state, since the view is
        // rebuilt in code.
        cropImageView.setSaveEnabled(false);
        cropImageView.setSaveFromParentEnabled(false);
        // Hides the crop handles and guide lines.
        cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back_cropvideo:
                finish();
                break;
            case R.id.imageView_head_ok_cropvideo:

                if (sort.equals("NO_CHANGE")) {
                    // Only the listed spellings pass; a file named "photo.Jpg" gets last element
                    // "Jpg" and shows the format error.
                    String type = suffix[suffix.length - 1];
                    String newSuffix="jpg";
                    if (type.equals("jpg") || type.equals("jpeg") || type.equals("JPEG") || type.equals("JPG") ||
                            type.equals("png") || type.equals("PNG") || type.equals("Png")) {


                        // The extension follows the decoded type, not the name, so a PNG named
                        // ".jpg" is saved as ".png".
                        if(imageFormat == FORMAT_PNG){
                            newSuffix="png";
                        }


                        createCropImageCache(App.cropDir);
                        File file = FileUtil.generateFile(App.cropDir + System.currentTimeMillis()+"."+newSuffix);
                        if (file != null) {
                            saveUri = Uri.parse(file.getPath());
                            // The file is written by saveBitmapToSD in the crop callback; the
                            // SaveCallback bodies are empty.
                            cropImageView.startCrop(saveUri, new CropCallback() {
                                @Override
                                public void onSuccess(Bitmap cropped) {
                                    saveBitmapToSD(cropped,file.getAbsolutePath());
                                    Intent intent = new Intent();
                                    intent.putExtra("path", file.getPath());
                                    intent.putExtra("originPath",path);
                                    intent.putExtra("isClip", "" + isClip);
                                    setResult(3, intent);
                                    CropActivity.this.finish();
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
                        } else {
                            ToastUtil.show("文件创建失败");
                        }

                    } else {
                        ToastUtil.show(R.string.image_format_mistake);
                    }
                } else {
                    // Without a crop here, the caller gets back the original path.
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(3, intent);
                    finish();
                }
                break;
            case R.id.iv_change:
                skipToGallery();
                break;
            case R.id.iv_crop_way:
                if (isClip) {
                    // FIT_IMAGE frees the frame from the fixed ratio; the next click restores the
                    // custom ratio or the screen-size ratio.
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    isClip = false;
                    iv_crop_way.setImageResource(R.mipmap.icon_custom_crop);
                } else {
                    if (this.width != null && this.height != null) {
                        int height = (int) Float.parseFloat(this.height);
                        int width = (int) Float.parseFloat(this.width);
                        cropImageView.setCustomRatio(width, height);
                    } else {
                        initBiLi(screenSize);
                    }
                    cropImageView.setEnabled(true);

                    isClip = true;
                    iv_crop_way.setImageResource(R.mipmap.icon_crop_custom);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes any existing file and writes the bitmap at quality 100, a value PNG compression
     * ignores. An IOException is only printed, and the caller still returns the path.
     */
    private void saveBitmapToSD(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            if(imageFormat == FORMAT_PNG){
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: path already holds the new pick. The view is rebuilt and its ratio reapplied,
     * and then defaultBitmap is cleared so filters start from the new image. suffix and
     * imageFormat are recomputed from the new path, and sort is forced to "NO_CHANGE" so that OK
     * crops it.
     */
    private void clipImageView(Uri uri) {
        rl_cropImage.removeView(cropImageView);
        initCropImageView();
        if (width != null && height != null) {
            cropImageView.setOutputWidth((int) Float.parseFloat(width));
            cropImageView.setOutputHeight((int) Float.parseFloat(height));
            cropImageView.setCustomRatio((int) Float.parseFloat(width), (int) Float.parseFloat(height));
        } else {
            initBiLi(screenSize);
        }

        cropImageView.load(uri).execute(this);
        defaultBitmap = null;
        suffix = path.split("\\.");
        imageFormat = getImageFormat();
        saveUri = Uri.fromFile(new File(path));
        sort = "NO_CHANGE";
    }


    private void skipToGallery() {
        // Opens a single-select picker with three columns and a camera entry, under request code
        // 2.
        ImageSelector imageSelector = ImageSelector.create();
        MediaSelectConfig mediaSelectConfig = new MediaSelectConfig();
        if (!ae) {
            mediaSelectConfig.setMediaType(10);
        } else {
            mediaSelectConfig.setMediaType(12);
        }
        mediaSelectConfig.setShowCamera(true);
        mediaSelectConfig.setImageSpanCount(3);
        mediaSelectConfig.setSelectMode(0);
        imageSelector.setMediaConfig(mediaSelectConfig);
        imageSelector.startImageAction(this, 2);
    }

    //------------接受图片地址----------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (requestCode == 2) {
            if (data != null) {
                // Only the first selected entry is used.
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                path = pathList.get(0);
                // Paths ending in "mp4" take the video route; any other path is treated as an
                // image.
                if (!path.endsWith("mp4")) {
                    Uri uri = Uri.fromFile(new File(path));
                    clipImageView(uri);
                } else {

                    // totalTime "-1" shows the ae_hint message instead of opening the video
                    // cropper.
                    if (Integer.parseInt(totalTime) != -1) {
                        intent.setClass(this, CropVideoActivity.class);
                        bundle.putFloat("height", Float.parseFloat(height));
                        bundle.putFloat("width", Float.parseFloat(width));
                        bundle.putString("path", path);
                        bundle.putString("duration", totalTime);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 10);
                    } else {
                        ToastUtil.show(R.string.ae_hint);
                    }
                }
            }
        } else if (requestCode == 10) {
            if (data != null) {
                // This local shadows the field, so the activity's own path is left unchanged.
                String path = data.getStringExtra("path");
                intent.setClass(this, VideoEditActivity.class);
                intent.putExtra("path", path);
                // Result code 10 carries the cropped video path back to this activity's caller.
                setResult(10, intent);
                this.finish();
            }
        }

        // Checked separately from the request code, so any result with code 1 decodes the returned
        // path and shows it.
        if (resultCode == 1) {
            if (data != null) {
                Bundle bundleData = data.getExtras();
                path = bundleData.getString("path");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                cropImageView.setImageBitmap(bitmap);
                cropImageView.setVisibility(View.VISIBLE);
            }
        }
    }
    //按屏幕尺寸类型设置裁剪比例
    public void initBiLi(int screenSize){
        if(screenSize == 1) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        }else if(screenSize == 2) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        }else if(screenSize == 3) {
            cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        }else if(screenSize == 6) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        }else if(screenSize == 5) {
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        }else{
            cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        }
    }
    /**
     * Empty LoadCallback methods, so load success and failure are ignored.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * mkdirs also creates missing parent folders; its result is not checked.
     */
    private void createCropImageCache(String path) {
        File cache = new File(path);
        if (!cache.exists()) {
            cache.mkdirs();
        }
    }

}
