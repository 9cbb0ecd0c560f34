/*
 * Builds the picker panel in code from a DatePickerBuilder: a row of cancel and submit buttons
 * above three NumberPicker wheels for year, month and day. The year bounds are fixed once from the
 * range. updateRanges recomputes the month and day bounds from the current year and month after
 * every wheel change and after each step of setDate. Submit reads the wheels through getDate and
 * passes the date to the builder's listener before closing.
 */
package com.teltavik.manga.base.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.teltavik.manga.base.pickerview.builder.DatePickerBuilder;

import java.util.Calendar;

/**
 * A year, month and day picker within the builder's range, shown in a dialog (dialog mode) with
 * cancel and submit buttons; submit tells the listener the chosen date and closes.
 */
public class DatePickerView {
    public final DatePickerBuilder builder;
    public final NumberPicker yearWheel;
    public final NumberPicker monthWheel;
    public final NumberPicker dayWheel;
    public final LinearLayout contentContainer;
    public final TextView cancelButton;
    public final TextView submitButton;
    public Dialog dialog;

    public DatePickerView(DatePickerBuilder builder) {
        this.builder = builder;
        contentContainer = new LinearLayout(builder.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(builder.bgColor);

        LinearLayout buttons = new LinearLayout(builder.context);
        cancelButton = button(builder.cancelText, builder.cancelColor);
        submitButton = button(builder.submitText, builder.submitColor);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        contentContainer.addView(buttons);

        LinearLayout wheels = new LinearLayout(builder.context);
        yearWheel = new NumberPicker(builder.context);
        monthWheel = new NumberPicker(builder.context);
        dayWheel = new NumberPicker(builder.context);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            // Each wheel stops at its ends rather than wrapping, and every change, whether of
            // year, month or day, reruns updateRanges.
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateRanges());
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheels);

        Calendar start = builder.startDate != null ? builder.startDate : yearsFromNow(-100);
        Calendar end = builder.endDate != null ? builder.endDate : yearsFromNow(0);
        yearWheel.setMinValue(start.get(Calendar.YEAR));
        yearWheel.setMaxValue(end.get(Calendar.YEAR));
        // A preset date outside the range ends up at the nearest bound, since NumberPicker keeps
        // its value between min and max.
        setDate(builder.selectedDate != null ? builder.selectedDate : end);

        cancelButton.setOnClickListener(v -> dismiss());
        submitButton.setOnClickListener(v -> {
            // The listener gets the date at local midnight, before the dialog closes.
            builder.listener.onTimeSelect(getDate().getTime(), v);
            dismiss();
        });

        if (builder.dialogMode) {
            dialog = new Dialog(builder.context);
            FrameLayout root = new FrameLayout(builder.context);
            root.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            dialog.setContentView(root);
        }
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.buttonTextSize);
        // A color of 0 means none was set, so the TextView's default remains.
        if (color != 0) {
            button.setTextColor(color);
        }
        return button;
    }

    private static Calendar yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    /**
     * Shows the given date, kept within the range.
     */
    private void setDate(Calendar date) {
        // NumberPicker.setValue does not fire the change listener, so updateRanges is run by hand
        // after each wheel. The year goes first so the month bounds fit it, and the month goes
        // before the day so the day count is right.
        yearWheel.setValue(date.get(Calendar.YEAR));
        updateRanges();
        monthWheel.setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        dayWheel.setValue(date.get(Calendar.DAY_OF_MONTH));
        updateRanges();
    }

    /**
     * The months and days offered follow the chosen year and month and the range's ends.
     */
    private void updateRanges() {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        int year = yearWheel.getValue();
        // Months are 1..12 on the wheel and are narrowed only in the range's first and last years;
        // for example, a start in June gives 6..12 in that year.
        int minMonth = start != null && year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = end != null && year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setMinValue(minMonth);
        monthWheel.setMaxValue(maxMonth);
        // Read after the new bounds are set, so it is already pulled inside them: a month of 3
        // becomes 6 when the floor moves to 6.
        int month = monthWheel.getValue();
        Calendar first = Calendar.getInstance();
        // Cleared so getActualMaximum sees only the 1st of the chosen month: 30 for April, 29 for
        // a leap-year February.
        first.clear();
        first.set(year, month - 1, 1);
        // Since minMonth already equals the start month in the start's year, the day floor rises
        // to the start's day only in the start's own year and month.
        int minDay = start != null && year == start.get(Calendar.YEAR) && month == minMonth && minMonth == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = end != null && year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Setting the bounds clamps the day too, so day 31 becomes 30 when the month moves to
        // April.
        dayWheel.setMinValue(minDay);
        dayWheel.setMaxValue(maxDay);
    }

    /**
     * The chosen date at midnight.
     */
    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        // Cleared so hour, minute, second and millisecond are zero; the wheel's month is 1-based
        // and Calendar's is 0-based, hence the - 1.
        date.clear();
        date.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        return date;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainer() {
        return contentContainer;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
