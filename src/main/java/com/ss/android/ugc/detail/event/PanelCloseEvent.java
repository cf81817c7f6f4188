package com.ss.android.ugc.detail.event;

/**
 * A panel of the detail page was closed, and how (gesture, android_back_button, shadow).
 */
public class PanelCloseEvent {
    private final int panelId;
    private final String closeMethod;

    public PanelCloseEvent(int panelId, String closeMethod) {
        this.panelId = panelId;
        this.closeMethod = closeMethod;
    }

    public int getPanelId() {
        return panelId;
    }

    public String getCloseMethod() {
        return closeMethod;
    }
}
