package app.core.common.base.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.teltavik.manga.page.mine.bean.MessageBean;

import shared.app.module.base.database.MessageRepository;

import java.util.Collections;
import java.util.List;

/**
 * The pushed messages kept on the device: the table of MessageRepository (messages.db), one row
 * per message with its type, notify time and read state. Values always go in as parameters.
 */
public final class MessageDao {

    private static MessageDao instance;

    private final MessageRepository repository;

    private MessageDao(MessageRepository repository) {
        this.repository = repository;
    }

    /**
     * Synchronized, so two threads asking first still share a single instance.
     */
    public static synchronized MessageDao getInstance() {
        if (instance == null) {
            instance = new MessageDao(MessageRepository.getInstance());
        }
        return instance;
    }

    /**
     * Saves new messages; one already saved keeps its read state.
     */
    public Boolean saveMessages(List<MessageBean> list) {
        return repository.saveMessages(list);
    }

    /**
     * Counts the unread messages of the given types, or of every type when all is true.
     */
    public Integer countUnread(List<Integer> types, boolean all) {
        // For chosen types the repository counts; the query below counts unread rows of every
        // type.
        if (!all) {
            return repository.countMessages(types, false);
        }
        // try-with-resources closes the cursor even when reading it throws.
        try (Cursor cursor = repository.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM message WHERE has_read = 0", null)) {
            // COUNT always yields one row; the 0 fallback only covers a cursor that is empty.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * One page of one type, newest first, starting offset rows in.
     */
    public List<MessageBean> queryMessages(int type, int limit, int offset) {
        return repository.queryMessages(type, limit, offset);
    }

    /** True when the message (by its row id) was there and is gone. */
    public Boolean deleteMessage(MessageBean message) {
        // Deletes by row id, so any bean with the same id removes the same row.
        return repository.deleteMessages(Collections.singletonList(message.getId()));
    }

    /** True when at least one of the row ids was deleted. */
    public Boolean deleteByIds(List<Integer> ids) {
        return repository.deleteMessages(ids);
    }

    /** Marks every message of the type read (or unread); true when one changed. */
    public Boolean updateReadState(int type, boolean read) {
        ContentValues values = new ContentValues();
        // SQLite has no boolean, so the read state is stored as 1 or 0.
        values.put("has_read", read ? 1 : 0);
        return repository.getWritableDatabase().update("message", values, "type = ?",
                new String[]{String.valueOf(type)}) > 0;
    }

    /** Marks one message (by its row id) read; true when it was there. */
    public Boolean markRead(int id) {
        ContentValues values = new ContentValues();
        values.put("has_read", 1);
        return repository.getWritableDatabase().update("message", values, "id = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    /** The newest stored message of the type (the cursor of the next fetch), or null when none is stored. */
    public MessageBean getLatestNotify(int type) {
        // A page of one row at offset zero is the newest, since pages come newest first.
        List<MessageBean> newest = repository.queryMessages(type, 1, 0);
        return newest.isEmpty() ? null : newest.get(0);
    }
}
