/*
 * Callback for a list item click, passing the clicked view and its bound object.
 */
package com.hl.yingtongquan_shop.Interface;

import android.view.View;

public interface ListItemListener {
    void clickitem(View view, Object object);
}
