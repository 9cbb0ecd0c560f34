/*
 * Adapter that forwards BookPageView auto-read state changes to a ReadBookActivity and returns
 * whatever OnAutoReadStateListener the activity's onAutoRead gives back for the enabled flag.
 */
package app.novel.reader;

import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.widget.BookPageView;

public final class BookPageListener implements BookPageView.OnAutoReadStateChangeListener {
    public final ReadBookActivity activity;

    public BookPageListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public BookPageView.OnAutoReadStateListener onAutoRead(boolean isEnable) {
        return activity.onAutoRead(isEnable);
    }
}
