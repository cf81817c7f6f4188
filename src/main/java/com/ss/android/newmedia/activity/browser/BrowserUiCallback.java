package com.ss.android.newmedia.activity.browser;

import java.util.List;

/**
 * Setters through which browser content updates the surrounding UI: menu, operation buttons,
 * refresh, and the back button's colour, icon and position.
 */
public interface BrowserUiCallback {
    void setMenuEnabled(boolean menuEnabled);

    void setOperationButtons(List<BrowserActivity.OperationButton> operationButtonList);

    void setRefreshEnabled(boolean enableRefresh);

    void setBackButtonColor(String color);

    void setBackButtonIcon(String icon);

    void setBackButtonPosition(String position);
}
