/*
 * Keeps pushed messages in a SQLite database, messages.db at version 1, through one process-wide
 * instance built on the app context. Each message is stored as its Gson JSON, next to the columns
 * used for filtering and sorting: type, notify time and read flag. Reads parse the JSON back, then
 * overwrite the id and read flag from the columns, so the columns win over the JSON. A second
 * table holds one enabled flag per message type.
 */
package shared.app.module.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of fetched notifications, one table per device, read newest first. A message
 * is kept once (same type and body); its read flag lives in its own column. Values always go in
 * as parameters.
 */
public class MessageRepository extends SQLiteOpenHelper {

    private static MessageRepository instance;
    private final Gson gson = new Gson();

    public MessageRepository(Context context) {
        super(context, "messages.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot each build an instance on first use.
     */
    public static synchronized MessageRepository getInstance() {
        if (instance == null) {
            instance = new MessageRepository(Utils.getApp());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(type, body) is what turns a repeat save of the same message into a no-op under
        // CONFLICT_IGNORE; because body is the full JSON, a message whose JSON differs in any
        // field gets a new row.
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " notify_time INTEGER, has_read INTEGER, body TEXT, UNIQUE(type, body))");
        db.execSQL("CREATE TABLE notify_setting (type INTEGER PRIMARY KEY, enabled INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean saveMessage(MessageBean message) {
        ContentValues values = new ContentValues();
        values.put("type", message.getPushMessageType());
        values.put("notify_time", message.getNotifyTime());
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back with == 1.
        values.put("has_read", message.isHasRead() ? 1 : 0);
        values.put("body", gson.toJson(message));
        // -1 comes back when no row was inserted, as for an ignored duplicate, so false means
        // nothing new was stored.
        return getWritableDatabase().insertWithOnConflict("message", null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public boolean saveMessages(List<MessageBean> messages) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction wraps the loop; saveMessage gets the same cached connection, so all
        // inserts commit together rather than one by one.
        db.beginTransaction();
        try {
            for (MessageBean message : messages) {
                saveMessage(message);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The results of the single saves are not collected: true comes back whenever the
        // transaction ends without an exception.
        return true;
    }

    /**
     * One page of one type, newest first, starting offset rows in.
     */
    public List<MessageBean> queryMessages(int type, int limit, int offset) {
        List<MessageBean> messages = new ArrayList<>();
        // All three values are bound as string arguments. For example, limit 20 and offset 40
        // return the third page of twenty, and ties on notify_time are broken by the newer id.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, has_read, body FROM message WHERE type = ? ORDER BY notify_time DESC, id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(type), String.valueOf(limit), String.valueOf(offset)})) {
            while (cursor.moveToNext()) {
                // The bean is rebuilt from the body JSON; the id and read flag from the columns
                // then replace whatever the JSON held.
                MessageBean message = gson.fromJson(cursor.getString(2), MessageBean.class);
                message.setId(cursor.getInt(0));
                message.setHasRead(cursor.getInt(1) == 1);
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * True when at least one of the ids was deleted.
     */
    public boolean deleteMessages(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        // Builds one placeholder per id, so the ids never enter the SQL text. For example, ids [4,
        // 9, 12] give "?,?,?" with the args "4", "9" and "12".
        StringBuilder marks = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        // delete returns the number of rows removed; ids that no longer exist add nothing to it.
        return getWritableDatabase().delete("message", "id IN (" + marks + ")", args) > 0;
    }

    /**
     * Messages of the given types whose read flag equals hasRead.
     */
    public int countMessages(List<Integer> types, boolean hasRead) {
        if (types == null || types.isEmpty()) {
            return 0;
        }
        StringBuilder marks = new StringBuilder();
        // There is one slot more than there are types. For example, types [1, 2] with hasRead
        // false give "type IN (?,?) AND has_read = ?" with the args "1", "2" and "0".
        String[] args = new String[types.size() + 1];
        for (int i = 0; i < types.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(types.get(i));
        }
        args[types.size()] = hasRead ? "1" : "0";
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM message WHERE type IN (" + marks + ") AND has_read = ?", args)) {
            // COUNT(*) yields one row; the 0 fallback covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public boolean updateNotifySetting(int type, boolean enabled) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("enabled", enabled ? 1 : 0);
        // type is the primary key, so CONFLICT_REPLACE overwrites that type's earlier setting
        // instead of adding a row.
        return getWritableDatabase().insertWithOnConflict("notify_setting", null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }
}
