/*
 * Collects the settings a DatePickerView reads, with defaults of date wheels only, a white
 * background, no range and no preset date. Each setter stores one value and returns the builder
 * for chaining. build hands the builder itself to the view, which keeps it and reads startDate,
 * endDate and listener again after it is built.
 */
package com.teltavik.manga.base.pickerview.builder;

import android.content.Context;

import com.teltavik.manga.base.pickerview.listener.OnTimeSelectListener;
import com.teltavik.manga.base.pickerview.view.DatePickerView;

import java.util.Calendar;

/**
 * Collects the options of a date picker; build makes the DatePickerView.
 */
public class DatePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    /** Year, month, day, hours, minutes, seconds: which wheels show (only the date ones here). */
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "Cancel";
    public String submitText = "OK";
    public int buttonTextSize = 17;
    public int contentTextSize = 18;
    public int dividerColor;
    public int selectedTextColor;
    /**
     * 0 means unset: the view then leaves the button's default text color.
     */
    public int cancelColor;
    public int submitColor;
    /**
     * Opaque white in ARGB; the view paints its panel with it.
     */
    public int bgColor = 0xFFFFFFFF;
    public float lineSpacing = 1.6f;
    /**
     * A null start makes the first year 100 years before today, and a null end makes the last year
     * the current one; the months and days of those years are then not limited.
     */
    public Calendar startDate;
    public Calendar endDate;
    /**
     * When null, the picker opens on the end date, which is today when endDate is also null.
     */
    public Calendar selectedDate;
    /**
     * Only in dialog mode does the view create a Dialog; otherwise show and dismiss do nothing and
     * the caller places getDialogContainer itself.
     */
    public boolean dialogMode;
    public String[] labels = {"", "", "", "", "", ""};

    public DatePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public DatePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public DatePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    public DatePickerBuilder setButtonTextSize(int size) {
        this.buttonTextSize = size;
        return this;
    }

    public DatePickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    public DatePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public DatePickerBuilder setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public DatePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public DatePickerBuilder setLineSpacing(float spacing) {
        this.lineSpacing = spacing;
        return this;
    }

    /**
     * Both ends are inclusive and only their year, month and day count; the year wheel's bounds
     * are fixed when build runs, while the month and day limits are read from here on every
     * change.
     */
    public DatePickerBuilder setRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public DatePickerBuilder setSelectedDate(Calendar date) {
        this.selectedDate = date;
        return this;
    }

    public DatePickerBuilder setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }

    public DatePickerBuilder setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    public DatePickerView build() {
        return new DatePickerView(this);
    }
}
