package com.bytedance.article.settings.local;

/** Local settings of the category (channel) list. */
public class CategoryConfig extends LocalConfig {
    private static final CategoryConfig sInstance = new CategoryConfig();

    private CategoryConfig() {
        super("category_config");
    }

    public static CategoryConfig getInstance() {
        return sInstance;
    }
}
