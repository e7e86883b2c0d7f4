/*
 * Maps the integer type stored in a FilterEffect to a newly created GPUImage filter, with fixed
 * parameters for the adjustable ones. The type constants are package-private and shared with
 * FilterDefaultDataNoAdjust, which stores them in its presets. Any unknown type falls back to the
 * pass-through filter.
 */
package com.selnetec.design.index.util;

import android.content.Context;

import com.selnetec.design.index.bean.FilterEffect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * 按 FilterEffect 的类型创建 GPUImage 滤镜
 */
public class GPUImageFilterTools {
    /**
     * The values must stay distinct because getFilter switches on them. Changing one also changes
     * what already stored FilterEffect types resolve to.
     */
    static final int NORMAL = 0;
    static final int GRAYSCALE = 1;
    static final int SEPIA = 2;
    static final int WARM = 3;
    static final int COOL = 4;
    static final int CONTRAST = 5;
    static final int SATURATION = 6;
    static final int VIGNETTE = 7;
    static final int INVERT = 8;
    static final int SKETCH = 9;
    static final int TOON = 10;
    static final int EMBOSS = 11;

    /**
     * Returns a new filter object on every call, so instances are never shared between views.
     */
    public static GPUImageFilter getFilter(Context context, FilterEffect filterEffect) {
        switch (filterEffect.getType()) {
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case WARM:
                // 色温 5000 为中性，越高越暖
                return new GPUImageWhiteBalanceFilter(7000f, 0f);
            case COOL:
                // A temperature below the neutral 5000 shifts colours cooler. The second argument
                // is tint, left at zero.
                return new GPUImageWhiteBalanceFilter(3500f, 0f);
            case CONTRAST:
                // Contrast 1.5 here and saturation 1.6 below are both above 1.0, the value at
                // which GPUImage leaves the image unchanged.
                return new GPUImageContrastFilter(1.5f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.6f);
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case NORMAL:
            default:
                // 原图
                return new GPUImageFilter();
        }
    }
}
