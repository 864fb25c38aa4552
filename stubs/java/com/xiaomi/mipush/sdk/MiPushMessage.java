/*
 * Stand-in of the Xiaomi push client (a push service can't be had here): a message the service
 * delivers.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    /**
     * Holds only the content, while the SDK's message also carries ids, topic, title and
     * description.
     */
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
