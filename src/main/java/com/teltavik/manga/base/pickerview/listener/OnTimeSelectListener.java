package com.teltavik.manga.base.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date chosen when the picker's submit button is pressed.
 */
public interface OnTimeSelectListener {
    /**
     * view is the submit button that was pressed. date is at midnight, local time.
     */
    void onTimeSelect(Date date, View view);
}
