/*
 * Fetches search suggestions for a keyword with one HTTP GET and turns the JSON reply into a list
 * of plain strings. fetchSuggestions is the public entry and forwards to requestSuggestions unless
 * a PatchProxy redirect handles the call. The request blocks its thread; the adapter's filter
 * calls it from performFiltering, which Android's Filter runs on a worker thread.
 */
package com.ss.android.article.base.feature.search;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestionApi {
    public static ChangeQuickRedirect quickRedirect;

    public static List<String> fetchSuggestions(String keyword, int category) {
        // When PatchProxy reports a registered redirect for this method, the redirect serves the
        // call and returns its result, and the code below is skipped; the same guard opens most
        // methods in these files.
        if (PatchProxy.isSupport(new Object[]{keyword, category}, null, quickRedirect, true, 13641, new Class[]{String.class, int.class}, List.class)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{keyword, category}, null, quickRedirect, true, 13641, new Class[]{String.class, int.class}, List.class);
        }
        return requestSuggestions(keyword, category);
    }

    public static List<String> requestSuggestions(String keyword, int category) {
        if (PatchProxy.isSupport(new Object[]{keyword, category}, null, quickRedirect, true, 13642, new Class[]{String.class, int.class}, List.class)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{keyword, category}, null, quickRedirect, true, 13642, new Class[]{String.class, int.class}, List.class);
        }
        // The result is never null: it is empty when the keyword is empty, the reply is empty, or
        // its message is not success.
        List<String> suggestList = new ArrayList<String>();
        if (StringUtils.isEmpty(keyword)) {
            return suggestList;
        }
        try {
            UrlParamBuilder builder = new UrlParamBuilder(ApiUrls.searchSugUrl);
            builder.addStringParam("keyword", keyword);
            // Category 2 adds from=media to the query; every other category sends only the
            // keyword.
            if (category == 2) {
                builder.addStringParam("from", "media");
            }
            String response = NetworkUtils2.executeGet(-1, builder.buildUrl());
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                // Any JSON error, such as a missing message key or a non-object entry in data,
                // lands in the catch, so the caller gets whatever entries were added before it.
                if ("success".equals(json.getString("message"))) {
                    JSONArray array = json.optJSONArray("data");
                    // A missing or non-array data field counts as zero entries rather than an
                    // error.
                    int length = array != null ? array.length() : 0;
                    for (int i = 0; i < length; i++) {
                        // optString gives an empty string for an entry without keyword, so such
                        // entries are still added.
                        suggestList.add(array.getJSONObject(i).optString("keyword"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suggestList;
    }
}
