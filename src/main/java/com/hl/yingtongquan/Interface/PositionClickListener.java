/*
 * Single-method callback that receives one int, PID, when something is clicked.
 */
package com.hl.yingtongquan.Interface;

public interface PositionClickListener {
    void positionClick(int PID);
}
