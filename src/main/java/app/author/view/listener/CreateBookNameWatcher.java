package app.author.view.listener;

import android.text.Editable;

import com.teltavik.manga.page.author.view.activity.CreateBookActivity;

import app.reader.core.feature.author.view.EditTextWatcher;

/**
 * Reports every change of the book name to onNameTextChanged on the activity.
 */
public final class CreateBookNameWatcher implements EditTextWatcher {

    public final CreateBookActivity activity;

    public CreateBookNameWatcher(CreateBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.onNameTextChanged(editable);
    }
}
