package com.ss.android.article.base.feature.detail2.config;

import com.ss.android.article.base.app.AppData;

/**
 * The detail page's switch for its title-bar search entry (and the answer page's detail callback
 * that goes with it): on when the A/B settings enable web search.
 */
public class DetailConfig {

    public static boolean isEnabled() {
        return AppData.getInstance().getAbSettings().isWebSearchEnable();
    }
}
