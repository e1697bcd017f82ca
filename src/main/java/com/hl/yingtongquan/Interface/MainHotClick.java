/*
 * Callback with two separate click events, each of which receives an int position.
 */
package com.hl.yingtongquan.Interface;

public interface MainHotClick {
    void hotClick(int postion);
    void horziClick(int postion);
}
