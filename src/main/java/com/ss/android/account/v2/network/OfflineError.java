package com.ss.android.account.v2.network;

import com.ss.android.account.activity.api.AccountApiClient;

/**
 * The error a request gets without asking the server, when the device is offline.
 */
class OfflineError extends AccountApiClient.ApiError2 {
    OfflineError(AccountRequester requester, int errorCode) {
        this.errorCode = errorCode;
    }
}
