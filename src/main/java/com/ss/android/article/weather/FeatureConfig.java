package com.ss.android.article.weather;

/** Build-time feature switches of this app. */
public class FeatureConfig {
    /** Whether the splash screen may switch the launcher icon; off in this build. */
    public static boolean changeIconEnabled = false;
}
