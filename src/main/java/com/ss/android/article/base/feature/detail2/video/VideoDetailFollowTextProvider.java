/*
 * Chooses the label shown on the follow button from a relation model, with separate wording for a
 * UGC user and for a PGC entry. It returns null when the relation is null, or when there is
 * neither a UGC user nor a PGC entry.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.article.common.DefaultCountHolder;
import com.ss.android.article.weather.R;

public class VideoDetailFollowTextProvider implements FollowButton.FollowTextPresenter {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailUserFollowLayout layout;

    VideoDetailFollowTextProvider(VideoDetailUserFollowLayout layout) {
        this.layout = layout;
    }

    @Override
    public String formatText(RelationModel relation, boolean needReversal, int originStyle) {
        if (PatchProxy.isSupport(new Object[]{relation, new Byte(needReversal ? (byte) 1 : (byte) 0), new Integer(originStyle)}, this, patchRedirect, false, 11197, new Class[]{RelationModel.class, Boolean.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{relation, new Byte(needReversal ? (byte) 1 : (byte) 0), new Integer(originStyle)}, this, patchRedirect, false, 11197, new Class[]{RelationModel.class, Boolean.TYPE, Integer.TYPE}, String.class);
        } else if (relation == null) {
            return null;
        } else {
            // The plain follow text is the default and is kept when no branch below replaces it.
            String followText = this.layout.getContext().getResources().getString(R.string.video_detail_pgc_follow);
            if (this.layout.ugcUser != null) {
                // For a UGC user, mutual following gets the verbose followed text and one-way
                // following gets the short followed text.
                if (relation.isFollowing() && relation.isFollowed()) {
                    followText = this.layout.getContext().getResources().getString(R.string.video_detail_pgc_followed_verbose);
                } else if (relation.isFollowing() && !relation.isFollowed()) {
                    followText = this.layout.getContext().getResources().getString(R.string.video_detail_pgc_followed);
                } else if (!relation.isFollowing()) {
                    followText = this.layout.getContext().getResources().getString(R.string.video_detail_pgc_follow);
                }
            } else if (this.layout.pgcInfo == null || this.layout.pgcInfo.entryItem == null) {
                return null;
            } else {
                // isNew holds when DefaultCountHolder reports 2, and it switches the PGC wording
                // from subscribe/subscribed to follow/followed.
                boolean isNew = DefaultCountHolder.getValue() == 2;
                if (relation.isFollowing()) {
                    followText = this.layout.getResources().getString(isNew ? R.string.video_detail_pgc_followed : R.string.video_detail_pgc_subscribed);
                } else {
                    // When not following under isNew, the default follow text is kept.
                    followText = !isNew ? this.layout.getResources().getString(R.string.video_detail_pgc_subscribe) : followText;
                }
            }
            return followText;
        }
    }
}
