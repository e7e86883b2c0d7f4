/*
 * RecyclerView that is its own item click listener. init installs the given layout manager and a
 * ColorSelectAdapter built with this view and the style flag. Each item click then passes that
 * item view's tag, as a String, to the registered callback. No swatches appear until init runs,
 * and clicks made while no callback is set are dropped.
 */
package com.selnetec.design.index.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnetec.design.index.adapter.ColorSelectAdapter;

/**
 * 调色板：一排色块，点中的颜色（"#RRGGBB"）通过 OnColorSelectPosterCallBack 回传
 */
public class ColorSelectPosterView extends RecyclerView implements OnItemClickListener {
    private OnColorSelectPosterCallBack onColorSelectPosterCallBack;

    public ColorSelectPosterView(Context context) {
        super(context);
    }

    public ColorSelectPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param flag 0 海报页色块样式，其他值文字编辑页样式
     */
    public void init(Context context, LinearLayoutManager manager, int flag) {
        setLayoutManager(manager);
        setAdapter(new ColorSelectAdapter(context, this, flag));
    }

    public void setOnColorSelectPosterCallBack(OnColorSelectPosterCallBack onColorSelectPosterCallBack) {
        this.onColorSelectPosterCallBack = onColorSelectPosterCallBack;
    }

    @Override
    public void onItemClick(View view, int position) {
        // 色块的 tag 就是它的颜色值
        if (onColorSelectPosterCallBack != null) {
            // The cast requires every item's tag to be a String; a tag of any other type throws
            // ClassCastException.
            onColorSelectPosterCallBack.onColorSelectBack((String) view.getTag());
        }
    }
}
