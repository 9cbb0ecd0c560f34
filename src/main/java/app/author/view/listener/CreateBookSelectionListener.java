/*
 * Adapts the bottom dialog's choice callback to the book-creation activity by passing the state id
 * and name through unchanged. Cancel keeps the interface's empty default.
 */
package app.author.view.listener;

import com.teltavik.manga.page.author.view.activity.CreateBookActivity;

import app.author.view.dialog.BottomRadioDialog;

public final class CreateBookSelectionListener implements BottomRadioDialog.RadioSelectionListener {

    public final CreateBookActivity activity;

    public CreateBookSelectionListener(CreateBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int stateId, String stateName) {
        activity.onStateSelected(stateId, stateName);
    }
}
