/*
 * Receives event-bus callbacks whose first argument is an UpdateNotice and forwards each one to
 * the ArticleJsBridge method that matches the notice type. Any other arguments are ignored.
 */
package com.ss.android.article.base.feature.app.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.common.event.Callback;

public class ActionUpdateCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleJsBridge controller;

    ActionUpdateCallback(ArticleJsBridge controller) {
        this.controller = controller;
    }

    @Override
    public Object onCallback(Object... args) {
        // If a redirect is installed in changeQuickRedirect, PatchProxy runs it instead of this
        // body and its result is returned.
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 8590, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 8590, new Class[]{Object[].class}, Object.class);
        }
        // A null or empty argument list, or a first argument that isn't an UpdateNotice, returns
        // null without any bridge call.
        if (!(args == null || args.length <= 0 || !(args[0] instanceof UpdateNotice))) {
            UpdateNotice notice = (UpdateNotice) args[0];
            // Forward the update to the bridge according to the notice type
            switch (notice.type) {
                case 0:
                    // Ids of zero or less are dropped. The title cancel_digg selects onCancelDigg,
                    // and any other title, null included, selects onDigg.
                    if (notice.targetId > 0) {
                        if ("cancel_digg".equals(notice.getTitle())) {
                            this.controller.onCancelDigg(notice.targetId);
                            break;
                        } else {
                            this.controller.onDigg(notice.targetId);
                            break;
                        }
                    }
                    break;
                case 1:
                    // A null comment is dropped here, and so is a null detail for type 3.
                    if (notice.comment != null) {
                        this.controller.onComment(notice.targetId, notice.comment);
                        break;
                    }
                    break;
                case 3:
                    if (notice.detail != null) {
                        this.controller.onDetailUpdate(notice.detail);
                        break;
                    }
                    break;
                case 4:
                    // Type 4 has no id check. Types such as 2 match no case and do nothing.
                    this.controller.onItemUpdate(notice.targetId);
                    break;
            }
        }
        return null;
    }
}
