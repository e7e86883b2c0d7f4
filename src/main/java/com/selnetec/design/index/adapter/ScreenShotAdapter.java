/*
 * Shows screenshot images as square tiles, with a delete badge on each image tile, followed by a
 * final add tile. The tile size is computed once in the constructor from the screen width and
 * applied to every row in onBindViewHolder. The string at the last index is never loaded as an
 * image, because that position is always drawn as the add tile. Taps and delete taps go to
 * OnGalleryItenClickListener, and long presses redraw the whole list.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.R;
import com.selnetec.design.index.util.PhoneInfoUtils;
import com.selnetec.design.index.weight.OnGalleryItenClickListener;
import com.cykjlibrary.util.DensityUtil;

import java.util.List;

public class ScreenShotAdapter extends RecyclerView.Adapter {
    private List<String> list;
    private Context context;
    private LayoutInflater inflater;
    private OnGalleryItenClickListener onItemClickListener;
    private int width;
    private int height;
    /**
     * Controls the delete badge on every tile except the last. A long press sets it and redraws
     * all rows.
     */
    private boolean showDelete = true;  //是否展示删除按钮
    public void setOnItemClickListener(OnGalleryItenClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ScreenViewHolderAdapter extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout relativeLayout;
        ImageView imageView_delete;

        public ScreenViewHolderAdapter(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView_gallery);
            relativeLayout = view.findViewById(R.id.relativeLayout_gallery);
            imageView_delete = view.findViewById(R.id.imageView_delete);
        }
    }

    public ScreenShotAdapter(List<String> list, Context context) {

        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        //屏幕宽 - 分隔 - 左右padding，平分四份得到一张图片宽
        //获得屏幕宽
        int screenWidth = PhoneInfoUtils.getDisplayMetrics(context);
        // Subtracts 20 px of gaps (5 times 4) and 30 dp of side padding from the screen width,
        // then splits the rest into four. For example, a 1080 px screen where 30 dp is 90 px gives
        // (1080 - 20 - 90) / 4 = 242.5, which is floored to 242.
        double itemWidth = (screenWidth - 5 * 4 - DensityUtil.dp2px(context, 2 * 15)) / 4f;
        double floor = Math.floor(itemWidth);
        width = (int) floor;
        // Height equals width, so the tiles are square.
        height = (int) floor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_gallery_recyclerview, null);
        return new ScreenViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScreenViewHolderAdapter viewHolder = (ScreenViewHolderAdapter) holder;

        // The tile's params are changed in place on each bind, so every recycled row gets the
        // computed size.
        viewHolder.imageView.getLayoutParams().height = height;
        viewHolder.imageView.getLayoutParams().width = width;
        viewHolder.imageView_delete.setImageResource(R.mipmap.sticker_delete);
        // The last position is the add tile, with no delete badge and the add icon scaled to fit
        // inside. In a one-entry list, the only tile is the add tile.
        if (position == list.size() - 1) {
            viewHolder.imageView_delete.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.mipmap.screen_shot_add);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        } else {
            if (showDelete) {
                viewHolder.imageView_delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView_delete.setVisibility(View.GONE);
            }

            // Other entries are parsed as URIs and center-cropped to fill the square.
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setImageURI(Uri.parse(list.get(position)));
        }
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The same listener receives taps on the add tile and on images; the position tells
               // them apart.
               onItemClickListener.onItemClickListener(v,position);
            }
        });
        viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDelete = true;
                // The whole list is redrawn because all tiles share the badge state.
                notifyDataSetChanged();
                return true;
            }
        });
        viewHolder.imageView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemDeleteClick(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null?list.size():0;
    }


}
