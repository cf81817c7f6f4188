/*
 * Runs on the follow button just before a follow or unfollow action. It records the subscription
 * state from before the action, marks the matching user model as loading and refreshes its view,
 * sends the follow event, and lets a pre-action hook run when the button is not yet following.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailFollowListener implements FollowButton.FollowActionPreListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailUserFollowLayout layout;
    final long userId;

    VideoDetailFollowListener(VideoDetailUserFollowLayout layout, long userId) {
        this.layout = layout;
        this.userId = userId;
    }

    @Override
    public void onPreAction() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11196, new Class[0], Void.TYPE);
            return;
        }
        // The prior state comes from the UGC user's follow flag, but a PGC entry, when present,
        // overrides it; with neither present, it is false.
        boolean originSubscribed = this.layout.ugcUser != null ? this.layout.ugcUser.follow : false;
        if (this.layout.pgcInfo != null && this.layout.pgcInfo.entryItem != null) {
            originSubscribed = this.layout.pgcInfo.entryItem.isSubscribed();
        }

        // The UGC loading flag is used only for video articles; otherwise the PGC entry, if there
        // is one, is marked.
        if (this.layout.ugcUser != null && this.layout.itemModel != null && this.layout.itemModel.isVideoArticle()) {
            this.layout.ugcUser.isLoading = true;
            this.layout.updateUgcVisibility(this.layout.ugcUser);
        } else if (this.layout.pgcInfo != null && this.layout.pgcInfo.entryItem != null) {
            this.layout.pgcInfo.entryItem.mIsLoading = true;
            this.layout.updatePgcVisibility(this.layout.pgcInfo);
        }
        // The event is sent with the state from before the action, captured above.
        this.layout.sendFollowEvent(originSubscribed, false, this.layout.getMediaId(), this.userId);
        // beforeFollow runs only when the button is not currently following.
        if (this.layout.followPreAction != null && this.layout.followButton != null && !this.layout.followButton.isFollowing()) {
            this.layout.followPreAction.beforeFollow();
        }
    }
}
