/*
 * Shows a row of numbered scene tabs and styles the selected one. Each tab is labeled with its
 * 1-based position. The selected tab shows a cursor image and larger bold dark text, while the
 * others hide the cursor and use smaller plain grey text. A tap restyles the old and new tabs and
 * passes the position to the listener set through setOnItemClickListener.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.R;
import com.selnetec.design.index.bean.CreateVideoBean;
import com.selnetec.design.index.weight.OnItemClickListener;

import java.util.List;

public class CreateVideoBelowAdapter extends RecyclerView.Adapter {
	 private List<CreateVideoBean.WorklistBean> list;
	 private Context context;
	 private LayoutInflater layoutInflater;
	 private OnItemClickListener onItemClickListener;
	 private int selectItem = 0;

	 public CreateVideoBelowAdapter(List<CreateVideoBean.WorklistBean> list, Context context) {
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
		  // Position 0 reads "场景1" (scene 1), position 4 reads "场景5".
		  viewHolder.textView.setText("场景" + (position + 1));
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
					 // The old tab is notified before the index changes and the new one after, so
					 // both rebind: the old one as unselected, the new one as selected.
					 notifyItemChanged(selectItem);
					 selectItem = position;
					 notifyItemChanged(selectItem);
					 onItemClickListener.onItemClick(view, position);
				}
		  });

	 }

	 /**
	  * Only stores the index. Rows restyle only after the caller refreshes the adapter.
	  */
	 public void setSelectItem(int selectItem) {
		  this.selectItem = selectItem;
	 }

	 public int getSelectItem() {
		  return selectItem;
	 }

	 @Override
	 public int getItemCount() {
		  // The list must be non-null, because its size is read directly.
		  return list.size();
	 }

	 class viewHolder extends RecyclerView.ViewHolder {

		  ImageView imageView;
		  TextView  textView;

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
