/*
 * send wraps DetailActionApi.sendItemAction in a Callable and submits it to the shared
 * TaskExecutor, with this object's WeakHandler as the target. handleMsg converts the reply into a
 * FavorCallback call.
 */
package com.ss.android.ugc.detail.detail.request;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.ugc.detail.detail.api.DetailActionApi;

import java.util.concurrent.Callable;

/**
 * Sends a favourite action ("repin" or "unrepin") of a short video off the main thread and
 * reports the result on it.
 */
public class FavorRequest implements WeakHandler.HandlerCallback {
    private final FavorCallback callback;
    private final WeakHandler handler = new WeakHandler(this);

    public FavorRequest(FavorCallback callback) {
        this.callback = callback;
    }

    public void send(final long groupId, final String action) {
        TaskExecutor.getInstance().execute(handler, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The action string is passed to the api unchanged, so the caller chooses between
                // repin and unrepin.
                return DetailActionApi.sendItemAction(groupId, action);
            }
        }, 0);
    }

    @Override
    public void handleMsg(Message msg) {
        // With a null callback the reply is ignored.
        if (callback == null) {
            return;
        }
        // An exception object marks a failed request. Anything else is cast to Long and handed to
        // onSuccess as the group id.
        if (msg.obj instanceof Exception) {
            callback.onError((Exception) msg.obj);
        } else {
            callback.onSuccess((Long) msg.obj);
        }
    }
}
