/*
 * Adapts TTVNetClient to this app's network stack. Each startTask builds a new GetTask or
 * GetWithParamsTask, passing this client in, and starts it. Each task then writes its in-flight
 * call into pendingCall. cancel() acts on whatever call that field holds at the moment, so only
 * the request stored last can be cancelled through it, and cancel() then resets the field.
 */
package com.ss.android.video.core.playersdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.util.Map;

public class PlayerNetClient extends TTVNetClient {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Written by the tasks just before execute(). Each new task overwrites the previous value, and
     * cancel() sets it back to null.
     */
    com.bytedance.retrofit2.Call<String> pendingCall;

    @Override
    public void startTask(String url, CompletionListener completionListener) {
        if (PatchProxy.isSupport(new Object[]{url, completionListener}, this, quickRedirect, false, 28199, new Class[]{String.class, CompletionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, completionListener}, this, quickRedirect, false, 28199, new Class[]{String.class, CompletionListener.class}, Void.TYPE);
        } else {
            // A new task is created for every call, so overlapping requests each run their own
            // GetTask with no extra headers.
            new GetTask(this, "MediaPlayer-NetClient", url, completionListener).start();
        }
    }

    @Override
    public void startTask(String url, Map<String, String> map, CompletionListener completionListener) {
        if (PatchProxy.isSupport(new Object[]{url, map, completionListener}, this, quickRedirect, false, 28200, new Class[]{String.class, Map.class, CompletionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, map, completionListener}, this, quickRedirect, false, 28200, new Class[]{String.class, Map.class, CompletionListener.class}, Void.TYPE);
        } else {
            // Entries of map become request headers in GetWithParamsTask, not query parameters.
            new GetWithParamsTask(this, "MediaPlayer-NetClient", url, map, completionListener).start();
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28201, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28201, new Class[0], Void.TYPE);
            return;
        }
        // cancel() is called only when isCanceled() reports false. The field is cleared in both cases, so a
        // second cancel() does nothing.
        if (this.pendingCall != null && !this.pendingCall.isCanceled()) {
            this.pendingCall.cancel();
        }
        this.pendingCall = null;
    }
}
