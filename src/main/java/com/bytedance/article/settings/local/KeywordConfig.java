/*
 * Exposes one eagerly created instance, read from the keyword_config preferences file when load()
 * runs.
 */
package com.bytedance.article.settings.local;

/** Local settings of search keywords. */
public class KeywordConfig extends LocalConfig {
    private static final KeywordConfig sInstance = new KeywordConfig();

    private KeywordConfig() {
        super("keyword_config");
    }

    public static KeywordConfig getInstance() {
        return sInstance;
    }
}
