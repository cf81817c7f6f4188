package com.ss.android.newmedia.activity.browser;

import java.util.List;

/**
 * Setters through which browser content updates the surrounding UI: menu, operation buttons,
 * refresh, title, URL and subtitle.
 */
public interface BrowserUiCallback {
    void setMenuEnabled(boolean menuEnabled);

    void setOperationButtons(List<BrowserActivity.OperationButton> operationButtonList);

    void setRefreshEnabled(boolean enableRefresh);

    void setTitle2(String title);

    void setUrl(String url);

    void setSubtitle(String tip);
}
