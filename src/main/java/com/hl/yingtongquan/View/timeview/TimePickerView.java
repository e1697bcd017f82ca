/*
 * The wheels are filled from calendar when the base dialog runs initData, and only year or month
 * changes recompute the day wheel's upper bound. On confirm, the three wheel values are turned
 * back into a Date for that day and handed to the listener before the dialog closes; cancel closes
 * without a callback. setTime and setCyclic are read only in initData, so a call made after it has
 * run does not reach the wheels.
 */
package com.hl.yingtongquan.View.timeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog with year, month and day wheels; confirming reports the chosen date.
 */
public class TimePickerView extends BaseDialog {
    /**
     * Inclusive bounds of the year wheel.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    /**
     * Holds the preset date. It starts at the current time, so without setTime the wheels open on
     * today.
     */
    private Calendar calendar = Calendar.getInstance();
    private boolean cyclic;
    private NumberPicker np_year, np_month, np_day;
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public TimePickerView(Context context, Type type) {
        super(context);
    }

    /**
     * The date the wheels show when the dialog opens.
     */
    public void setTime(Date date) {
        calendar.setTime(date);
    }

    /**
     * Whether the wheels wrap around past their ends.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_timepicker;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        np_year = getView(R.id.np_year);
        np_month = getView(R.id.np_month);
        np_day = getView(R.id.np_day);
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {
        np_year.setMinValue(START_YEAR);
        np_year.setMaxValue(END_YEAR);
        np_year.setValue(calendar.get(Calendar.YEAR));
        np_month.setMinValue(1);
        np_month.setMaxValue(12);
        // Calendar months run 0 to 11 while the wheel shows 1 to 12, e.g. MONTH 0 shows as 1;
        // updateDays and onViewClick subtract the 1 again.
        np_month.setValue(calendar.get(Calendar.MONTH) + 1);
        np_day.setMinValue(1);
        // The day range has to fit the preset month before the day value is set, or setValue would
        // fit the preset day into the old, narrower range.
        updateDays();
        np_day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        // The day wheel gets no listener, since changing the day never changes a month's length.
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        np_year.setOnValueChangedListener(change);
        np_month.setOnValueChangedListener(change);
        np_year.setWrapSelectorWheel(cyclic);
        np_month.setWrapSelectorWheel(cyclic);
        np_day.setWrapSelectorWheel(cyclic);
    }

    /**
     * The day wheel follows the month's length, e.g. 29 for February 2016.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Day 1 exists in every month, so the lookup for the month's length is never thrown off by
        // an overflowing day.
        c.clear();
        c.set(np_year.getValue(), np_month.getValue() - 1, 1);
        // NumberPicker lowers its value to a smaller new max, so a selected 31 becomes 30 when the
        // month turns to April.
        np_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_ensure:
                if (timeSelectListener != null) {
                    // clear() zeroes the time fields, so the reported Date is midnight local time
                    // of the picked day; the day wheel's max keeps it a real date of that month.
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(np_year.getValue(), np_month.getValue() - 1, np_day.getValue());
                    timeSelectListener.onTimeSelect(c.getTime());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
                break;
            case R.id.txt_cancle:
                dismiss();
                break;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
