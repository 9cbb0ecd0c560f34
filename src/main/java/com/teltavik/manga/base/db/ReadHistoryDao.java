package com.teltavik.manga.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import io.reactivex.Observable;

/**
 * The local reading history: one row per book with where the reader is in it, so a book opens
 * where it was left even before the server answers. Kept in its own SQLite database.
 */
public class ReadHistoryDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "read_history.db";
    public static final String TABLE = "read_history";
    private static ReadHistoryDao instance;

    /**
     * Created on first use with the application context, so the helper never holds an activity.
     */
    public static synchronized ReadHistoryDao getInstance() {
        if (instance == null) {
            instance = new ReadHistoryDao(Utils.getApp());
        }
        return instance;
    }

    public ReadHistoryDao(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which changes nothing as it stands.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // book_id is the primary key, so each book has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (book_id INTEGER PRIMARY KEY, progress INTEGER NOT NULL,"
                + " percent REAL NOT NULL, time INTEGER NOT NULL, update_time INTEGER NOT NULL)");
        // read_chapters holds one row per book and chapter pair, beside the history table.
        db.execSQL("CREATE TABLE read_chapters (book_id INTEGER, chapter INTEGER, checked INTEGER,"
                + " PRIMARY KEY (book_id, chapter))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Where the reader is in a book, or null when it was never read here.
     */
    public ReadHistoryBean query(int bookId) {
        // The column order here sets the cursor indexes read below: 0 progress, 1 percent, 2 time,
        // 3 update_time.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"progress", "percent", "time", "update_time"},
                "book_id = ?", new String[]{String.valueOf(bookId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ReadHistoryBean bean = new ReadHistoryBean();
            bean.setBookId(bookId);
            bean.setProgress(cursor.getInt(0));
            bean.setPercent(cursor.getDouble(1));
            bean.setTime(cursor.getInt(2));
            bean.setUpdateTime(cursor.getLong(3));
            return bean;
        }
    }

    /**
     * Saves where the reader is in a book, replacing what was saved for it; the stream gives the
     * row id, on the thread that subscribes.
     */
    public Observable<Long> insertReadHistory(ReadHistoryBean bean) {
        // fromCallable defers the write until subscription, so nothing is saved unless the stream
        // is subscribed.
        return Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put("book_id", bean.getBookId());
            values.put("progress", bean.getProgress());
            values.put("percent", bean.getPercent());
            values.put("time", bean.getTime());
            // Always the time of saving; the bean's own updateTime is not stored.
            values.put("update_time", System.currentTimeMillis());
            // CONFLICT_REPLACE drops the book's old row and inserts the new one; the result is -1
            // if the insert fails.
            return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        });
    }

    public void delete(int bookId) {
        // Removes only the read_history row; the book's read_chapters rows are left.
        getWritableDatabase().delete(TABLE, "book_id = ?", new String[]{String.valueOf(bookId)});
    }

    public void clear() {
        // Empties read_history only; read_chapters is kept.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
