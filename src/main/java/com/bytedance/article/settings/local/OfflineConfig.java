/*
 * Exposes one eagerly created instance, read from the offline_config preferences file when load()
 * runs.
 */
package com.bytedance.article.settings.local;

/** Local settings of offline reading. */
public class OfflineConfig extends LocalConfig {
    private static final OfflineConfig sInstance = new OfflineConfig();

    private OfflineConfig() {
        super("offline_config");
    }

    public static OfflineConfig getInstance() {
        return sInstance;
    }
}
