/*
 * Dialog click handler that only records a quit_blacklist stat event through ArticleJsBridge,
 * whichever button was pressed. It makes no blockUser call.
 */
package com.ss.android.article.base.feature.app.action;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BlacklistQuitListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleJsBridge controller;

    BlacklistQuitListener(ArticleJsBridge controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a redirect installed in changeQuickRedirect, PatchProxy handles the click and no
        // stat event is sent here.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8588, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8588, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            controller.sendStatEvent("blacklist", "quit_blacklist");
        }
    }
}
