/*
 * Connects the library button in ReadLastActivity's layout to its onClick through a debouncing
 * listener, and removes that link on unbind.
 */
package com.teltavik.manga.page.novel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;

public class ReadLastActivity_ViewBinding implements Unbinder {
    public ReadLastActivity target;

    public View toLibraryView;

    public ReadLastActivity_ViewBinding(final ReadLastActivity target, View source) {
        this.target = target;

        View view;
        // Requires tv_to_library to exist in the source view; the description names the bound
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.tv_to_library, "method 'onClick'");
        toLibraryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        toLibraryView.setOnClickListener(null);
        toLibraryView = null;
    }
}
