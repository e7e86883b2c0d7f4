/*
 * Callback that receives the index of a clicked search tip.
 */
package com.selnetec.design.index.weight;

public interface OnSearchItemClick {
    void onSearchClick(int postion);
}
