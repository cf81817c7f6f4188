/*
 * Turns a comment's JSON text into an ItemComment, copying the author's id, name and avatar into a
 * SpipeUser, along with the create time, digg count, digg flag, text and id. When a
 * reply_to_comment object is present, a second ItemComment holding only that author's id, name,
 * avatar and follow flag is attached as the reply target. Missing keys take org.json's opt
 * defaults, 0 or an empty string.
 */
package com.ss.android.ugc.detail.detail.parser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import org.json.JSONObject;

public class CommentParser {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The body always returns an ItemComment. For null or invalid JSON, the exception is printed
     * and an empty comment comes back, while a failure partway through keeps the fields already
     * set.
     */
    public static ItemComment parseComment(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 26296, new Class[]{String.class}, ItemComment.class)) {
            return (ItemComment) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 26296, new Class[]{String.class}, ItemComment.class);
        }
        ItemComment itemComment = new ItemComment();
        try {
            JSONObject commentJson = new JSONObject(json);
            if (commentJson != null) {
                SpipeUser spipeUser = new SpipeUser(commentJson.optLong("user_id"));
                spipeUser.mScreenName = commentJson.optString("user_name");
                spipeUser.mAvatarUrl = commentJson.optString("user_profile_image_url");
                itemComment.setUser(spipeUser);
                itemComment.setCreateTime(commentJson.optInt("create_time"));
                itemComment.setDiggCount(commentJson.optInt("digg_count"));
                itemComment.setUserDigg(commentJson.optInt("user_digg"));
                // Both the user-digg flag and the digg status are read from the same user_digg
                // key.
                itemComment.setDiggStatus(commentJson.optInt("user_digg"));
                itemComment.setText(commentJson.optString("text"));
                itemComment.setId(commentJson.optString("id"));
                JSONObject replyJson = commentJson.optJSONObject("reply_to_comment");
                if (replyJson != null) {
                    ItemComment replyComment = new ItemComment();
                    spipeUser = new SpipeUser(replyJson.optLong("user_id"));
                    spipeUser.mScreenName = replyJson.optString("user_name");
                    // Only an is_followed value of exactly 1 counts as following; a missing key or
                    // any other number means not following.
                    spipeUser.setIsFollowing(replyJson.optInt("is_followed") == 1);
                    spipeUser.mAvatarUrl = replyJson.optString("user_profile_image_url");
                    replyComment.setUser(spipeUser);
                    itemComment.setReplyToComment(replyComment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemComment;
    }
}
