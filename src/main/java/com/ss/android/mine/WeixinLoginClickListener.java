/*
 * Starts a weixin login through AuthorizeActivity when the host's weixin API reports the app is
 * installed, and otherwise shows a toast with an icon.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.article.weather.R;

public class WeixinLoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    WeixinLoginClickListener(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22767, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22767, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.getActivity() != null) {
            // A null wxApi is treated like a missing app: the toast shows and no activity starts,
            // so the host may leave wxApi unset.
            if (this.host.wxApi == null || !this.host.wxApi.isWXAppInstalled()) {
                ViewUtils.showToastWithIcon(this.host.getActivity(), R.drawable.close_popup_textpage, R.string.toast_weixin_not_install_redpacket);
                return;
            }
            Intent intent = new Intent(this.host.getActivity(), AuthorizeActivity.class);
            // AuthorizeActivity picks the login platform from the "platform" extra, here "weixin".
            intent.putExtra("platform", "weixin");
            // The intent starts from the fragment's activity, which the earlier check has shown to
            // be attached.
            this.host.getActivity().startActivity(intent);
        }
    }
}
