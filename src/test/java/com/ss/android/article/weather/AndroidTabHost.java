package com.ss.android.article.weather;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost and its TabSpec as Android runs them (robolectric.properties names both), in place of
 * Robolectric's own shadows of the two: each tab's indicator goes into the host's TabWidget, which
 * lays the indicators out side by side and marks the current one.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
