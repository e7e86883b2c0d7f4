/*
 * Listener for click, long-click and delete events on a gallery item at a position.
 */
package com.selnetec.design.index.weight;

import android.view.View;

public interface OnGalleryItenClickListener {
    void onItemClickListener(View view, int postion);
    void onItemLongClickListener(View view, int postion);
    void onItemDeleteClick(View view,int position);
}
