// Stand-in for the support library's ContextThemeWrapper, which JiaoZi 6.x tests contexts against (instanceof); no context here is one.
package android.support.v7.view;

import android.content.Context;

public class ContextThemeWrapper extends android.content.ContextWrapper {
    public ContextThemeWrapper(Context base) {
        super(base);
    }
}
