// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (the layout handed to listeners).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
