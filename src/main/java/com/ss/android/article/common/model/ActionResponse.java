package com.ss.android.article.common.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.common.http.ErrorResponse;

/**
 * Body of an action request (digg, bury, follow, report, feedback): the error code, 0 on success,
 * and the tips to show otherwise.
 */
public class ActionResponse implements ErrorResponse {
    @SerializedName("err_no")
    public int mErrorCode;
    @SerializedName("err_tips")
    public String mErrorTips;

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }
}
