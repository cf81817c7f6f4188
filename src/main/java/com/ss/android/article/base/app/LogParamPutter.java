/*
 * Impression JSON hook that writes each name and value into the impression JSON, rewriting
 * local-news channel names on the way. The pre-build and post-build callbacks do nothing, so put
 * is the only method that changes the output.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.action.impression.ActionInfo;

import org.json.JSONObject;

public class LogParamPutter implements ImpressionHelper.ImpressionJsonHook{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reference to its owner.
     */
    final BaseApplication owner;

    /* package */ LogParamPutter(BaseApplication owner) {
        this.owner = owner;
    }

    @Override
    public void onPreBuild(JSONObject jsonObject, ActionInfo actionInfo) {
    }

    @Override
    public void put(JSONObject jsonObject, String name, Object value) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, name, value}, this, changeQuickRedirect, false, 7788, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject, name, value}, this, changeQuickRedirect, false, 7788, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // A null object, empty name or null value is dropped silently, so JSONObject.put never
        // receives a null key or value.
        if (jsonObject == null || StringUtils.isEmpty(name) || value == null) {
            return;
        }

        try {
            String prefix = "news_local_";
            // local channel keys are reported as "news_local", the rest of the key goes to "city"
            if ("key_name".equals(name) && value instanceof String && ((String) value).startsWith(prefix)) {
                // For key_name "news_local_beijing", len is 11 and the value is longer, so city
                // becomes "beijing" and key_name becomes "news_local"; for exactly "news_local_"
                // no city is written but key_name is still rewritten.
                int len = prefix.length();
                if (((String) value).length() > len) {
                    jsonObject.put("city", ((String) value).substring(len));
                }
                name = "key_name";
                value = "news_local";
            }
            jsonObject.put(name, value);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPostBuild(JSONObject jsonObject, ActionInfo actionInfo) {
    }
}
