package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A summary shown in COLLAPSED_LINES lines; a tap expands it and another collapses it.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int COLLAPSED_LINES = 3;
    public boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts collapsed.
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            // Each tap flips the state and lays the text out again.
            expanded = !expanded;
            setTextInvalidate();
        });
    }

    /** Lays the text out again for the current state, after a new text. */
    public void setTextInvalidate() {
        // Integer.MAX_VALUE lifts the line limit.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        requestLayout();
        invalidate();
    }
}
