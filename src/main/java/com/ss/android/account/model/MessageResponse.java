/*
 * Gson-mapped server reply holding the "message" string and its "data" member as an untyped
 * JsonObject.
 */
package com.ss.android.account.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private JsonObject data;

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }
}
