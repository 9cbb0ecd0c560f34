/*
 * Shows the dialog when setSpeed is called, after clamping the speed and mapping it onto the bar's
 * 0-based progress. Each button first dismisses the dialog and then tells the listener: done
 * passes the chosen speed, and stop calls onCancel. With no listener set, both buttons only close
 * the panel.
 */
package com.teltavik.manga.page.novel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.teltavik.manga.R;

/**
 * The auto-read panel: a speed bar (1 to 10) and a button that stops auto reading. setSpeed shows
 * it.
 */
public class ScrollSpeedSetterView extends Dialog {

    public SeekBar speedBar;
    public OnScrollSpeedChangeListener listener;

    public ScrollSpeedSetterView(Context context) {
        super(context, R.style.translate_no_tittle_dialog);
        setContentView(R.layout.layout_scroll_speed_setter);
        speedBar = findViewById(R.id.sb_speed);
        // A max of 9 gives ten bar positions, 0 to 9, and each position sits one below the speed
        // it stands for.
        speedBar.setMax(9);
        findViewById(R.id.tv_stop_auto_read).setOnClickListener(this::onStopClick);
        findViewById(R.id.tv_speed_done).setOnClickListener(this::onDoneClick);
    }

    private void onStopClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onDoneClick(View view) {
        dismiss();
        if (listener != null) {
            // Progress is 0-based, so adding 1 turns it back into the speed; progress 4 reports
            // speed 5.
            listener.onSpeedChanged(speedBar.getProgress() + 1);
        }
    }

    public void setOnScrollSpeedChangeListener(OnScrollSpeedChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the panel at the given speed. */
    public void setSpeed(int speed) {
        // A speed outside 1 to 10 is pulled into range before the shift, so 0 shows as progress 0
        // (speed 1) and 15 as progress 9 (speed 10).
        speedBar.setProgress(Math.max(1, Math.min(10, speed)) - 1);
        show();
    }

    public interface OnScrollSpeedChangeListener {
        void onCancel();

        void onSpeedChanged(int speed);
    }
}
