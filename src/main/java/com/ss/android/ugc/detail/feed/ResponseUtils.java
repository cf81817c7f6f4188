/*
 * Reports whether a JSON response body carries a message field equal to "success".
 */
package com.ss.android.ugc.detail.feed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ResponseUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSuccessMessage(String responseBody) {
        if (PatchProxy.isSupport(new Object[]{responseBody}, null, changeQuickRedirect, true, 27120, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{responseBody}, null, changeQuickRedirect, true, 27120, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // A null or malformed body throws here; the exception is printed and the method
            // returns false.
            JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.has("message")) {
                // The comparison is case-sensitive: {"message":"success"} gives true,
                // {"message":"Success"} gives false, and a body without a message key also gives
                // false.
                return TextUtils.equals(jsonObject.optString("message"), "success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
