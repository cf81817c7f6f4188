package com.bytedance.article.common.comment.bubble;

/** The hot-comment bubble's config; no setting of the app carries one, so there is none. */
public class BubbleConfigManager {
    private static BubbleConfig config;

    public static BubbleConfig getConfig() {
        return config;
    }
}
