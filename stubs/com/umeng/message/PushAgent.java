// Stand-in for Umeng push's PushAgent: registers nothing and never calls back.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
    }
}
