/*
 * Turns user-info reply messages into callback calls for AccountRequester.fetchInfo. A message
 * with what 10 and a LoginResult dispatches its info field as success. A message with what 11 and
 * an ApiError2 dispatches the code, the text from getErrorMessage, and the error. Messages with
 * any other what or object type are dropped. The callback is declared without a type argument, so
 * info is passed with no check against the callback's type parameter.
 */
package com.ss.android.account.v2.network;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.api.AccountApiClient.ApiError2;
import com.ss.android.account.activity.api.AccountApiClient.LoginResult;

public class UserInfoResponseHandler implements WeakHandler.IHandler {
    public static ChangeQuickRedirect changeRedirect;
    final AccountCallback callback;
    final AccountRequester outer;

    UserInfoResponseHandler(AccountRequester accountRequester, AccountCallback callback) {
        this.outer = accountRequester;
        this.callback = callback;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 6733, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 6733, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.what == 10 && (msg.obj instanceof LoginResult)) {
            LoginResult result = (LoginResult) msg.obj;
            if (this.callback != null) {
                this.callback.dispatchSuccess(result.info);
            }
        } else if (msg.what == 11 && (msg.obj instanceof ApiError2)) {
            ApiError2 error = (ApiError2) msg.obj;
            if (this.callback != null) {
                // getErrorMessage replaces an empty message, for example with the no-network text
                // for code 12.
                this.callback.dispatchError(error.errorCode, this.outer.getErrorMessage(error), error);
            }
        }
    }
}
