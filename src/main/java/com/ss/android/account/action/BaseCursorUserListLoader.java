package com.ss.android.account.action;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages a user list (the followings or the followers at SpipeData's url), of the reader or of a
 * given user, by offset; the answer's offset is the next page's.
 */
public class BaseCursorUserListLoader extends ListManager<SpipeUser> {
    private final String url;
    private final long userId;

    public BaseCursorUserListLoader(Context context, String url) {
        this(context, url, 0L);
    }

    public BaseCursorUserListLoader(Context context, String url, long userId) {
        super(context);
        this.url = url;
        this.userId = userId;
    }

    @Override
    public boolean loadItems(boolean refresh, String cursor, int offset, LoadResult<SpipeUser> loadResult) throws Throwable {
        UrlParamBuilder builder = new UrlParamBuilder(url);
        builder.addIntParam("offset", offset);
        builder.addIntParam("count", 20);
        StringBuilder request = new StringBuilder(builder.buildUrl());
        appendCursorParam(request);
        String response = NetworkUtils2.fetch(204800, request.toString());
        if (StringUtils.isEmpty(response)) {
            return false;
        }
        JSONObject json = new JSONObject(response);
        if (!"success".equals(json.optString("message"))) {
            return false;
        }
        JSONObject data = json.getJSONObject("data");
        JSONArray array = data.optJSONArray("users");
        List<SpipeUser> users = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            users.add(SpipeUser.parseUser(array.getJSONObject(i)));
        }
        loadResult.items = users;
        loadResult.count = data.optInt("total_count");
        // a visitor list's figures, which ListManager hands on as getNewItemCount and getSizeHint
        loadResult.newItemCount = data.optInt("visit_count_total");
        loadResult.extraHint = data.optInt("visit_count_recent");
        loadResult.hasMore = data.optBoolean("has_more");
        loadResult.reqKey = String.valueOf(data.optInt("offset"));
        // A cursor-paged list keeps the server's cursor in message (see CursorConcernUserList).
        loadResult.message = data.optString("cursor", "");
        return true;
    }

    /** A user just followed joins the list at its top (once). */
    public void addUser(SpipeUser user) {
        if (user == null) {
            return;
        }
        for (SpipeUser held : items) {
            if (held.mUserId == user.mUserId) {
                return;
            }
        }
        items.add(0, user);
        totalCount++;
    }

    /** A user just unfollowed leaves the list. */
    public void removeUser(SpipeUser user) {
        if (user == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).mUserId == user.mUserId) {
                items.remove(i);
                totalCount = Math.max(0, totalCount - 1);
            }
        }
    }

    /** Adds whose list it is; a cursor-paged list adds its cursor first. */
    public void appendCursorParam(StringBuilder builder) {
        if (userId > 0) {
            builder.append("&user_id=").append(userId);
        }
    }

    /** The new items that old does not hold yet, by user id. */
    @Override
    public List<SpipeUser> mergeItems(List<SpipeUser> old, List<SpipeUser> items) {
        if (old == null || old.isEmpty() || items == null) {
            return items;
        }
        Set<Long> ids = new HashSet<>();
        for (SpipeUser user : old) {
            ids.add(user.mUserId);
        }
        List<SpipeUser> result = new ArrayList<>();
        for (SpipeUser user : items) {
            if (!ids.contains(user.mUserId)) {
                result.add(user);
            }
        }
        return result;
    }
}
