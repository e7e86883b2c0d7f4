/*
 * Shows filter effects as circular thumbnails with titles and marks the selected one. Binding
 * writes each effect's index and selected flag back into its FilterEffect and stores the effect as
 * the row tag. A row click reads that tag and passes the effect to the onClickListener, which must
 * be set before any click. update sets the selection and rebinds all rows.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.selnetec.design.R;
import com.selnetec.design.index.bean.FilterEffect;
import com.selnetec.design.index.util.GlideUtils;
import com.selnetec.design.index.weight.GlideCircleTransform;

import java.util.List;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {

     private List<FilterEffect> filterEffects;
     private Context context;
     private onClickListener clickListener;
     /**
      * Index set by update; it starts at 0.
      */
     private int selected;
     /**
      * Threshold the selection must exceed before a mark is shown; 1 unless the constructor is
      * given another value.
      */
     private int pos;

     public FiltersAdapter(List<FilterEffect> filterEffects, Context context) {
          this.filterEffects = filterEffects;
          this.context = context;
          pos = 1;
     }

     public FiltersAdapter(List<FilterEffect> filterEffects, Context context,int pos) {
          this.filterEffects = filterEffects;
          this.context = context;
          this.pos=pos;
     }

     public void setClickListener(onClickListener clickListener) {
          this.clickListener = clickListener;
     }

     public void update(int selected) {
          this.selected = selected;
          notifyDataSetChanged();
     }

     @Override
     public FiltersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_item, parent, false);
          FiltersAdapter.ViewHolder holder = new ViewHolder(itemView);
          // The listener is attached once per holder and reads the effect from the tag, so it
          // follows whichever row the holder is bound to now.
          holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    clickListener.getFilter((FilterEffect) view.getTag());
               }
          });
          return holder;
     }

     @Override
     public void onBindViewHolder(ViewHolder holder, int position) {
          FilterEffect filterEffect = filterEffects.get(position);
          filterEffect.setIndex(position);
          holder.filterName.setText(filterEffect.getTitle());
          holder.itemView.setTag(filterEffect);
          // A new circle-transform option is built on every bind.
          RequestOptions posterImgRequestOptions = RequestOptions.bitmapTransform(new GlideCircleTransform(context));
          GlideUtils.loadOptionThumb(context, filterEffect.getFilterImg(), holder.filterImg, posterImgRequestOptions);
          // With pos 1 and selected 3, row 3 shows the mark. With selected 1 or 0, no row shows it
          // and every bound effect is flagged unselected.
          if (selected > pos && selected == position) {
               holder.selectedImg.setVisibility(View.VISIBLE);
               filterEffect.setSelected(true);
          } else {
               holder.selectedImg.setVisibility(View.GONE);
               filterEffect.setSelected(false);
          }
     }

     class ViewHolder extends RecyclerView.ViewHolder {

          private ImageView filterImg;
          private TextView filterName;
          private ImageView selectedImg;

          public ViewHolder(View view) {
               super(view);
               filterImg = view.findViewById(R.id.item_filter_img);
               filterName = view.findViewById(R.id.item_filter_name_text);
               selectedImg = view.findViewById(R.id.item_filter_img_selected_img);
          }
     }

     @Override
     public int getItemCount() {
          return filterEffects != null ? filterEffects.size() : 0;
     }

     /**
      * Receives the tapped effect, whose index and selected flag come from its last bind.
      */
     public interface onClickListener {
          void getFilter(FilterEffect filterEffect);
     }

}
