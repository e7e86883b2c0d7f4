/*
 * Reports whether a package with the fixed name is installed by asking PackageManager for it and
 * treating NameNotFoundException as absent.
 */
package com.selnetec.design.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class IsInstallClient {

    /**
     * 手机上是否装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
