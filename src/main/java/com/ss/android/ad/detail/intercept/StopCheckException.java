/*
 * Checked exception that carries an intercept status and an optional intercept URL, both fixed at
 * construction. The one-argument constructor leaves the URL null, and no exception message is set.
 */
package com.ss.android.ad.detail.intercept;

import com.meituan.robust.ChangeQuickRedirect;

public class StopCheckException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int mInterceptStatus;
    private final String mInterceptUrl;

    public StopCheckException(int interceptStatus) {
        this(interceptStatus, null);
    }

    public StopCheckException(int interceptStatus, String interceptUrl) {
        mInterceptStatus = interceptStatus;
        mInterceptUrl = interceptUrl;
    }

    public int getInterceptStatus() {
        return mInterceptStatus;
    }

    public String getInterceptUrl() {
        return mInterceptUrl;
    }
}
