/*
 * Turns verification-code reply messages into callback calls. A message with what 10 and a
 * ProfileResult dispatches its profileInfo as success. A message with what 11 and an ApiError2
 * dispatches the error, with text from the requester's getErrorMessage. Any other message, or a
 * matching what with the wrong object type, is ignored; AccountRequester.verifyCode creates this
 * handler.
 */
package com.ss.android.account.v2.network;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.api.AccountApiClient.ApiError2;
import com.ss.android.account.activity.api.AccountApiClient.ProfileResult;

public class ProfileResponseHandler implements WeakHandler.IHandler {
    public static ChangeQuickRedirect changeRedirect;
    final AccountCallback callback;
    /**
     * Requester used only for getErrorMessage when turning an error into text.
     */
    final AccountRequester outer;

    ProfileResponseHandler(AccountRequester accountRequester, AccountCallback callback) {
        this.outer = accountRequester;
        this.callback = callback;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 6734, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 6734, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.what == 10 && (msg.obj instanceof ProfileResult)) {
            ProfileResult result = (ProfileResult) msg.obj;
            // A null callback drops the reply; otherwise AccountCallback still skips onSuccess if
            // cancel already ran.
            if (this.callback != null) {
                this.callback.dispatchSuccess(result.profileInfo);
            }
        } else if (msg.what == 11 && (msg.obj instanceof ApiError2)) {
            ApiError2 error = (ApiError2) msg.obj;
            if (this.callback != null) {
                this.callback.dispatchError(error.errorCode, this.outer.getErrorMessage(error), error);
            }
        }
    }
}
