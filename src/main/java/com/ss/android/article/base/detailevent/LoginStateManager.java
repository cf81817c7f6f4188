package com.ss.android.article.base.detailevent;

/** Whether the login state of the current page is followed; a page that hands off to another screen turns it off. */
public class LoginStateManager {
    private static final LoginStateManager INSTANCE = new LoginStateManager();
    private volatile boolean active = true;

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
