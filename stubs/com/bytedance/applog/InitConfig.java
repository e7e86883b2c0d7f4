// Stand-in for ByteDance AppLog's InitConfig: settings that nothing reads.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAppName(String appName) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
