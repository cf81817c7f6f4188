/*
 * Turns SMS-code reply messages into callback calls for AccountRequester.sendSmsCode. A message
 * with what 10 carrying a LogoutResult counts as success and dispatches null. A message with what
 * 11 and an ApiError2 dispatches the error code, the text from getErrorMessage, and the error
 * itself. Any other message is ignored.
 */
package com.ss.android.account.v2.network;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.api.AccountApiClient.ApiError2;
import com.ss.android.account.activity.api.AccountApiClient.LogoutResult;

public class TicketResponseHandler implements WeakHandler.IHandler {
    public static ChangeQuickRedirect changeRedirect;
    final AccountCallback callback;
    final AccountRequester outer;

    TicketResponseHandler(AccountRequester accountRequester, AccountCallback callback) {
        this.outer = accountRequester;
        this.callback = callback;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 6732, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 6732, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.what == 10 && (msg.obj instanceof LogoutResult)) {
            if (this.callback != null) {
                // Only the message's object type is checked; no field of the LogoutResult is read
                // or passed on.
                this.callback.dispatchSuccess(null);
            }
        } else if (msg.what == 11 && (msg.obj instanceof ApiError2)) {
            ApiError2 error = (ApiError2) msg.obj;
            if (this.callback != null) {
                this.callback.dispatchError(error.errorCode, this.outer.getErrorMessage(error), error);
            }
        }
    }
}
