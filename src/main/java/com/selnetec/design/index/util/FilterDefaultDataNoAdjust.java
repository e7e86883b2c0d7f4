/*
 * Builds a new list of twelve presets on every call, each with a display name, no preview image
 * and one of the GPUImageFilterTools type constants. The unfiltered original sits at index 0, and
 * GPUImageFilterTools.getFilter later turns each type into a GPU filter. Because the list is fresh
 * each time, callers may change it without affecting each other.
 */
package com.selnetec.design.index.util;

import com.selnetec.design.index.bean.FilterEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁剪页的预设滤镜（无强度调节），第 0 个是原图
 */
public class FilterDefaultDataNoAdjust {

    public List<FilterEffect> getFilters() {
        // 没有滤镜预览图，只显示名字
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("原图", null, GPUImageFilterTools.NORMAL));
        filters.add(new FilterEffect("黑白", null, GPUImageFilterTools.GRAYSCALE));
        filters.add(new FilterEffect("怀旧", null, GPUImageFilterTools.SEPIA));
        filters.add(new FilterEffect("暖色", null, GPUImageFilterTools.WARM));
        filters.add(new FilterEffect("冷色", null, GPUImageFilterTools.COOL));
        filters.add(new FilterEffect("对比", null, GPUImageFilterTools.CONTRAST));
        filters.add(new FilterEffect("鲜艳", null, GPUImageFilterTools.SATURATION));
        filters.add(new FilterEffect("暗角", null, GPUImageFilterTools.VIGNETTE));
        filters.add(new FilterEffect("反色", null, GPUImageFilterTools.INVERT));
        filters.add(new FilterEffect("素描", null, GPUImageFilterTools.SKETCH));
        filters.add(new FilterEffect("卡通", null, GPUImageFilterTools.TOON));
        filters.add(new FilterEffect("浮雕", null, GPUImageFilterTools.EMBOSS));
        return filters;
    }
}
