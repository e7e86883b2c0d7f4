// Stand-in for bigkoo AlertView's OnDismissListener (the alert went away).
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
