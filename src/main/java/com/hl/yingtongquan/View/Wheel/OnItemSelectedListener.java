/*
 * Callback given the index of the wheel item just selected.
 */
package com.hl.yingtongquan.View.Wheel;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
