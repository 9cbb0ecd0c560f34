package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One notification. notifyTime is when it was sent (the newest one is the cursor for the next
 * fetch), link is the scheme link a tap opens, and pushMessageType is the kind of list it was
 * fetched for, set on the client before it is saved.
 */
public class MessageBean implements ViewBean {
    private String link;
    private long notifyTime;
    /**
     * Saved with the message, so the local store can tell one list's messages from another's.
     */
    private int pushMessageType;
    private boolean hasRead;

    public String getLink() {
        return link;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public int getPushMessageType() {
        return pushMessageType;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    /**
     * Lets the client mark a message read locally; the unread dot follows this flag.
     */
    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setPushMessageType(int pushMessageType) {
        this.pushMessageType = pushMessageType;
    }

    /**
     * The row id in the local store; 0 until the message is saved there.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** What the inbox row shows: the title and the text under it. */
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
