package app.novel.common.base.history;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.teltavik.manga.base.db.ReadHistoryDao;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The chapters read on this device (table read_chapters of ReadHistoryDao's database).
 */
public class ReadHistoryRepository {

    private static final ReadHistoryRepository INSTANCE = new ReadHistoryRepository();

    public static ReadHistoryRepository getInstance() {
        return INSTANCE;
    }

    /** Records the chapter as read (checked) or not, on an io thread; emits the chapter. */
    public Observable<Integer> insert(CataloguesBean chapter) {
        // fromCallable is lazy: nothing is written until someone subscribes, and each subscription
        // writes again.
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("book_id", chapter.bookId);
            values.put("chapter", chapter.getChapter());
            values.put("checked", chapter.checked ? 1 : 0);
            ReadHistoryDao.getInstance().getWritableDatabase()
                    .insertWithOnConflict("read_chapters", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Results arrive on the io thread unless the caller adds observeOn.
            return chapter.getChapter();
        }).subscribeOn(Schedulers.io());
    }
}
