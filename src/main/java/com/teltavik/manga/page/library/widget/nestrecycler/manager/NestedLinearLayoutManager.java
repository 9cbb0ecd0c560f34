package com.teltavik.manga.page.library.widget.nestrecycler.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout of the inner list inside a NestedRecyclerView, which hands it drags and
 * flings once the outer list is at its end.
 */
public class NestedLinearLayoutManager extends LinearLayoutManager {

    public NestedLinearLayoutManager(Context context) {
        // Always vertical and top to bottom; the outer list hands over only vertical drags and
        // flings.
        super(context, VERTICAL, false);
    }
}
