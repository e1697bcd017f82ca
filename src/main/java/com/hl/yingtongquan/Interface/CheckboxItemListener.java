/*
 * Callback that reports a list position together with its new checked state.
 */
package com.hl.yingtongquan.Interface;

public interface CheckboxItemListener {
    void clicklistener(int position, boolean change);
}
