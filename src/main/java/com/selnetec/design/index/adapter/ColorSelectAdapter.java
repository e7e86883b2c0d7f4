/*
 * Shows a fixed palette of hex colors as circle views and tracks which one the user picked.
 * Binding paints each circle from the colors array and stores its hex string as the view tag. A
 * click clears the circle picked before, marks the clicked one, reports the position to the
 * listener and remembers that circle for the next click. The constructor's flag only chooses
 * between two item layouts.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.R;
import com.selnetec.design.index.weight.OnItemClickListener;
import com.smart.colorview.normal.CircleColorView;

public class ColorSelectAdapter extends RecyclerView.Adapter {

     private Context                   context;
     /**
      * Circle picked on the last click; null until the first click, cleared on the next one.
      */
     private CircleColorView           circleColorView_previous;
     private LayoutInflater            layoutInflater;
     private OnItemClickListener       onItemClickListener;
     /**
      * Hex string of the last clicked color; it is only written in the click handler.
      */
     private String                    tag;
     /**
      * Each entry must be "#RRGGBB" text that Color.parseColor accepts, because binding parses by
      * position and the item count is this array's length.
      */
     private String[] colors = new String[]{"#000000",
          "#BA4B4B", "#A6441E", "#B59900", "#43A937", "#008499", "#016CB4", "#35218D", "#7B2762", "#2C3136",
          "#DA5A5A", "#CF673E", "#D5B603", "#5ABC4E", "#069FB9", "#0B82D1", "#543DBA", "#96297D", "#616A73",
          "#E66D80", "#DB7E5A", "#E1C62E", "#72CB68", "#35B8D1", "#3593D1", "#6956BE", "#AE5199", "#9B9FA8",
          "#F68E9E", "#EBB768", "#E6D25F", "#86D77D", "#5AD2DB", "#5AA7DB", "#7969C2", "#BB69A9", "#CDD0D6",
          "#FAC1CA", "#F6C57B", "#E6E284", "#A9F0A2", "#8BE0EA", "#8BC3EA", "#ADA3DE", "#D68EC6", "#FFFFFF",
          "#FBDAE0", "#FFD89E", "#F7F39C", "#CAFDC5", "#B3FCFB", "#B3DEFC", "#C5BBF4", "#ECADDE",};
     private int                       flag;

     public ColorSelectAdapter(Context context, OnItemClickListener onItemClickListener, int flag) {
          this.context = context;
          layoutInflater = LayoutInflater.from(context);
          this.onItemClickListener = onItemClickListener;
          this.flag = flag;
     }

     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          View view;
          // 0 uses the poster layout; any other value uses the text-edit layout.
          if (flag == 0) {
               view = layoutInflater.inflate(R.layout.item_color_select_poster, parent, false);
          } else {
               view = layoutInflater.inflate(R.layout.item_color_select_textedit, parent, false);
          }
          return new ColorViewHolder(view);
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          final ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
          colorViewHolder.simpleDraweeView.setCircleColor(Color.parseColor(colors[position]));
          colorViewHolder.simpleDraweeView.setTag(colors[position]);

          colorViewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    tag = colors[position];
                    // Deselecting before selecting means a second click on the same circle still
                    // leaves it selected.
                    if (null != circleColorView_previous) {
                         circleColorView_previous.setCircleSelected(false);
                    }
                    if (colorViewHolder.simpleDraweeView.getTag().equals(tag)) {
                         colorViewHolder.simpleDraweeView.setCircleSelected(true);
                    } else {
                         colorViewHolder.simpleDraweeView.setCircleSelected(false);
                    }
                    // The listener must be non-null, because it is called without a check. It runs
                    // before the remembered circle is replaced.
                    onItemClickListener.onItemClick(view, position);
                    circleColorView_previous = colorViewHolder.simpleDraweeView;
               }
          });
     }

     @Override
     public int getItemCount() {
          return colors.length;
     }


     @Override
     public int getItemViewType(int position) {
          // Returning the position gives every row its own view type, so a holder is never reused
          // for another color and the remembered circle stays tied to one color.
          return position;
     }

     class ColorViewHolder extends RecyclerView.ViewHolder {

          CircleColorView simpleDraweeView;

          public ColorViewHolder(View itemView) {
               super(itemView);
               simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
          }
     }
}
