// Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which is not served here:
// a pushed message (not a notification), as the SDK hands it to the app.
package com.alibaba.sdk.android.push.notification;

/**
 * One pushed message: its id, title and content.
 */
public class CPushMessage {
    private final String messageId;
    private final String title;
    private final String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
