/*
 * send hands a Callable that calls DetailActionApi.reportDislike to the shared TaskExecutor, with
 * this object's WeakHandler as the target. handleMsg then turns the message that comes back into a
 * DislikeCallback call.
 */
package com.ss.android.ugc.detail.detail.request;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.ugc.detail.detail.api.DetailActionApi;

import java.util.concurrent.Callable;

/**
 * Sends a dislike of a short video off the main thread and reports the result on it.
 */
public class DislikeRequest implements WeakHandler.HandlerCallback {
    private final DislikeCallback callback;
    private final WeakHandler handler = new WeakHandler(this);

    public DislikeRequest(DislikeCallback callback) {
        this.callback = callback;
    }

    public void send(final long groupId, final String source, final String extra) {
        TaskExecutor.getInstance().execute(handler, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // groupId, source and extra go to the api exactly as they were given. An exception
                // thrown here is what reaches handleMsg as a failure.
                return DetailActionApi.reportDislike(groupId, source, extra);
            }
        }, 0);
    }

    @Override
    public void handleMsg(Message msg) {
        // Without a callback the answer is dropped silently.
        if (callback == null) {
            return;
        }
        // An Exception in msg.obj means the call failed. Any other object is cast to Long and
        // reported as the disliked group id.
        if (msg.obj instanceof Exception) {
            callback.onError((Exception) msg.obj);
        } else {
            callback.onSuccess((Long) msg.obj);
        }
    }
}
