/*
 * Pages through a list of FeedUser entries identified by listId, fetching each page by offset and
 * parsing the JSON reply into a ListManager LoadResult. The token string is the base of every
 * request URL. mergeItems drops users already present, and anonymousCount keeps the figure from
 * the latest successful page for callers to read.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.monitor.MonitorLogger;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUserListManager extends ListManager<FeedUser> {
    public static ChangeQuickRedirect patchRedirect;
    private String token;
    private long listId;
    /**
     * Overwritten by each successful loadItems call and otherwise changed only through
     * setAnonymousCount.
     */
    private int anonymousCount = 0;

    public UpdateUserListManager(Context context, String token, long listId) {
        super(context);
        this.token = token;
        this.listId = listId;
    }

    @Override
    public List<FeedUser> mergeItems(List<FeedUser> items, List<FeedUser> merged) {
        if (PatchProxy.isSupport(new Object[]{items, merged}, this, patchRedirect, false, 14333, new Class[]{List.class, List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{items, merged}, this, patchRedirect, false, 14333, new Class[]{List.class, List.class}, List.class);
        } else if (items == null || items.isEmpty()) {
            return merged;
        } else {
            if (merged == null || merged.isEmpty()) {
                return merged;
            }
            Set<Long> old = new HashSet();
            for (FeedUser item : items) {
                old.add(Long.valueOf(item.userId));
            }
            List<FeedUser> result = new ArrayList();
            for (FeedUser item2 : merged) {
                if (!old.contains(Long.valueOf(item2.userId))) {
                    result.add(item2);
                }
            }
            return result;
        }
    }

    @Override
    public boolean loadItems(boolean firstPage, String cursor, int offset, LoadResult<FeedUser> loadResult) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), cursor, new Integer(offset), loadResult}, this, patchRedirect, false, 14334, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, LoadResult.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), cursor, new Integer(offset), loadResult}, this, patchRedirect, false, 14334, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, LoadResult.class}, Boolean.TYPE)).booleanValue();
        }
        NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(this.appContext);
        if (networkType == NetworkUtils.NetworkType.NONE) {
            loadResult.errorCode = 12;
            return false;
        }
        // A non-positive page size falls back to 20.
        int count = pageSizeFor(true, networkType);
        if (count <= 0) {
            count = 20;
        }
        UrlParamBuilder builder = new UrlParamBuilder(this.token);
        builder.addLongParam("id", this.listId);
        builder.addIntParam("count", count);
        builder.addIntParam("offset", offset);
        String response = NetworkUtils2.fetch(204800, builder.buildUrl());
        // An empty response fails without setting errorCode.
        if (StringUtils.isEmpty(response)) {
            return false;
        }
        // getString and getJSONObject throw JSONException when a key is missing or the reply is
        // not JSON, and the exception reaches the caller through throws Throwable; data must be an
        // object even on failure.
        JSONObject userObj = new JSONObject(response);
        String msg = userObj.getString("message");
        JSONObject dataObj = userObj.getJSONObject("data");
        if ("success".equals(msg)) {
            JSONArray array = dataObj.getJSONArray("data");
            List<FeedUser> userList = new ArrayList();
            int len = array.length();
            for (int idx = 0; idx < len; idx++) {
                // Entries for which FeedUser.fromJson returns null are skipped, so items can be
                // shorter than the array.
                FeedUser user = FeedUser.fromJson(array.getJSONObject(idx), false);
                if (user != null) {
                    userList.add(user);
                }
            }
            loadResult.items = userList;
            loadResult.reqKey = dataObj.optString("cache_token");
            loadResult.count = dataObj.optInt("total_count");
            loadResult.hasMore = dataObj.optBoolean("has_more");
            loadResult.dataTime = dataObj.optLong("last_timestamp");
            this.anonymousCount = dataObj.optInt("anonymous_count");
            return true;
        } else if (!"error".equals(msg) || !"session_expired".equals(dataObj.optString("name"))) {
            Logger.d("UserListManager", "get user list failed: " + response);
            return false;
        } else {
            loadResult.errorCode = 105;
            // The expiry is also reported to MonitorLogger together with the token before
            // returning false.
            MonitorLogger.getInstance().log(this.token, 2, "2_UpdateUserListManager_loadData", 105, "session_expire", "articlebase module & UpdateUserListManager.java");
            return false;
        }
    }

    public int getAnonymousCount() {
        return this.anonymousCount;
    }

    public void setAnonymousCount(int anonymousCount) {
        this.anonymousCount = anonymousCount;
    }
}
