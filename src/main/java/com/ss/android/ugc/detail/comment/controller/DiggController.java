/*
 * Starts a digg or undigg of one comment as a DiggTask on TaskExecutor, with this controller's
 * WeakHandler as the result target. It keeps no in-flight flag and no listener, so each call
 * starts its own request.
 */
package com.ss.android.ugc.detail.comment.controller;

import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Controller for comment digg.
 *
 */

public class DiggController implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect quickRedirect;
    private Handler handler;

    public DiggController() {
        handler = new WeakHandler(this);
    }

    public void submitDigg(ItemComment comment, boolean isUnDigg) {
        if (PatchProxy.isSupport(new Object[]{comment, isUnDigg ? (byte) 1 : 0}, this, quickRedirect, false, 26059, new Class[]{ItemComment.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, isUnDigg ? (byte) 1 : 0}, this, quickRedirect, false, 26059, new Class[]{ItemComment.class, boolean.class}, Void.TYPE);
            return;
        }
        // A null comment is ignored because DiggTask reads its id and group id.
        if (comment == null) {
            return;
        }
        // isUnDigg is carried through DiggTask to diggComment, where true sends cancel_digg.
        TaskExecutor.getInstance().execute(handler, new DiggTask(this, comment, isUnDigg), 1);
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
