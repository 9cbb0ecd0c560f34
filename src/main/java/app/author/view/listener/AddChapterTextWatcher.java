/*
 * Passes each finished edit of the chapter text straight to the activity's onContentChanged, along
 * with the field's Editable.
 */
package app.author.view.listener;

import android.text.Editable;

import com.teltavik.manga.page.author.view.activity.AddChapterActivity;

import app.reader.core.feature.author.view.EditTextWatcher;

public final class AddChapterTextWatcher implements EditTextWatcher {

    public final AddChapterActivity activity;

    public AddChapterTextWatcher(AddChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.onContentChanged(editable);
    }
}
