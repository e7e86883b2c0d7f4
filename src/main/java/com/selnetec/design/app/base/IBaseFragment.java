/*
 * Lets callers fetch drawables, strings and theme-aware colors by resource id.
 */
package com.selnetec.design.app.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public interface IBaseFragment {

    Drawable getResourceDrawable(int id);

    String getResourceString(int id);

    int getResourceColor(int id, Resources.Theme theme);
}
