/*
 * Shows scene thumbnails in a RecyclerView and keeps one of them marked as selected. Each row
 * loads its image from unZipPath joined with the scene's s value, so setUnZipPath has to be called
 * before rows are bound, or the path begins with the text "null". A tap moves the selection,
 * redraws the old and new rows, and then reports the position to the listener set through
 * setOnItemClickListener.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.LocalVideoEditBean;
import com.selnetec.design.index.util.GlideUtils;
import com.selnetec.design.index.weight.OnItemClickListener;

import java.util.List;

public class LocalVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Position of the highlighted row. It starts at 0, so the first scene is marked before any
     * tap.
     */
    private int selectItem = 0;
    private RequestOptions requestOptions;
    private OnItemClickListener onItemClickListener;
    private List<LocalVideoEditBean.WorklistBean.SceneBean> list_scene;
    private String unZipPath;
    private MediaMetadataRetriever mediaMetadataRetriever;
    private int selectPosition;
    public void setUnZipPath(String unZipPath) {
        this.unZipPath = unZipPath;
    }
    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
    }
    public LocalVideoAdapter(Context context, List<LocalVideoEditBean.WorklistBean.SceneBean> list_scene) {
        this.context=context;
        this.list_scene=list_scene;
        layoutInflater = LayoutInflater.from(context);
        // Caching is off both on disk and in memory, so every bind reads the thumbnail file again.
        // A file that changes under the same path is therefore shown fresh.
        requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_video_above, null);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VideoHolder videoHolder = (VideoHolder) holder;

        LocalVideoEditBean.WorklistBean.SceneBean sceneBean = list_scene.get(position);
        Log.i("MDL","unZipPath:"+unZipPath+" s:"+sceneBean.getS());
        // The thumbnail path is unZipPath, a slash and the scene's s value. For example, unZipPath
        // "/data/x" and s "a.jpg" give "/data/x/a.jpg".
        GlideUtils.loadOptionThumb(context,unZipPath + "/" + sceneBean.getS(),videoHolder.imageView,requestOptions);
        // Only the selected position gets an enabled container, so the layout's enabled-state
        // styling marks that row alone.
        if(position==selectItem){
            videoHolder.relativeLayout.setEnabled(true);
        }else {
            videoHolder.relativeLayout.setEnabled(false);
        }
        videoHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is redrawn before selectItem changes and the new row after it, so
                // one loses the highlight and the other gains it. For example, moving from 0 to 3
                // redraws rows 0 and 3.
                notifyItemChanged(selectItem);
                selectItem=position;
                notifyItemChanged(selectItem);
                onItemClickListener.onItemClick( v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list_scene != null?list_scene.size():0;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    class VideoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout relativeLayout;
        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView_adapter_video);
            textView=itemView.findViewById(R.id.textView_title_adapter_video);
            relativeLayout=itemView.findViewById(R.id.relativelayout_video);
        }
    }

}
