/*
 * Typed item source: count, item at an index, and reverse lookup.
 */
package com.hl.yingtongquan.View.timeview;

/**
 * Adapter数据源
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
