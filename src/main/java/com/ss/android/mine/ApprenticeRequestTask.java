/*
 * Background request that sends a GET to the host fragment's apprentice tipsUrl, reached through
 * the click listener that created it, with no parameters and no use of the response.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;

public class ApprenticeRequestTask extends BaseApiRequest {
    public static ChangeQuickRedirect patchRedirect;
    final ApprenticeClickListener owner;

    ApprenticeRequestTask(ApprenticeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22766, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22766, new Class[0], Void.TYPE);
            return;
        }
        // Any failure, network or otherwise, is caught and only printed, so a failed report is
        // neither retried nor passed back to the listener.
        try {
            NetworkUtils2.executeGet(-1, this.owner.host.prenticeInfo.tipsUrl, new ArrayList());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
