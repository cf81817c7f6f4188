/*
 * Click handler for the detail title bar's buttons. doClick compares the clicked view's id with
 * ten button ids and forwards the click to the matching callback on DetailTitleBar. Eight ids go
 * to childViewClickCallback, the author avatar goes to userAvatarClickListener and the
 * follow-question button goes to followQuestionListener. Each callback is read at click time and
 * skipped when null, and an id matching none of the ten does nothing.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.weather.R;

public class TitleBarClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    TitleBarClickListener(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // com.ss.android.account.listener.AccountEditClickListener
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11516, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11516, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only address_edit and question_follow_btn pass the clicked view on; the other callbacks
        // take no arguments.
        int id = view.getId();
        if (id == R.id.back) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onBackClicked();
            }
        } else if (id == R.id.top_more_title) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onMoreTitleClicked();
            }
        } else if (id == R.id.original_author_avatar) {
            if (this.titleBar.userAvatarClickListener != null) {
                this.titleBar.userAvatarClickListener.onUserAvatarClick();
            }
        } else if (id == R.id.close_all_webpage) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onCloseAllWebpageClicked();
            }
        } else if (id == R.id.share_wechat) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onWechatShareClicked();
            }
        } else if (id == R.id.share_wxtimeline) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onTimelineShareClicked();
            }
        } else if (id == R.id.address_edit) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onAddressEditClicked(view);
            }
        } else if (id == R.id.info_back) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onInfoBackClicked();
            }
        } else if (id == R.id.share_qq) {
            if (this.titleBar.childViewClickCallback != null) {
                this.titleBar.childViewClickCallback.onQqShareClicked();
            }
        } else if (id == R.id.question_follow_btn && this.titleBar.followQuestionListener != null) {
            this.titleBar.followQuestionListener.onFollowQuestionClick(view);
        }
    }
}
