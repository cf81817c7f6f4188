/*
 * Reacts to event-bus callbacks for the comment-extra-info preference key by copying digg state
 * into the presenter's current comment. The payload is positional: the key is at index 0, a count
 * at index 3, the digged flag at index 4 and an optional auto-refresh flag at index 5. Indices 1
 * and 2 are not read.
 */
package com.ss.android.comment.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus.PrefKey;
import com.ss.android.newmedia.BaseAppData;

class CommentActionCallback implements Callback {
    final CommentDetailPresenter owner;

    CommentActionCallback(CommentDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 17630, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 17630, new Class[]{Object[].class}, Object.class);
        } else {
            // A payload shorter than five entries is ignored. A wrong type at index 0, 3, 4 or 5
            // raises ClassCastException, and a null at index 3 or 4 raises NullPointerException on
            // unboxing.
            if (params != null && params.length >= 5) {
                PrefKey key = (PrefKey) params[0];
                if (BaseAppData.commentExtraInfoChanged.equals(key)) {
                    int pos = (Integer) params[3];
                    boolean digged = (Boolean) params[4];
                    boolean autoRefresh = false;
                    if (params.length >= 6) {
                        autoRefresh = (Boolean) params[5];
                    }
                    // A negative value at index 3 leaves the comment unchanged, as does the case
                    // where no comment is loaded.
                    if (owner.comment != null && pos >= 0) {
                        owner.comment.userDigg = digged;
                        owner.comment.diggCount = pos;
                        // During an auto refresh only the model fields change; otherwise
                        // owner.updateDiggUsers is also given the new digged flag.
                        if (!autoRefresh) {
                            owner.updateDiggUsers(digged);
                        }
                    }
                }
            }
            return null;
        }
    }
    public static ChangeQuickRedirect quickRedirect;
}
