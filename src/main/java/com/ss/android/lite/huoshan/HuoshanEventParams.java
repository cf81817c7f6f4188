/*
 * Holds the logging parameters of the short-video tab (category name, list entrance and entry
 * source) and copies them as JSON fields into an event payload. putParams writes into a caller's
 * JSONObject, while getEventObject builds a new one. Both skip empty values, so a field left null
 * or "" leaves its key out.
 */
package com.ss.android.lite.huoshan;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件参数
 */

public class HuoshanEventParams implements Serializable {

    /**
     * Redirect read by PatchProxy.isSupport at the top of each method; when it reports support for
     * the method id, the call goes to accessDispatch instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mCategoryName = "hotsoon_video";
    public String mFavCategoryName = "favorite_tab";
    /**
     * Has no default, so list_entrance is emitted only after a caller assigns it.
     */
    public String mListEntrance;
    public String mEnterFrom = "click_category";

    public void putParams(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 21222, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 21222, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            // Any JSONException is swallowed, so keys written before it stay in the object.
            try {
                if (!TextUtils.isEmpty(mCategoryName)) {
                    // put replaces any category_name already present in the caller's object.
                    jsonObject.put("category_name", mCategoryName);
                }
                if (!TextUtils.isEmpty(mListEntrance)) {
                    jsonObject.put("list_entrance", mListEntrance);
                }
                if (!TextUtils.isEmpty(mEnterFrom)) {
                    jsonObject.put("enter_from", mEnterFrom);
                }
            } catch (JSONException e) {
            }
        }
    }

    public JSONObject getEventObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21223, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21223, new Class[0], JSONObject.class);
        }
        // Uses the same three keys and empty checks as putParams, but writes into a new object;
        // with every field empty the result is {}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mCategoryName)) {
                jsonObject.put("category_name", mCategoryName);
            }
            if (!TextUtils.isEmpty(mListEntrance)) {
                jsonObject.put("list_entrance", mListEntrance);
            }
            if (!TextUtils.isEmpty(mEnterFrom)) {
                jsonObject.put("enter_from", mEnterFrom);
            }
        } catch (JSONException e) {
        }

        return jsonObject;
    }
}
