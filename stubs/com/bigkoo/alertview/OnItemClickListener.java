// Stand-in for bigkoo AlertView's OnItemClickListener (the chosen button's position; -1 = cancel).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
