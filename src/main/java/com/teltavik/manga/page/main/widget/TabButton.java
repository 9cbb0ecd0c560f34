package com.teltavik.manga.page.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * A main screen tab: icon over name, both following the tab's selected state.
 */
public class TabButton extends LinearLayout {

    /**
     * Built by inflating a layout. That layout must hold tab_image and tab_text, or the setters
     * below throw.
     */
    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabImage(int resId) {
        ((ImageView) findViewById(R.id.tab_image)).setImageResource(resId);
    }

    public void setTabText(String text) {
        ((TextView) findViewById(R.id.tab_text)).setText(text);
    }
}
