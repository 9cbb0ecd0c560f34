package app.core.common.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

/**
 * The pushed messages kept on the device (table messages), one row per type, link and notify
 * time, with its read state.
 */
public final class MessageDao extends SQLiteOpenHelper {

    private static MessageDao instance;

    private MessageDao(Context context) {
        super(context, "messages.db", null, 1);
    }

    public static synchronized MessageDao getInstance() {
        if (instance == null) {
            instance = new MessageDao(Utils.getApp());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (type INTEGER NOT NULL, link TEXT NOT NULL, notify_time INTEGER NOT NULL,"
                + " has_read INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (type, link, notify_time))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves new messages; one already saved keeps its read state.
     */
    public Boolean saveMessages(List<MessageBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageBean message : list) {
                ContentValues values = new ContentValues();
                values.put("type", message.getPushMessageType());
                values.put("link", message.getLink() == null ? "" : message.getLink());
                values.put("notify_time", message.getNotifyTime());
                values.put("has_read", message.isHasRead() ? 1 : 0);
                db.insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Counts the unread messages of the given types, or of every type when all is true.
     */
    public Integer deleteReadHistory(List<Integer> types, boolean all) {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM messages WHERE has_read = 0");
        String[] args = new String[all ? 0 : types.size()];
        if (!all) {
            sql.append(" AND type IN (");
            for (int i = 0; i < types.size(); i++) {
                sql.append(i == 0 ? "?" : ", ?");
                args[i] = String.valueOf(types.get(i));
            }
            sql.append(types.isEmpty() ? "NULL)" : ")");
        }
        try (Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
