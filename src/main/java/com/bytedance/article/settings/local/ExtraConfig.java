package com.bytedance.article.settings.local;

/** Local settings that belong to no other group. */
public class ExtraConfig extends LocalConfig {
    private static final ExtraConfig sInstance = new ExtraConfig();

    private ExtraConfig() {
        super("extra_config");
    }

    public static ExtraConfig getInstance() {
        return sInstance;
    }
}
