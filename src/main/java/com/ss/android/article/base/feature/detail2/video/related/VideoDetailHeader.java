/*
 * Builds the user-info header shown above a video detail list and keeps its follow widget in step
 * with a second, outer follow layout held by the caller. The constructor inflates the header
 * without attaching it, so the caller adds getHeaderView() to the list. setOuterFollowLayout must
 * be called before the outer sync can happen. The header registers as the inner layout's follow
 * pre-action. beforeFollow then hooks it as the follow button's done listener, and onActionDone
 * copies the outer layout's fan count into the inner one.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.video.VideoDetailUserFollowLayout;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;

public class VideoDetailHeader implements View.OnClickListener, FollowButton.FollowActionDoneListener, VideoDetailUserFollowLayout.FollowPreAction {
    private Context context;
    private ViewGroup listContainer;
    private View headerView;
    /**
     * Follow layout inside the inflated header, assigned in inflateHeader.
     */
    private VideoDetailUserFollowLayout userFollowLayout;
    /**
     * Set by the caller through setOuterFollowLayout. While it is null, list scrolling in
     * beforeFollow and the fan count copy are skipped.
     */
    private VideoDetailUserFollowLayout outerFollowLayout;
    /**
     * Fetched lazily from userFollowLayout on the first beforeFollow.
     */
    private FollowButton followButton;
    private RelativeLayout expandLayout;
    private NightModeAsyncImageView expandIcon;
    private boolean expanded;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoDetailHeader(Context context, ViewGroup listContainer) {
        this.context = context;
        this.listContainer = listContainer;
        // Inflating here means headerView and userFollowLayout are ready as soon as the
        // constructor returns.
        inflateHeader(listContainer);
    }

    private void inflateHeader(ViewGroup container) {
        // When PatchProxy reports a replacement, it runs instead of the inflation below.
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, 11282, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, 11282, new Class[]{ViewGroup.class}, Void.TYPE);
        } else {
            // With attachToRoot false the container only supplies layout params, and the view is
            // not added to it.
            headerView = LayoutInflater.from(context).inflate(R.layout.header_user_info, container, false);
            userFollowLayout = headerView.findViewById(R.id.user_info);
            userFollowLayout.setOnFollowPreAction(this);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setOuterFollowLayout(VideoDetailUserFollowLayout outer) {
        this.outerFollowLayout = outer;
    }

    public void setFollowVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11283, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11283, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // GONE frees the layout's space; VISIBLE shows it again.
            ViewUtils.setViewVisibility(userFollowLayout, visible ? View.VISIBLE : View.GONE);
        }
    }

    public void bindUserInfo(Article article, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, changeQuickRedirect, false, 11284, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, changeQuickRedirect, false, 11284, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else if (userFollowLayout != null) {
            userFollowLayout.bindData(article, articleInfo);
        }
    }

    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11285, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11285, new Class[]{boolean.class}, Void.TYPE);
        } else if (userFollowLayout != null) {
            // The colour is read from resources on every call, then the follow state is redrawn
            // for the given mode.
            userFollowLayout.setBackgroundColor(context.getResources().getColor(R.color.ssxinmian4));
            userFollowLayout.updateFollowState(nightMode);
        }
    }

    @Override
    public void beforeFollow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11286, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11286, new Class[0], Void.TYPE);
            return;
        }
        // Scrolls to list position 1 and refreshes the outer button only for a ListView with more
        // than one child and an outer layout set. Example: a ListView with 3 children and an outer
        // layout scrolls; one with 1 child does not.
        if (listContainer instanceof ListView && listContainer.getChildCount() > 1 && outerFollowLayout != null) {
            ((ListView) listContainer).setSelection(1);
            outerFollowLayout.refreshFollowButton();
        }

        // Cached after the first lookup. The done listener is set again on each call.
        if (followButton == null && userFollowLayout != null) {
            followButton = userFollowLayout.getFollowButton();
        }
        if (followButton != null) {
            followButton.setFollowActionDoneListener(this);
        }
    }

    public void setExpanded(boolean expanded) {
        if (PatchProxy.isSupport(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11287, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11287, new Class[]{boolean.class}, Void.TYPE);
        } else if (expandIcon != null) {
            ViewUtils.setViewVisibility(expandLayout, View.VISIBLE);
            expandLayout.setOnClickListener(this);
            expandIcon.setRotation(0.0f);
            this.expanded = true;
            if (followButton != null) {
                followButton.refreshStyle(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11289, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11289, new Class[]{View.class}, Void.TYPE);
            return;
        }
        setExpanded(false);
        if (listContainer instanceof ListView) {
            ((ListView) listContainer).setSelection(1);
        }
        // The outer layout is made visible and told to refresh from its follow state.
        if (outerFollowLayout != null) {
            ViewUtils.setViewVisibility(outerFollowLayout, View.VISIBLE);
            outerFollowLayout.onFollowStateChanged();
        }
    }

    @Override
    public boolean onActionDone(boolean fromFollowBtn, int requestType, int oldState, RelationModel relationModel) {
        boolean b;
        if (PatchProxy.isSupport(new Object[]{new Byte(fromFollowBtn ? (byte) 1 : (byte) 0), new Integer(requestType), new Integer(oldState), relationModel}, this, changeQuickRedirect, false, 11290, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE)) {
            b = (Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(fromFollowBtn ? (byte) 1 : (byte) 0), new Integer(requestType), new Integer(oldState), relationModel}, this, changeQuickRedirect, false, 11290, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE);
        } else {
            // Only request types 0 and 1009 copy counts, and only when both layouts exist.
            // Example: requestType 1009 with both layouts set writes the outer fan count into both
            // the inner count and count-number fields. Without a patch, true is always returned.
            if (((requestType == 0 || requestType == 1009) && userFollowLayout != null) && this.outerFollowLayout != null) {
                int fansCount = this.outerFollowLayout.getFansCount();
                userFollowLayout.setFansCount(fansCount);
                userFollowLayout.setFansCountNum(fansCount);
            }
            b = true;
        }
        return b;
    }
}
