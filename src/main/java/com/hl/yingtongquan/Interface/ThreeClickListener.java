/*
 * Callback with two actions, jiaClick and jianClick, each given an int PID.
 */
package com.hl.yingtongquan.Interface;

public interface ThreeClickListener {
    void jiaClick(int PID);

    void jianClick(int PID);
}
