/*
 * Parses a forum post from JSON into a new object. It returns null when the input is null or lacks
 * a positive "id". Besides plain fields, it reads a URL from the nested "content_link" object, a
 * text link from "forum_link", and an image list. Image entries that are not objects, or that do
 * not parse, are skipped.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.TextLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题信息
 */
public class ForumPost {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long forumId;

    public String description;

    public String avatarUrl;

    /**
     * Read from "is_blocked" and "is_blocking"; both are 0 when missing.
     */
    public int blocked;

    public int blocking;

    public String userName;

    public long userId;

    public boolean verified;

    public String content;

    public String contentUrl;

    public List<ImageInfo> imageList;

    public static ForumPost fromJson(final JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true, 8889, new Class[]{JSONObject.class}, ForumPost.class)) {
            return (ForumPost) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, true, 8889, new Class[]{JSONObject.class}, ForumPost.class);
        }
        if (object == null) {
            return null;
        }
        long forumId = object.optLong("id");
        // A missing "id" or a value such as 0 returns null, and CommentItem then drops the cell.
        if (forumId <= 0) {
            return null;
        }
        ForumPost forumPost = new ForumPost();
        forumPost.forumId = forumId;
        forumPost.description = object.optString("description");
        forumPost.avatarUrl = object.optString("avatar_image_url");
        forumPost.blocked = object.optInt("is_blocked");
        forumPost.blocking = object.optInt("is_blocking");
        forumPost.userName = object.optString("user_name");
        forumPost.userId = object.optLong("user_id");
        forumPost.verified = object.optBoolean("user_verified");
        forumPost.content = object.optString("content");

        JSONObject contentLinkJson = object.optJSONObject("content_link");
        // contentUrl stays null when content_link is absent, unlike the string fields, which
        // default to empty.
        if (contentLinkJson != null) {
            forumPost.contentUrl = contentLinkJson.optString("url");
        }

        forumPost.forumLink = TextLink.fromJson(object.optJSONObject("forum_link"));
        JSONArray jsonArray = object.optJSONArray("image_list");
        List<ImageInfo> infos = null;
        if (jsonArray != null) {
            infos = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                if (jsonItem != null) {
                    // The image list is built only from entries that parse; null results are
                    // dropped.
                    ImageInfo info = ImageInfo.fromJson(jsonItem, true);
                    if (info != null) {
                        infos.add(info);
                    }
                }
            }
        }
        // An absent array or one with no usable entries leaves imageList null. For example, three
        // entries where one is not an object give a two-item list.
        if (infos != null && infos.size() > 0) {
            forumPost.imageList = infos;
        }
        return forumPost;

    }

    /**
     * Set from "forum_link" through TextLink.fromJson during parsing.
     */
    public TextLink forumLink;
}
