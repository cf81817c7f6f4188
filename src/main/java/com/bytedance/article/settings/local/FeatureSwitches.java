/*
 * Exposes one eagerly created instance whose values come from the feature_switches preferences
 * file once load() runs.
 */
package com.bytedance.article.settings.local;

/** Local on/off switches of features. */
public class FeatureSwitches extends LocalConfig {
    private static final FeatureSwitches sInstance = new FeatureSwitches();

    private FeatureSwitches() {
        super("feature_switches");
    }

    public static FeatureSwitches getInstance() {
        return sInstance;
    }
}
