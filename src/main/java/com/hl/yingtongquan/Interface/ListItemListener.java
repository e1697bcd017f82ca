/*
 * Callback that passes the clicked view along with an arbitrary object tied to it.
 */
package com.hl.yingtongquan.Interface;

import android.view.View;

/**
 * 处理接口回掉的接口
 */
public interface ListItemListener {
    void clickitem(View v, Object object);
}
