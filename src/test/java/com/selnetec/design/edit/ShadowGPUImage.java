package com.selnetec.design.edit;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the GPU that GPUImage filters on, which Robolectric lacks: the picture comes back unfiltered. */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // Returns a new bitmap instead of the input, so recycling either one leaves the other
        // usable; the recycle flag is never honoured.
        return bitmap.copy(bitmap.getConfig(), false);
    }
}
