/*
 * Keeps its own list of frame entries and binds each one by loading the file at its path with
 * Glide into a fixed-width ImageView built in code. The list starts empty and only grows through
 * addItemVideoInfo, which also tells the RecyclerView about the new last row.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnetec.design.index.bean.VideoEditInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频裁剪页的缩略图条：每一帧一张固定宽度的图片，帧抽出来一张就追加一张
 */
public class TrimVideoAdapter extends RecyclerView.Adapter<TrimVideoAdapter.ThumbHolder> {
    private final Context context;
    private final int itemWidth;
    private final List<VideoEditInfo> lists = new ArrayList<>();

    public TrimVideoAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Width comes from the constructor and height fills the parent, so every cell has the same
        // width. For example, an itemWidth of 120 px gives 1200 px of strip for ten frames.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP scales each frame to fill the cell and trims any overflow, so frames of any
        // aspect keep the cell's size.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        // The path is read as a local file. Glide cancels any earlier load aimed at a reused
        // ImageView, so a recycled cell does not end up showing another row's frame.
        Glide.with(context).load(new File(lists.get(position).path)).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * 追加一张抽出的帧
     */
    public void addItemVideoInfo(VideoEditInfo info) {
        lists.add(info);
        // Only the new last index is notified, so existing rows are not rebound. For example, the
        // fifth frame added notifies index 4. Call this on the main thread, as RecyclerView
        // adapter notifications require.
        notifyItemInserted(lists.size() - 1);
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        ThumbHolder(ImageView itemView) {
            super(itemView);
            thumb = itemView;
        }
    }
}
