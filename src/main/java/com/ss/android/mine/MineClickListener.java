/*
 * Routes clicks on the account screen's views to the owning MineFragment by view ID. The three
 * login buttons call startLogin with a platform key string. The other listed views each call one
 * opening method on the fragment. Views whose IDs are not listed are ignored. All of this happens
 * in the doClick override, and the fragment reference is fixed at construction.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.weather.R;

public class MineClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment owner;

    MineClickListener(MineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void doClick(View v) {
        // When PatchProxy reports a replacement registered under this method number, that
        // replacement runs and returns, so none of the ID checks below execute.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22712, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22712, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        if (id == R.id.weixin_btn) {
            this.owner.startLogin("weixin");
        } else if (id == R.id.mobile_btn) {
            this.owner.startLogin("mobile");
        } else if (id == R.id.qzone_btn) {
            this.owner.startLogin("qzone_sns");
        } else if (id == R.id.favorite_view) {
            this.owner.openFavorites();
        } else if (id == R.id.notification_view) {
            this.owner.openNotifications();
        } else if (id == R.id.settings_view) {
            this.owner.openSettings();
        } else if (id == R.id.feedback_view) {
            this.owner.openFeedback();
        } else if (id == R.id.events_view) {
            this.owner.openEvents();
        } else if (id == R.id.user_avatar_iv) {
            this.owner.openAvatarEdit();
        } else if (id == R.id.user_name_tv) {
            this.owner.openAvatarEdit();
        }
    }
}
