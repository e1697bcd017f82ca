/*
 * Callback that receives a group position and a child position together.
 */
package com.hl.yingtongquan.Interface;

public interface ShopdetailListner {
    void getposition(int groupPosition, int childPosition);
}
