/*
 * Callback for a click on a grid cell, given its group and child positions.
 */
package com.hl.yingtongquan_shop.Interface;

public interface GridItemClickListener {
    void itemclick(int groupPosition,int childPosition);
}
