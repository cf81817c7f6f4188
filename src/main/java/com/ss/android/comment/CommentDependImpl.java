/*
 * Supplies the comment module's implementations through CommentProvider: the detail fragment
 * class, a new CommentWriteDialog for an activity, and hint text stored in the TTCommentHintHelper
 * singleton. Each non-trivial method first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect. If one is, it returns that result and does not run the local body.
 */
package com.ss.android.comment;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.action.publish.TTCommentHintHelper;
import com.ss.android.comment.view.CommentDetailFragment;
import com.ss.android.comment.view.CommentWriteDialog;
import com.ss.android.delegate.CommentProvider;

public class CommentDependImpl implements CommentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<?> getCommentDetailFragmentClass() {
        return CommentDetailFragment.class;
    }

    @Override
    public CommentDialogApi createCommentDialog(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 17562, new Class[]{Activity.class}, CommentDialogApi.class)) {
            return (CommentDialogApi) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 17562, new Class[]{Activity.class}, CommentDialogApi.class);
        }
        // A fresh dialog is built on every call and no reference is kept here.
        return new CommentWriteDialog(activity);
    }

    @Override
    public void cacheCommentHint(String key, String hint) {
        if (PatchProxy.isSupport(new Object[]{key, hint}, this, changeQuickRedirect, false, 17563, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, hint}, this, changeQuickRedirect, false, 17563, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // The key and hint go straight to the shared helper, with no check here for null or
            // empty values.
            TTCommentHintHelper.getInstance().putHint(key, hint);
        }
    }
}
