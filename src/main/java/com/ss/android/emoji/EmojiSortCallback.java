/*
 * Handles the server response carrying the emoji board's sort order. A successful reply's
 * default_seq array is stored in preferences, where EmojiManager.getSortList reads it ahead of the
 * bundled default. Failures and malformed bodies leave the stored order as it was.
 */
package com.ss.android.emoji;

import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.emoji.util.EmojiPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiSortCallback implements Callback<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager that created this callback; the handlers shown here do not use it.
     */
    final EmojiManager manager;

    EmojiSortCallback(EmojiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<String> apiCall, final SsResponse<String> apiResponse) {
        if(PatchProxy.isSupport(new Object[]{apiCall,apiResponse},this,changeQuickRedirect,false,20596,new Class[]{Call.class,SsResponse.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{apiCall,apiResponse},this,changeQuickRedirect,false,20596,new Class[]{Call.class,SsResponse.class},Void.TYPE);
        }else {
            // The body must be JSON with err_no 0. A missing err_no reads as -1 and is ignored.
            if (apiResponse != null && !TextUtils.isEmpty(apiResponse.body())) {
                try {
                    JSONObject root = new JSONObject(apiResponse.body());
                    int code = root.optInt("err_no", -1);
                    if (code == 0) {
                        // data is read with optString and parsed again, which works whether the
                        // server sends it as an object or as a JSON-encoded string.
                        JSONObject data = new JSONObject(root.optString("data"));
                        JSONArray defaultSeq = data.optJSONArray("default_seq");
                        // An empty or absent default_seq is not saved, so the previous order stays
                        // in use.
                        if (defaultSeq != null && defaultSeq.length() > 0) {
                            EmojiPrefs.saveSortList(defaultSeq.toString());
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

    }

    /**
     * Does nothing; the next fetch waits for the interval set before the request.
     */
    @Override
    public void onFailure(Call<String> apiCall, Throwable throwable) {

    }
}
