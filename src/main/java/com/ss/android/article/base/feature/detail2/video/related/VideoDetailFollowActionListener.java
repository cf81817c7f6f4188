/*
 * Runs just before the follow button sends a request. It works out the current follow state, marks
 * the matching model as loading and rebinds it, so the button can show progress. It then passes
 * that state, the media id and the user id to host.sendFollowEvent.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailFollowActionListener implements FollowButton.FollowActionPreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;

    VideoDetailFollowActionListener(VideoContentHolder host) {
        this.host = host;
    }

    @Override
    public void onPreAction() {
        // When PatchProxy reports a replacement, it runs instead and the body is skipped.
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 11346, new Class[] {}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 11346, new Class[] {}, Void.TYPE);
            return;
        }
        long newUserId = host.getFollowUserId();

        // Starts from the UGC user's follow flag, or false with no user. An entry item, when
        // present, overrides it with its subscribed state.
        boolean isFollow = host.ugcUser != null ?
                host.ugcUser.follow : false;

        if (host.videoDetailInfo != null && host.videoDetailInfo.entryItem != null) {
            isFollow = host.videoDetailInfo.entryItem.isSubscribed();
        }

        long mediaId = host.getDetailMediaId();

        // True only when this is a follow (not yet followed); an unfollow sets false. Untouched
        // when subscribing is disabled.
        if (host.isSubscribeEnabled) {
            host.isSubscribeLoading = !isFollow;
        }

        // Video articles with a ugcUser take the user path, otherwise the entry item path. When
        // neither applies nothing is marked loading, but the event is still sent.
        if (host.ugcUser != null && host.videoArticle != null && host.videoArticle.isVideoArticle()) {
            host.ugcUser.isLoading = true;
            host.bindFollowState();
        } else if (host.videoDetailInfo != null && host.videoDetailInfo.entryItem != null) {
            host.videoDetailInfo.entryItem.mIsLoading = true;
            host.bindSubscribeState();
        }
        host.sendFollowEvent(isFollow, false, mediaId, newUserId);
    }
}
