package com.ss.android.article.common.module;

import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.detail2.DetailNavigatorImpl;

/**
 * The detail module's adapter that DetailDependManager loads by name: it hands out the detail
 * navigator and keeps the visibility flag the main screen sets.
 */
public class DetailDependImpl implements DetailDepend {
    private DetailNavigator detailHost;
    private boolean detailVisible;

    @Override
    public void setDetailVisible(boolean visible) {
        this.detailVisible = visible;
    }

    @Override
    public DetailNavigator getDetailHost() {
        if (detailHost == null) {
            detailHost = new DetailNavigatorImpl();
        }
        return detailHost;
    }
}
