/*
 * RecyclerView adapter that shows one numbered label per list entry and tracks a single selected
 * row in selectItem. Binding gives the selected row the cursor image and color_333333 text at 15sp
 * bold. Other rows get color_707070 text at 13sp regular, with the image gone. A tap moves the
 * selection, refreshes both rows and reports the position to the registered listener.
 */
package com.selnetec.design.app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.R;
import com.selnetec.design.index.bean.LocalVideoEditBean;
import com.selnetec.design.index.weight.OnItemClickListener;

import java.util.List;

/**
 * 本地模板编辑页底部的场景条（"场景1"、"场景2"……），选中项加粗放大并显示光标
 */
public class LocalVideoBelowAdapter extends RecyclerView.Adapter {
    /**
     * Only the size of this list is used; binding never reads the entries.
     */
    private List<LocalVideoEditBean.WorklistBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the selected row; it starts at the first row, which is highlighted before any tap.
     */
    private int selectItem = 0;

    public LocalVideoBelowAdapter(List<LocalVideoEditBean.WorklistBean> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_below_scene, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final viewHolder viewHolder = (viewHolder) holder;
        // Labels come from the position alone: position 0 shows 场景1 and position 4 shows 场景5.
        viewHolder.textView.setText("场景" + (position + 1));
        // Both branches set all four properties because holders are recycled and would otherwise
        // keep the previous row's styling.
        if (position == selectItem) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.textView.setTextSize(15);
            viewHolder.textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_707070));
            viewHolder.textView.setTextSize(13);
            viewHolder.textView.setTypeface(Typeface.DEFAULT);
        }
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 先刷新旧的选中项，再刷新新的
                notifyItemChanged(selectItem);
                // Assigned between the two notifications, so the first rebinds the old row without
                // highlight and the second rebinds the new row with it. Tapping the already
                // selected row refreshes it twice with no change.
                selectItem = position;
                notifyItemChanged(selectItem);
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public viewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.cursor_img);
            textView = itemView.findViewById(R.id.imageView_below_scene);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
