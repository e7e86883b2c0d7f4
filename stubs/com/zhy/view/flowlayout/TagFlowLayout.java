// Stand-in for hongyangAndroid FlowLayout's TagFlowLayout: a FlowLayout of clickable tags, one selected at a time.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private int selected = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Rebuilds the tag views from the adapter; the selection starts empty. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        selected = -1;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(this, i, adapter.getItem(i));
            view.setOnClickListener(v -> onTagTapped(v, position));
            addView(view);
        }
    }

    /** A tap selects the tag (the previous one is unselected), then tells both listeners. */
    private void onTagTapped(View view, int position) {
        if (selected != position) {
            if (selected >= 0 && selected < getChildCount()) {
                getChildAt(selected).setSelected(false);
                adapter.unSelected(selected, getChildAt(selected));
            }
            selected = position;
            view.setSelected(true);
            adapter.onSelected(position, view);
            if (onSelectListener != null) {
                Set<Integer> set = new HashSet<>();
                set.add(position);
                onSelectListener.onSelected(set);
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }
}
