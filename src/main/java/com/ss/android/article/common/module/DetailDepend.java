/*
 * Contract for toggling detail visibility and fetching the DetailNavigator host.
 */
package com.ss.android.article.common.module;

import com.ss.android.article.base.feature.detail2.DetailNavigator;

public interface DetailDepend {
    void setDetailVisible(boolean visible);

    DetailNavigator getDetailHost();
}
