/*
 * Handles a tap on the publish button. It reports the tap on MessageBus and stops when the device
 * is offline or a send is running. Otherwise it copies the typed text into
 * CommentDraftManager.pendingComment. It then sends through the dialog, or starts login when the
 * user is not signed in.
 */
package com.ss.android.ugc.detail.detail;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.activity.DetailActionEvent;

public class CommentSubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentPublishDialog dialog;

    CommentSubmitClickListener(CommentPublishDialog commentPublishDialog) {
        dialog = commentPublishDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 26145, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 26145, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Posted before any check, so even a tap rejected for lack of network is reported.
        MessageBus.post(new DetailActionEvent(2, null));

        if (!NetworkUtils.isNetworkAvailable(dialog.context)) {
            ToastUtils.showToast(dialog.context, R.string.network_unavailable);
            return;
        }

        if (CommentDraftManager.isSending()) {
            return;
        }

        // Stored before the login check so the text survives a detour through login; sendComment
        // reads it from here.
        CommentDraftManager.pendingComment = dialog.commentEdit.getText().toString();
        boolean logined = SpipeData.getInstance().isLogin();
        if (!logined) {
            AccountLoginService accountLoginService = ServiceLocator.getService(AccountLoginService.class);
            Activity ownerActivity = dialog.getOwnerActivity();
            // Login starts only when the service is registered and the dialog still has an owner
            // activity; otherwise the tap ends here.
            if (accountLoginService != null && ownerActivity != null) {
                accountLoginService.startLogin(ownerActivity, LoginDialogArguments.buildArguments("title_post", "post_comment"));
            }
        } else {
            dialog.sendComment();
        }
    }
}
