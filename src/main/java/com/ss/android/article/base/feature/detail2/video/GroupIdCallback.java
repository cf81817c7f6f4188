/*
 * Receives a group id through a generic varargs callback and stores it on the fragment through
 * setGroupId.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.common.app.BaseApplication;

public class GroupIdCallback implements Callback {
    public static ChangeQuickRedirect quickRedirect;
    final VideoDetailFragment fragment;

    GroupIdCallback(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        // A patched implementation returns its own result, which replaces the null this method
        // otherwise always returns.
        if (PatchProxy.isSupport(new Object[]{args}, this, quickRedirect, false, 11077, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, quickRedirect, false, 11077, new Class[]{Object[].class}, Object.class);
        }
        // Only a first argument that is a Long is used. A null or empty argument array, or a first
        // argument of another type such as an Integer, leaves the fragment unchanged.
        if (args != null && args.length > 0 && (args[0] instanceof Long)) {
            long groupId = ((Long) args[0]).longValue();
            this.fragment.setGroupId(groupId);
            Article article = this.fragment.getArticle();
            if (article != null) {
                long mGroupId = article.mGroupId;
            }
        }
        return null;
    }
}
