package app.reader.core.common.message;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices synced from the server, kept on the device (in the preferences, as JSON) with
 * whether each was read, so the inbox dot can count the unread ones.
 */
public class MessageManager {

    private static final String KEY_MESSAGES = "inbox_messages";
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Adds the messages to those kept; always true. */
    public synchronized Boolean save(List<MessageBean> messages) {
        List<MessageBean> all = load();
        all.addAll(messages);
        SpUtils.put(KEY_MESSAGES, GsonUtils.toJson(all));
        return true;
    }

    /**
     * With readTag, marks the messages of these types read; then counts the unread ones of these
     * types.
     */
    public synchronized Integer updateReadStatus(List<Integer> types, boolean readTag) {
        List<MessageBean> all = load();
        int unread = 0;
        for (MessageBean message : all) {
            if (types.contains(message.getPushMessageType())) {
                if (readTag) {
                    message.setHasRead(true);
                } else if (!message.isHasRead()) {
                    unread++;
                }
            }
        }
        if (readTag) {
            SpUtils.put(KEY_MESSAGES, GsonUtils.toJson(all));
        }
        return unread;
    }

    private List<MessageBean> load() {
        String json = SpUtils.getString(KEY_MESSAGES, "");
        List<MessageBean> all = json.isEmpty() ? null
                : GsonUtils.fromJson(json, new TypeToken<List<MessageBean>>() { }.getType());
        return all == null ? new ArrayList<>() : all;
    }
}
