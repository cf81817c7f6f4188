package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;

/**
 * The one click listener of the profile header's views: the star chart, the arrow that opens the
 * recommend panel, account edit, the followings and fans counts, the avatar and unblocking.
 */
class FollowActionListener extends AccountEditClickListener {
    final ProfileHeaderPresenter presenter;

    FollowActionListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doClick(View v) {
        ProfileHeaderPresenter p = presenter;
        if (v == p.attentionArrowLayout) {
            p.toggleRecommend();
            return;
        }
        // The actions need the profile, which the reporter is made with.
        ProfileActionHandler handler = p.followReporter;
        if (handler == null) {
            return;
        }
        if (v == p.starListText) {
            handler.openStarChart();
        } else if (v == p.userSettingText) {
            handler.openAccountEdit();
        } else if (v == p.attentionNumText || v == p.attentionNumNatText || v == p.attentionTipText) {
            handler.openFollowsList();
        } else if (v == p.fansNumText || v == p.fansNumNatText || v == p.fansTipText) {
            handler.openFansList();
        } else if (v == p.avatarImage) {
            handler.showAvatar();
        } else if (v == p.unblockingText) {
            handler.onBlockClick();
        }
    }
}
