package com.teltavik.manga.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The reading position of each book on this device (table read_history, one row a book), and the
 * database that holds it and the chapters read (read_chapters).
 */
public class ReadHistoryDao {

    private static ReadHistoryDao instance;

    public final Helper helper;

    public ReadHistoryDao(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public static synchronized ReadHistoryDao getInstance() {
        if (instance == null) {
            instance = new ReadHistoryDao(Utils.getApp());
        }
        return instance;
    }

    /** Saves (replaces) the book's position on an io thread; emits the book id. */
    public Observable<Integer> save(ReadHistoryBean bean) {
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("book_id", bean.getBookId());
            values.put("progress", bean.getProgress());
            values.put("percent", bean.getPercent());
            values.put("time", bean.getTime());
            values.put("updated", System.currentTimeMillis());
            helper.getWritableDatabase().insertWithOnConflict("read_history", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            return bean.getBookId();
        }).subscribeOn(Schedulers.io());
    }

    /** The book's saved position, or null when it was never read here. */
    public ReadHistoryBean getReadHistory(int bookId) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT progress, percent, time FROM read_history WHERE book_id = ?",
                new String[]{String.valueOf(bookId)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ReadHistoryBean bean = new ReadHistoryBean();
            bean.setBookId(bookId);
            bean.setProgress(cursor.getInt(0));
            bean.setPercent(cursor.getDouble(1));
            bean.setTime(cursor.getInt(2));
            return bean;
        }
    }

    /** The reading database. */
    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context context) {
            super(context, "read_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE read_history (book_id INTEGER PRIMARY KEY, progress INTEGER,"
                    + " percent REAL, time INTEGER, updated INTEGER)");
            db.execSQL("CREATE TABLE read_chapters (book_id INTEGER, chapter INTEGER, checked INTEGER,"
                    + " PRIMARY KEY (book_id, chapter))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
