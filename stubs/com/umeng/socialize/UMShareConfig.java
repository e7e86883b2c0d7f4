// Stand-in for Umeng share's UMShareConfig (auth options; the stand-in sign-in has none).
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
