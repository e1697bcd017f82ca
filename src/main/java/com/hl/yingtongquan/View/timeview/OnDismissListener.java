/*
 * Callback run on dismissal, given one object of any type.
 */
package com.hl.yingtongquan.View.timeview;

/**
 * 该接口用于点击空白处接收到取消选择通知
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
