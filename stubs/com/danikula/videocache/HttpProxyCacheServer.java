// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local proxy, the "proxy URL" is the URL itself.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /** Players stream straight from the source, so the URL is handed back unchanged. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /** Nothing is cached, so there is no size to cap. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
