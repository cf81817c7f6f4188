package com.ss.android.emoji;

import android.text.TextUtils;

import com.bytedance.retrofit2.ae;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.emoji.util.EmojiPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's default_seq as the sort order for EmojiManager.getEmojiSortList.
 */
public class EmojiSortCallback implements e<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final EmojiManager manager;

    EmojiSortCallback(EmojiManager manager) {
        this.manager = manager;
    }

    /**
     * Prefs are overwritten only when err_no is 0 and default_seq is non-empty. Otherwise the
     * previous order stays. A missing or malformed data field throws and is ignored.
     */
    @Override
    public void a(b_2<String> apiCall, final ae<String> apiResponse) {
        if(PatchProxy.isSupport(new Object[]{apiCall,apiResponse},this,changeQuickRedirect,false,20596,new Class[]{b_2.class,ae.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{apiCall,apiResponse},this,changeQuickRedirect,false,20596,new Class[]{b_2.class,ae.class},Void.TYPE);
        }else {
            if (apiResponse != null && !TextUtils.isEmpty(apiResponse.e())) {
                try {
                    JSONObject root = new JSONObject(apiResponse.e());
                    int code = root.optInt("err_no", -1);
                    if (code == 0) {
                        JSONObject data = new JSONObject(root.optString("data"));
                        JSONArray defaultSeq = data.optJSONArray("default_seq");
                        if (defaultSeq != null && defaultSeq.length() > 0) {
                            EmojiPrefs.saveSortEmojiCodes(defaultSeq.toString());
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

    }

    /**
     * Failures are dropped. The check time was already saved, so no retry happens before the
     * interval passes.
     */
    @Override
    public void a(b_2<String> apiCall, Throwable throwable) {

    }
}
