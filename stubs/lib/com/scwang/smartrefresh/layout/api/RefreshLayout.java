// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served by any registry): only the members this
// project calls. The project only uses this type as the callbacks' parameter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
