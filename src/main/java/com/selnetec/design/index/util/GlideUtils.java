/*
 * Thin static wrappers that start a Glide load into an ImageView. They differ only in source type
 * (string or Uri), GIF decoding, and which request options or cache settings are applied. Each
 * load runs asynchronously and is tied to the lifecycle of the given Context.
 */
package com.selnetec.design.index.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片的几种写法
 */
public class GlideUtils {

    /** 按调用方给的 RequestOptions 加载 */
    public static void loadOptionThumb(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** 作为 gif 动图加载 */
    public static void loadOptionThumbGif(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).asGif().load(url).apply(options).into(imageView);
    }

    /** 指定是否跳过内存缓存、磁盘缓存策略 */
    public static void loadThumbMemory(Context context, String url, ImageView imageView, boolean skipMemoryCache, DiskCacheStrategy strategy) {
        // With skipMemoryCache true and DiskCacheStrategy.NONE, the image is fetched again on
        // every call.
        Glide.with(context).load(url).skipMemoryCache(skipMemoryCache).diskCacheStrategy(strategy).into(imageView);
    }

    /** 默认方式加载 Uri */
    public static void loadThumbDefault(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
