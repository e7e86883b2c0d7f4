/*
 * Listener that receives a clicked view and its position.
 */
package com.selnetec.design.index.weight;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
