/*
 * Cancellation callback tied to one okhttp3 call: when the image pipeline asks to cancel, it
 * cancels the call at once off the main thread, or hands a CancelTask to the fetcher's executor
 * when on it.
 */
package com.ss.android.image.fetcher;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelingFetchProducer extends com.facebook.imagepipeline.producers.BaseProducerContextCallbacks {
    public static ChangeQuickRedirect patchRedirect;
    final NetworkFetchProducer fetcher;
    final okhttp3.Call call;

    CancelingFetchProducer(NetworkFetchProducer fetcher, okhttp3.Call call) {
        this.fetcher = fetcher;
        this.call = call;
    }

    @Override
    public void onCancellationRequested() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21164, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21164, new Class[0], Void.TYPE);
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            this.call.cancel();
        } else {
            // Cancel off the main thread
            this.fetcher.executor.execute(new CancelTask(this));
        }
    }
}
