/*
 * Runnable that cancels the okhttp3 call held by a CancelingFetchProducer; that producer submits
 * it to the fetcher's executor when cancellation is requested on the main thread.
 */
package com.ss.android.image.fetcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final CancelingFetchProducer producer;

    CancelTask(CancelingFetchProducer producer) {
        this.producer = producer;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21165, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21165, new Class[0], Void.TYPE);
        } else {
            this.producer.call.cancel();
        }
    }
}
