/*
 * Sends the comment requests through NetworkUtils2: a POST that diggs or undiggs a comment, a GET
 * for one page of an item's comments, a POST that publishes a comment or reply, and a POST that
 * deletes a comment. Every method is static and lets exceptions from the network call reach its
 * caller, and the controller package runs them inside Callable tasks. Only postComment reads its
 * response; the other POSTs hand back the id they were given, and loadComments returns the raw
 * body.
 */
package com.ss.android.ugc.detail.comment.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.parser.CommentParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Some basic requests for comment
 *
 */

public class CommentApi {
    /**
     * Robust patch hook shared by every method here: while it is null, PatchProxy.isSupport is
     * false and each method runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * digg a comment, or cancel the digg when isDigg is true
     *
     * @return commentId
     */
    public static String diggComment(@NonNull String commentId, String id, boolean isDigg) throws Exception {
        if (PatchProxy.isSupport(new Object[]{commentId, id, isDigg ? (byte) 1 : 0}, null, quickRedirect, true, 26052, new Class[]{String.class, String.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{commentId, id, isDigg ? (byte) 1 : 0}, null, quickRedirect, true, 26052, new Class[]{String.class, String.class, boolean.class}, String.class);
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("comment_id", commentId));
        // Both group_id and item_id take the same id, and both are left out when id is null or
        // empty, so the request then names only the comment.
        if (!TextUtils.isEmpty(id)) {
            params.add(new NameValuePair("group_id", id));
            params.add(new NameValuePair("item_id", id));
        }
        params.add(new NameValuePair("group_type", String.valueOf(2)));
        params.add(new NameValuePair("aggr_type", String.valueOf(1)));
        // A true isDigg sends cancel_digg and false sends digg, so callers pass true to remove an
        // existing digg.
        params.add(new NameValuePair("action", isDigg ? "cancel_digg" : "digg"));
        params.add(new NameValuePair("user_id", SpipeData.getInstance().getUserId() + ""));
        // The response body is ignored; reaching the return means only that executePost did not
        // throw, and the method then echoes the comment id back.
        NetworkUtils2.executePost(0, "https://api.example/2/data/comment_action/", params);

        return commentId;
    }

    /**
     * get comments of a feed item
     *
     * @return the json string
     */
    public static String loadComments(String itemId, long offset, int count) throws Exception {
        // Builds a GET URL for one page of comments, with offset and count passed through as given
        // and itemId filling both group_id and item_id.
        if (PatchProxy.isSupport(new Object[]{itemId, new Long(offset), new Integer(count)}, null, quickRedirect, true, 26053, new Class[]{String.class, Long.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{itemId, new Long(offset), new Integer(count)}, null, quickRedirect, true, 26053, new Class[]{String.class, Long.TYPE, Integer.TYPE}, String.class);
        }
        UrlParamBuilder builder = new UrlParamBuilder("https://api.example/article/v2/tab_comments/");
        builder.addStringParam("count", String.valueOf(count));
        builder.addStringParam("group_id", itemId);
        builder.addStringParam("item_id", itemId);
        builder.addStringParam("group_type", String.valueOf(0));
        builder.addStringParam("aggr_type", String.valueOf(0));
        builder.addStringParam("offset", offset + "");
        builder.addStringParam("service_id", "1128");//fixed value
        builder.addStringParam("fold", "0");
        return NetworkUtils2.executeGet(0, builder.toString());
    }

    /**
     * post a comment to the given item
     *
     * @return the posted comment, or null if the response has no data
     */
    public static ItemComment postComment(String itemId, String message, String replyToId) throws Exception {
        if (PatchProxy.isSupport(new Object[]{itemId, message, replyToId}, null, quickRedirect, true, 26054, new Class[]{String.class, String.class, String.class}, ItemComment.class)) {
            return (ItemComment) PatchProxy.accessDispatch(new Object[]{itemId, message, replyToId}, null, quickRedirect, true, 26054, new Class[]{String.class, String.class, String.class}, ItemComment.class);
        }
        // Stays null unless a non-empty response holds a data object that CommentParser turns into
        // a comment.
        ItemComment comment = null;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("group_id", itemId));
        params.add(new NameValuePair("item_id", itemId));
        params.add(new NameValuePair("text", message));
        params.add(new NameValuePair("share_tt", "0"));
        params.add(new NameValuePair("zz", "0"));
        params.add(new NameValuePair("read_pct", "100"));
        params.add(new NameValuePair("service_id", "1128"));
        params.add(new NameValuePair("aggr_typ", "1"));
        // A null or empty replyToId posts a top-level comment; otherwise reply_to_comment_id links
        // it under that comment, which is how ReplyTask uses this method.
        if (!TextUtils.isEmpty(replyToId)) {
            params.add(new NameValuePair("reply_to_comment_id", replyToId));
        }
        // Network errors from this call are outside the try below, so they are thrown to the
        // caller rather than turned into a null result.
        String response = NetworkUtils2.executePost(
                0,
                "https://api.example/2/data/v3/post_message/",
                params
        );
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                // Only the data object is parsed; it is converted back to a string because
                // CommentParser.parseComment takes JSON text.
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null) {
                    comment = CommentParser.parseComment(dataObj.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return comment;

    }

    /**
     * delete comment service.
     *
     * @return deleted comment id
     * @throws Exception
     */
    public static String deleteComment(String commentId) throws Exception {
        if (PatchProxy.isSupport(new Object[]{commentId}, null, quickRedirect, true, 26051, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{commentId}, null, quickRedirect, true, 26051, new Class[]{String.class}, String.class);
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", commentId));
        NetworkUtils2.executePost(0, "https://api.example/2/comment/v1/delete_comment/", params);
        return commentId;
    }
}
