// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview, not served by any registry): only the members this
// project calls. show() opens a dialog of up to three linked wheels (Android NumberPickers; a wheel without items
// is hidden) with 取消 and 确定; 确定 reports the chosen indexes, 0 for a hidden wheel. Wheels are always linked,
// as the project asks: the second shows options2Items[first], the third options3Items[first][second]. An item
// shows its getPickerViewText() where it has one (the project's ProvinceBean), else its toString().
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private List<T> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;
    private final boolean[] cyclic = new boolean[3];
    private final int[] selected = new int[3];
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * The linkage flag is ignored; with false the library shows the three lists as independent
     * wheels, while this stub still links them.
     */
    public void setPicker(List<T> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        final NumberPicker[] wheels = new NumberPicker[3];
        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(wheels[0], options1Items, selected[0], cyclic[0]);
        fill(wheels[1], level2(wheels[0].getValue()), selected[1], cyclic[1]);
        fill(wheels[2], level3(wheels[0].getValue(), wheels[1].getValue()), selected[2], cyclic[2]);
        wheels[0].setOnValueChangedListener((picker, oldValue, newValue) -> {
            fill(wheels[1], level2(newValue), 0, cyclic[1]);
            fill(wheels[2], level3(newValue, 0), 0, cyclic[2]);
        });
        wheels[1].setOnValueChangedListener((picker, oldValue, newValue) ->
                fill(wheels[2], level3(wheels[0].getValue(), newValue), 0, cyclic[2]));

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            for (int i = 0; i < 3; i++) {
                selected[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onOptionsSelect(selected[0], selected[1], selected[2]);
            }
        });
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonRow.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttonRow);
        root.addView(wheelRow);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private List<?> level2(int index1) {
        return options2Items == null ? null : options2Items.get(index1);
    }

    private List<?> level3(int index1, int index2) {
        return options3Items == null ? null : options3Items.get(index1).get(index2);
    }

    private static void fill(NumberPicker wheel, List<?> items, int index, boolean cyclic) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            wheel.setValue(0);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(index, labels.length - 1));
        wheel.setWrapSelectorWheel(cyclic);
    }

    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
