package com.teltavik.manga.base.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.core.module.base.wheel.adapter.WheelAdapter;

/**
 * A scroll wheel picking one row of its adapter; the platform's NumberPicker draws and scrolls it.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        int count = adapter.getItemsCount();
        // NumberPicker rejects a max value below 0, so an empty adapter still gets one blank row.
        String[] rows = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            rows[i] = String.valueOf(adapter.getItem(i));
        }
        if (count == 0) {
            rows[0] = "";
        }
        // Old values are cleared before the range changes, so a shorter old array is never indexed
        // with the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(rows.length - 1);
        setDisplayedValues(rows);
        // Each new adapter starts at its first row.
        setValue(0);
    }

    /**
     * Whether scrolling past the last row comes back to the first.
     */
    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /**
     * Index into the adapter; also 0 for the blank row of an empty adapter.
     */
    public int getCurrentItem() {
        return getValue();
    }
}
