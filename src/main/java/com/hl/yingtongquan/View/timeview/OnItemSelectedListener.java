/*
 * Callback given the index of an option when it is chosen.
 */
package com.hl.yingtongquan.View.timeview;

/**
 * 该接口用于接收到选项点击时的通知
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
