/*
 * setItems replaces the picker's range and labels so that values 0 to n-1 match item indexes. The
 * value change listener set up in the constructor passes each new value on as that index.
 */
package com.hl.yingtongquan.View.Wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of strings on Android's NumberPicker; reports each newly selected index.
 */
public class LoopView extends NumberPicker {
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus and opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onItemSelected(newVal);
                }
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the items with the first one selected.
     */
    public void setItems(List<String> items) {
        // The old labels must go before the range changes, or the picker rejects the new range.
        setDisplayedValues(null);
        setMinValue(0);
        // setValue does not call the value change listener; only the user's scrolling does.
        setValue(0);
        if (items == null || items.isEmpty()) {
            // With no items the range is 0 to 0 and there are no labels, so the picker shows just
            // 0.
            setMaxValue(0);
            return;
        }
        // E.g. three items give the range 0 to 2, set before the labels so that the array length
        // matches the range.
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[items.size()]));
    }
}
