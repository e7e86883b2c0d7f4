/*
 * Item spacing for a RecyclerView. Without a count, it pads every side of each item; with a count,
 * it pads only the outer horizontal edges of the strip.
 */
package com.selnetec.design.index.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemForRecycleView extends RecyclerView.ItemDecoration {
    private int space;
    private int mThumbnailsCount = -1;

    public SpacesItemForRecycleView(int space) {
        this.space = space;
    }

    public SpacesItemForRecycleView(int space, int count) {
        this.space = space;
        this.mThumbnailsCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // -1 means the single-argument constructor was used.
        if (mThumbnailsCount == -1) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        } else {
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == 0) {
                outRect.left = space;
                outRect.right = 0;
            } else if (mThumbnailsCount > 10 && itemPosition == mThumbnailsCount - 1) {
                outRect.left = 0;
                outRect.right = space;
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }
}
