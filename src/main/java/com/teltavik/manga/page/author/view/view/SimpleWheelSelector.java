/*
 * Bottom-anchored dialog that shows a list of items on a non-cyclic wheel and reports the chosen
 * one. Callers set the items and a listener through the chaining setters, then show the dialog,
 * and each item's text comes from formatItem. Cancel calls the listener's cancel hook and Done
 * passes on the item at the wheel's current index. Both then close the dialog.
 */
package com.teltavik.manga.page.author.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.wheelview.view.WheelView;

import app.core.module.base.wheel.adapter.WheelAdapter;
import app.manga.core.page.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SimpleWheelSelector<T> extends BaseDialog {

    @BindView(R.id.wv_content)
    public WheelView mContent;
    /**
     * Starts as an empty list, so pressing Done with no items set does nothing instead of failing.
     */
    public List<T> items = new ArrayList<>();
    public OnItemSelectListener<T> listener;

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.simple_wheel_selector);
        ButterKnife.bind(this);

        // The adapter's constructor receives the list held at this moment, so setItems should be
        // called before the window is created.
        mContent.setAdapter(new WheelAdapter<T>(items) {
            @Override
            public Object getItem(int index) {
                return formatItem(items.get(index));
            }
        });
        mContent.setCyclic(false);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel(View view) {
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }

    @OnClick(R.id.tv_done)
    public void done(View view) {
        // The size check stops get from running on an empty list, where the wheel index would have
        // no item.
        if (listener != null && items.size() > 0) {
            listener.onItemSelected(items.get(mContent.getCurrentItem()));
        }
        dismiss();
    }

    // Subclasses supply the text shown for each item.
    public String formatItem(T item) {
        throw null;
    }

    public SimpleWheelSelector<T> setListener(OnItemSelectListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public SimpleWheelSelector(Context context) {
        super(context);
    }

    public SimpleWheelSelector<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    /**
     * Only onItemSelected must be implemented, because cancel defaults to doing nothing.
     */
    public interface OnItemSelectListener<T> {
        default void cancel() { }

        void onItemSelected(T item);
    }
}
