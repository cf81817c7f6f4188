/*
 * Exposes one eagerly created instance, read from the message_config preferences file when load()
 * runs.
 */
package com.bytedance.article.settings.local;

/** Local settings of messages and push. */
public class MessageConfig extends LocalConfig {
    private static final MessageConfig sInstance = new MessageConfig();

    private MessageConfig() {
        super("message_config");
    }

    public static MessageConfig getInstance() {
        return sInstance;
    }
}
