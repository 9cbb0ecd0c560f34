/*
 * Bridges an EditTextWatcher to the book-creation activity. The activity is fixed when the watcher
 * is built and receives the Editable itself, not a string copy, after every change.
 */
package app.author.view.listener;

import android.text.Editable;

import com.teltavik.manga.page.author.view.activity.CreateBookActivity;

import app.reader.core.feature.author.view.EditTextWatcher;

/**
 * Reports every change of the summary to onSummaryChanged on the activity.
 */
public final class CreateBookSummaryWatcher implements EditTextWatcher {

    public final CreateBookActivity activity;

    public CreateBookSummaryWatcher(CreateBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.onSummaryChanged(editable);
    }
}
