/*
 * Click handler that flips a video cell's like state on the article, updates the like view to
 * match, and reports and logs the change.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.AccountActionHandler;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;

public class LikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoFeedCell owner;

    LikeClickListener(VideoFeedCell videoFeedCell) {
        this.owner = videoFeedCell;
    }

    @Override
    public void onClick(View view) {
        // Starts true and is cleared below when the new state is not positive.
        boolean isLiked = true;
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12498, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12498, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Toggles the like state between 0 and 1
        this.owner.article.entityFollowed = this.owner.article.entityFollowed == 0 ? 1 : 0;
        // Any value other than 0 becomes 0, so a stored 2 ends up unliked. The flip happens before
        // the view update, report and log, so all three see the new state.
        if (this.owner.article.entityFollowed <= 0) {
            isLiked = false;
        }
        this.owner.entityLike.setSelected(isLiked);
        this.owner.entityLike.setText(isLiked ? R.string.liked : R.string.like);
        AccountActionHandler.reportLikeAction(this.owner.context, this.owner.article);
        // The event name follows the new state: "list_like" after liking, "list_unlike" after
        // unliking.
        EventLogger2.onEvent(this.owner.context, "like", isLiked ? "list_like" : "list_unlike", this.owner.article.mGroupId, 0L, this.owner.refreshVideoCoverTheme());
    }
}
