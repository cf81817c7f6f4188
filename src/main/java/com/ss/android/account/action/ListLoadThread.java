/*
 * Runs one list load off the calling thread by passing its saved request id, refresh flag, cursor
 * and offset to the owning ListManager's loadInThread. ListManager.startLoading creates and starts
 * one of these per load. The request id lets the manager drop results that are no longer current.
 */
package com.ss.android.account.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;

/**
 * Loading in a new thread.
 */
public class ListLoadThread extends BaseApiRequest {
    public static ChangeQuickRedirect changeRedirect;
    final ListManager owner;
    final int requestId;
    final boolean refresh;
    final String cursor;
    final int offset;

    ListLoadThread(ListManager owner2, String threadName, int requestId2, boolean refresh2, String cursor2, int offset2) {
        super(threadName);
        owner = owner2;
        requestId = requestId2;
        refresh = refresh2;
        cursor = cursor2;
        offset = offset2;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6410, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6410, new Class[0], Void.TYPE);
        } else {
            owner.loadInThread(requestId, refresh, cursor, offset);
        }
    }
}
