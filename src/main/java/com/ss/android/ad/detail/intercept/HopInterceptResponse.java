/*
 * Gson-mapped response of the intercept check, holding a "message" string and a "data" object with
 * no fields, each with a plain getter and setter; IHopInterceptApi returns it.
 */
package com.ss.android.ad.detail.intercept;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class HopInterceptResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("data")
    private Data mData;

    public static class Data {
    }

    public String getMessage() {
        return mMessage;
    }

    public Data getData() {
        return mData;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setData(Data data) {
        mData = data;
    }
}
