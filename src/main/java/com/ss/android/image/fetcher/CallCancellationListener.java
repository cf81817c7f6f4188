/*
 * Cancels a TTNet call when the image pipeline asks to cancel its fetch. Off the main thread the
 * call is cancelled at once; on the main thread the cancel is wrapped in a CallCancelRunnable and
 * run on the producer's executor instead.
 */
package com.ss.android.image.fetcher;

import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Simple class that cancels a call when the Fresco cancels fetching.
 */
public class CallCancellationListener extends com.facebook.imagepipeline.producers.BaseProducerContextCallbacks {
    public static ChangeQuickRedirect quickRedirect;
    final Call call;
    final NetworkFetchProducer producer;

    CallCancellationListener(NetworkFetchProducer producer, Call call) {
        this.producer = producer;
        this.call = call;
    }

    @Override
    public void onCancellationRequested() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21159, new Class[0], Void.TYPE);
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            call.cancel();
        } else {
            // Keeps call.cancel() off the main thread; the runnable reads this listener's call
            // field when it runs.
            producer.executor.execute(new CallCancelRunnable(this));
        }
    }
}
