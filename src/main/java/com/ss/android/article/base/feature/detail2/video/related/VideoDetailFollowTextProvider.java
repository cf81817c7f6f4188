/*
 * Picks the follow button's label from a RelationModel, based on which source the host holds: a
 * UGC user, a detail entry item, or neither. Each label is loaded from string resources through
 * host.context.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.article.weather.R;

public class VideoDetailFollowTextProvider implements FollowButton.FollowTextPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;

    VideoDetailFollowTextProvider(VideoContentHolder host) {
        this.host = host;
    }

    @Override
    public String formatText(RelationModel m, boolean isFollowed, int layoutStyle) {
        // When PatchProxy reports a replacement, its returned string is used instead.
        if (PatchProxy.isSupport(new Object[] { m, new Byte(isFollowed ? (byte) 1 : (byte) 0), new Integer(layoutStyle) }, this, changeQuickRedirect, false, 11347, new Class[] { RelationModel.class, boolean.class, int.class }, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[] { m, new Byte(isFollowed ? (byte) 1 : (byte) 0), new Integer(layoutStyle) }, this, changeQuickRedirect, false, 11347, new Class[] { RelationModel.class, boolean.class, int.class }, String.class);
        }
        // A null model yields null, as does a host with neither a ugcUser nor an entry item.
        if (m == null) return null;
        // Default label, kept whenever the model is not following.
        String text = host.context.getResources().getString(R.string.video_detail_pgc_follow);
        if (host.ugcUser != null) {
            // ugcUser wins over the entry item. Example: isFollowing true and isFollowed true
            // gives followed_verbose; isFollowing true with isFollowed false gives followed.
            if (m.isFollowing() && m.isFollowed()) {
                text = host.context.getResources().getString(R.string.video_detail_pgc_followed_verbose);
            } else if (m.isFollowing() && !m.isFollowed()) {
                text = host.context.getResources().getString(R.string.video_detail_pgc_followed);
            } else if (!m.isFollowing()) {
                // keep 关注
            }
        } else if (host.videoDetailInfo != null && host.videoDetailInfo.entryItem != null) {
            if (m.isFollowing() && m.isFollowed()) {
                text = host.context.getResources().getString(R.string.video_detail_pgc_followed_verbose);
            } else if (m.isFollowing() && !m.isFollowed()) {
                // The entry item path depends on device. Tablets get the same labels as the user
                // path. On phones, following shows subscribed and not following shows subscribe.
                text = host.isTablet ? host.context.getResources().getString(R.string.video_detail_pgc_followed) : host.context.getResources().getString(R.string.video_detail_pgc_subscribed);
            } else if (!m.isFollowing()) {
                if (host.isTablet) {
                    // keep 关注
                } else {
                    text = host.context.getResources().getString(R.string.video_detail_pgc_subscribe);
                }
            }
        } else {
            text = null;
        }
        return text;
    }
}
