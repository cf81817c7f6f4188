/*
 * Turns one comment JSON object from the server into public fields, and can serialize a few of
 * them back. fromJson reads required keys with throwing getters and the rest with fallbacks. It
 * also parses nested reply_list entries recursively into more CommentItems and hands
 * reply_to_comment to ReplyComment. A SpipeUser and a UserProfile are built from the parsed user
 * fields; isBlockedUser reads the SpipeUser. buildReplyText formats a quoted reply from a user
 * name and text, and getReplyText applies it to this comment.
 */
package com.ss.android.action.comment.model;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.model.UserProfile;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.TextLink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * A single formatter shared by every instance. It renders createTime as month-day hour:minute
     * in the default time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    public long id;
    public long userId;
    public String userName;
    public String text;
    public String contentRichSpan;
    public long createTime;
    /**
     * Stays empty until fromJson derives it from createTime.
     */
    public String createTimeText = "";
    public String avatarUrl;
    public String platform;
    public boolean userVerified;
    public boolean followed;
    public boolean following;
    public String verifiedReason;
    public String userDecoration;
    public String profileUrl;
    public int replyCount;
    public int diggCount;
    public int buryCount;
    public long groupId;
    public long itemId;
    public int aggrType;
    public String openUrl;
    public boolean inited = false;
    public int sortIndex = 0;
    public List<CommentItem> replies;
    public boolean userDigg;
    // a pinned ("stick_comments") comment
    public boolean isStick;
    public boolean userBury;
    public String mediaInfo;
    public String mediaName;
    public String mediaId;
    public String mediaUrl;
    public int isPgcAuthor;
    public int userRelation;
    public String additionalInfo;
    public boolean hasReplyTo;
    public ReplyComment replyTo;
    public com.ss.android.model.TextLink forumLink;
    public String quoteContent;
    public String quoteRichSpan;
    public String itemKey;
    public com.ss.android.account.model.SpipeUser user;
    public String rawAuthInfo;
    public String authInfoText;
    public String authType;
    public List<ImageInfo> badges;
    public UserProfile authInfo;
    public String expiredPlatform;
    public boolean hidden;

    /**
     * True only when a user exists, which fromJson always creates, and either block flag is set on
     * it.
     */
    public boolean isBlockedUser() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6884, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6884, new Class[0], Boolean.TYPE);
        } else {
            return this.user != null && (this.user.isBlocking() || this.user.isBlocked());
        }
    }

    /**
     * Throws JSONException when neither id nor comment_id is present, or when text is
     * missing. Optional fields fall back to 0, false or "".
     */
    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jsonObj}, this, quickRedirect, false, 6885, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObj}, this, quickRedirect, false, 6885, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // A present "id" wins over "comment_id". getLong throws if the value is not numeric,
            // and that aborts the whole parse.
            if (jsonObj.has("id")) {
                this.id = jsonObj.getLong("id");
            } else {
                if (!jsonObj.has("comment_id")) {
                    throw new JSONException("must have comment id");
                }

                this.id = jsonObj.getLong("comment_id");
            }

            this.groupId = jsonObj.optLong("group_id");
            this.itemId = jsonObj.optLong("item_id");
            this.aggrType = jsonObj.optInt("aggr_type");
            this.createTime = jsonObj.optLong("create_time");
            this.userDecoration = jsonObj.optString("user_decoration");
            this.userName = jsonObj.optString("user_name");
            // Falls back to screen_name when user_name is absent or empty.
            if (StringUtils.isEmpty(this.userName)) {
                this.userName = jsonObj.optString("screen_name");
            }

            this.isPgcAuthor = jsonObj.optInt("is_pgc_author", 0);
            // The only other required key. If it is missing the parse stops here, leaving the
            // fields set above filled and the rest unchanged.
            this.text = jsonObj.getString("text");
            this.contentRichSpan = jsonObj.optString("content_rich_span");
            this.avatarUrl = jsonObj.optString("user_profile_image_url");
            // Falls back to avatar_url when user_profile_image_url is absent or empty.
            if (StringUtils.isEmpty(this.avatarUrl)) {
                this.avatarUrl = jsonObj.optString("avatar_url");
            }

            this.platform = jsonObj.optString("platform");
            this.userVerified = jsonObj.optBoolean("user_verified");
            this.verifiedReason = jsonObj.optString("verified_reason");
            this.userId = jsonObj.optLong("user_id");
            this.profileUrl = jsonObj.optString("user_profile_url");
            this.replyCount = jsonObj.optInt("reply_count");
            this.diggCount = jsonObj.optInt("digg_count");
            this.buryCount = jsonObj.optInt("bury_count");
            this.openUrl = jsonObj.optString("open_url");
            // Any positive number counts as true. A missing key reads as 0, so the flag is false.
            this.userDigg = jsonObj.optInt("user_digg") > 0;
            this.userBury = jsonObj.optInt("user_bury") > 0;
            this.additionalInfo = jsonObj.optString("additional_info");
            this.forumLink = TextLink.fromJson(jsonObj.optJSONObject("forum_link"));
            // createTime is in seconds and Date expects milliseconds, so it is multiplied by 1000.
            // A missing create_time formats the epoch start.
            this.createTimeText = dateFormat.format(new Date(this.createTime * 1000L));
            // A fresh user is built on every parse. Its block flags are set only when the matching
            // keys are present.
            this.user = new SpipeUser(this.userId);
            if (jsonObj.has("is_blocked")) {
                this.user.setIsBlocked(BaseApiRequest.optBoolean(jsonObj, "is_blocked", false));
            }

            if (jsonObj.has("is_blocking")) {
                this.user.setIsBlocking(BaseApiRequest.optBoolean(jsonObj, "is_blocking", false));
            }

            this.authInfo = new UserProfile();

            // user_auth_info holds JSON as a string, so it is parsed separately. A parse error is
            // printed and ignored, leaving the rest of the comment intact.
            try {
                if (jsonObj.has("user_auth_info")) {
                    this.rawAuthInfo = jsonObj.optString("user_auth_info");
                    if (!StringUtils.isEmpty(this.rawAuthInfo)) {
                        JSONObject authInfo = new JSONObject(this.rawAuthInfo);
                        this.authInfoText = authInfo.optString("auth_info");
                        this.authType = authInfo.optString("auth_type");
                        // auth_info is stored through setMobile and auth_type through setEmail.
                        // ReplyComment uses the same mapping.
                        this.authInfo.setMobile(this.authInfoText);
                        this.authInfo.setEmail(this.authType);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Applied even when the auth string is absent or unparsable, so the profile always
            // carries the name and avatar.
            this.authInfo.setUserName(this.userName);
            this.authInfo.setAvatarUrl(this.avatarUrl);
            // replies stays null when reply_list is absent or not an array.
            if (jsonObj.has("reply_list")) {
                JSONArray repliesJson = jsonObj.optJSONArray("reply_list");
                if (repliesJson != null) {
                    int count = repliesJson.length();
                    this.replies = new ArrayList(count);

                    for (int i = 0; i < count; ++i) {
                        JSONObject item = repliesJson.optJSONObject(i);
                        CommentItem comment = new CommentItem();

                        // A reply that fails to parse is printed and dropped. The list can end up
                        // shorter than the array, e.g. 3 entries with one missing text give 2
                        // replies.
                        try {
                            comment.fromJson(item);
                            this.replies.add(comment);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            JSONObject mediaDataObj = jsonObj.optJSONObject("media_info");
            if (mediaDataObj != null) {
                // The raw object is kept as a string so that toJson can parse it back.
                this.mediaInfo = mediaDataObj.toString();
                this.mediaName = mediaDataObj.optString("name");
                this.mediaId = mediaDataObj.optString("media_id");
                // mediaUrl is built only when media_id is non-empty; otherwise it stays unchanged.
                if (!StringUtils.isEmpty(this.mediaId)) {
                    this.mediaUrl = "http://media.example/m" + this.mediaId + "/";
                }
            }

            this.badges = ImageInfo.optImageList(jsonObj, "author_badge", true);
            this.userRelation = jsonObj.optInt("user_relation");
            this.followed = BaseApiRequest.optBoolean(jsonObj, "is_followed", false);
            this.following = BaseApiRequest.optBoolean(jsonObj, "is_following", false);
            // hasReplyTo is true whenever the key exists. If the value is not an object,
            // ReplyComment.fromJson receives null and keeps its defaults.
            if (jsonObj.has("reply_to_comment")) {
                this.hasReplyTo = true;
                JSONObject replyToCommentJsonObj = jsonObj.optJSONObject("reply_to_comment");
                this.replyTo = new ReplyComment();
                this.replyTo.fromJson(replyToCommentJsonObj);
            } else {
                this.hasReplyTo = false;
            }

        }
    }

    /**
     * Quotes this comment's own author and text through buildReplyText.
     */
    public String getReplyText(SpipeData spipeData) {
        return PatchProxy.isSupport(new Object[]{spipeData}, this, quickRedirect, false, 6886, new Class[]{SpipeData.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{spipeData}, this, quickRedirect, false, 6886, new Class[]{SpipeData.class}, String.class) : buildReplyText(spipeData, this.userName, this.text);
    }

    public static String buildReplyText(SpipeData spipeData, String userName, String commentText) {
        String result;
        if (PatchProxy.isSupport(new Object[]{spipeData, userName, commentText}, (Object) null, quickRedirect, true, 6887, new Class[]{SpipeData.class, String.class, String.class}, String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[]{spipeData, userName, commentText}, (Object) null, quickRedirect, true, 6887, new Class[]{SpipeData.class, String.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(commentText)) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder(" ");
            if (spipeData.isLoggedInPlatform("qq_weibo")) {
                sb.append("|| ");
            } else {
                sb.append("// ");
            }

            if (!StringUtils.isEmpty(userName)) {
                sb.append("@").append(userName).append(": ");
            }

            if (!StringUtils.isEmpty(commentText)) {
                sb.append(commentText);
            }

            result = sb.toString();
        }

        return result;
    }

    /**
     * Writes only the id, text, user and avatar fields, plus media_info when present. It uses
     * comment_id as the key, which fromJson accepts when id is absent. A null value removes its
     * key, so a comment with null text cannot be parsed back.
     */
    public JSONObject toJson() {
        JSONObject result;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6888, new Class[0], JSONObject.class)) {
            result = (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6888, new Class[0], JSONObject.class);
        } else {
            result = new JSONObject();

            try {
                result.put("comment_id", this.id);
                result.put("text", this.text);
                result.put("user_id", this.userId);
                result.put("user_name", this.userName);
                // mediaInfo is parsed back into an object. If that throws, the error is printed
                // and the partly filled result is still returned.
                if (!TextUtils.isEmpty(this.mediaInfo)) {
                    result.put("media_info", new JSONObject(this.mediaInfo));
                }

                result.put("avatar_url", this.avatarUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
