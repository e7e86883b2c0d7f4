/*
 * Builds each row as a plain TextView in code, with no layout file, and binds it to the string at
 * that position of a caller-owned list. The list is kept by reference, so after changing it the
 * caller must call a notify method on this adapter before the rows update.
 */
package com.selnetec.design.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 更新弹窗里的版本说明，每行一条
 */
public class UpdateDialogVersionAdapter extends RecyclerView.Adapter<UpdateDialogVersionAdapter.LineHolder> {
    private final Context context;
    private final List<String> list;

    public UpdateDialogVersionAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Size is given in sp, so the text follows the user's system font scale as well as screen
        // density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        // Converts 4 dp to pixels and truncates toward zero. For example, density 2.75 gives 11 px
        // and density 1.5 gives 6 px, applied above and below the text only.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return new LineHolder(textView);
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        // position is always below list.size(), because getItemCount reads the same list.
        holder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        LineHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
