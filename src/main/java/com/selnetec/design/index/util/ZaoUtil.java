package com.selnetec.design.index.util;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ZaoUtil {

    /**
     * 有效会员（非终身）时开通按钮的文字：普通等级（1）显示开通，其它等级显示续费
     */
    public static String getVipStatus(int level) {
        return level == 1 ? "立即开通" : "立即续费";
    }

    /**
     * 水印图片（WelcomeActivity 复制到 files 目录）：1 竖屏，2 横屏，其它正方形
     */
    public static String getWaterPath(Context context, int screenType) {
        String dir = context.getFilesDir().getAbsolutePath();
        if (screenType == 1) {
            return dir + "/vertical_water_mark_img.png";
        } else if (screenType == 2) {
            return dir + "/horizontal_water_mark_img.png";
        }
        return dir + "/square_water_mark_img.png";
    }

    /**
     * 取加了滤镜后的图片
     */
    public static Bitmap getGpuImageBitmap(GPUImage gpuImage) {
        return gpuImage.getBitmapWithFilterApplied();
    }
}
