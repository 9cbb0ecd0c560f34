/*
 * Casts the wheel selector's untyped item to BookGenresBean and hands it to the activity. Any item
 * of another type throws ClassCastException at the cast.
 */
package app.author.view.listener;

import com.teltavik.manga.page.author.model.bean.BookGenresBean;
import com.teltavik.manga.page.author.view.activity.CreateBookActivity;
import com.teltavik.manga.page.author.view.view.SimpleWheelSelector;

public final class GenreSelectorListener implements SimpleWheelSelector.OnItemSelectListener {

    public final CreateBookActivity activity;

    public GenreSelectorListener(CreateBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(Object obj) {
        activity.onGenreSelected((BookGenresBean) obj);
    }
}
