/*
 * Callback with jiaClick and jianClick, each given a group position and a child position.
 */
package com.hl.yingtongquan.Interface;

public interface TwoClickListener {
    void jiaClick(int groupPosition, int childPosition);

    void jianClick(int groupPosition, int childPosition);
}
