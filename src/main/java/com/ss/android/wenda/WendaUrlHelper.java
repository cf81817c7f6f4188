/*
 * Merges tracking keys such as source and enter_from into a JSON string that callers carry under
 * the name url, and returns the updated string. appendSourceParams either builds that JSON from
 * scratch when there is none or adds source to the existing JSON. appendEnterFromParams then
 * replaces enter_from and keeps the prior value as parent_enterfrom. Each method first offers its
 * call to the Robust patch hook, which may return a patched result instead.
 */
package com.ss.android.wenda;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.json.JsonBuilder;

import org.json.JSONObject;

/**
 * Wenda UrlHelper
 */
public class WendaUrlHelper {
    /**
     * Robust hook checked at the start of both methods; when a patch claims the call, its result
     * is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * When StringUtils.isEmpty(url) holds, builds a new JSON string holding source and enter_from. Otherwise only
     * source is written into the existing JSON, and enter_from is left to appendEnterFromParams.
     */
    public static String appendSourceParams(String url, String finalEnterFrom, String finalSource) {
        if (PatchProxy.isSupport(new Object[]{url, finalEnterFrom, finalSource}, null, patchRedirect, true, 30577, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, finalEnterFrom, finalSource}, null, patchRedirect, true, 30577, new Class[]{String.class, String.class, String.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (!StringUtils.isEmpty(finalSource)) {
                    jsonObject.put("source", finalSource);
                }
                if (!StringUtils.isEmpty(finalEnterFrom)) {
                    jsonObject.put("enter_from", finalEnterFrom);
                }
                // If building the JSON throws, url keeps the empty value it came in with.
                url = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!StringUtils.isEmpty(finalSource)) {
                url = JsonBuilder.put(url, "source", finalSource);
            }
        }
        return url;
    }

    /**
     * 针对 enter_from 的特殊性
     *
     * @param url 之前的 json 参数
     * @param finalEnterFrom  后插入进去的 enterfrom
     */
    public static String appendEnterFromParams(String url, String finalEnterFrom) {
        if (PatchProxy.isSupport(new Object[]{url, finalEnterFrom}, null, patchRedirect, true, 30578, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, finalEnterFrom}, null, patchRedirect, true, 30578, new Class[]{String.class, String.class}, String.class);
        }
        // An empty input is returned unchanged; unlike appendSourceParams, no JSON is created
        // here.
        if (!StringUtils.isEmpty(url)) {
            // The old value is read before the put below, so it survives: {"enter_from":"feed"}
            // with finalEnterFrom "search" gives parent_enterfrom "feed" and enter_from "search".
            String enterFrom = JsonBuilder.optString(url, "enter_from");
            if (!StringUtils.isEmpty(enterFrom)) {
                url = JsonBuilder.put(url, "parent_enterfrom", enterFrom);
            }
            if (!StringUtils.isEmpty(finalEnterFrom)) {
                url = JsonBuilder.put(url, "enter_from", finalEnterFrom);
            }
        }
        return url;
    }
}
