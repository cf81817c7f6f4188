/*
 * Opens links found in update text through the base LinkActionHandler, then logs a "web_view"
 * event. Two holder flags, flagShare and showShare, select one of four labels for it.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.LinkActionHandler;
import com.ss.android.article.base.utils.link.LinkInfo;
import com.ss.android.common.event.EventLogger2;

public class UpdateLinkActionHandler extends LinkActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    UpdateLinkActionHandler(UpdateItemHolder owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void openUrl(LinkInfo linkInfo) {
        String label;
        if (PatchProxy.isSupport(new Object[]{linkInfo}, this, changeQuickRedirect, false, 14260, new Class[]{LinkInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkInfo}, this, changeQuickRedirect, false, 14260, new Class[]{LinkInfo.class}, Void.TYPE);
            return;
        }
        // The link opens first, so the event is sent only after super.openUrl returns normally.
        super.openUrl(linkInfo);
        // For example, flagShare true with showShare false gives "update", and both false gives
        // "update_list". showShare true gives "topic" or "topic_list".
        if (this.owner.flagShare) {
            label = this.owner.showShare ? "topic" : "update";
        } else {
            label = this.owner.showShare ? "topic_list" : "update_list";
        }
        EventLogger2.onEvent(this.owner.activity, "web_view", label);
    }
}
