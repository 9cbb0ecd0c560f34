package app.reader.core.common.message;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.core.common.base.db.MessageDao;

import java.util.List;

/**
 * The notices synced from the server as the discover tab uses them; they are kept in MessageDao
 * (the one message store), with whether each was read, so the inbox dot can count the unread ones.
 */
public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Adds the messages to those kept. */
    public synchronized Boolean save(List<MessageBean> messages) {
        // Runs under the same lock as updateReadStatus, so saving and marking-then-counting never
        // interleave.
        return MessageDao.getInstance().saveMessages(messages);
    }

    /**
     * With readTag, marks the messages of these types read; then counts the unread ones of these
     * types.
     */
    public synchronized Integer updateReadStatus(List<Integer> types, boolean readTag) {
        // With readTag false nothing is marked and the call only counts.
        if (readTag) {
            for (Integer type : types) {
                MessageDao.getInstance().updateReadState(type, true);
            }
        }
        // Counted after the marking, so with readTag true the count covers only what is still
        // unread.
        return MessageDao.getInstance().countUnread(types, false);
    }
}
