/*
 * Reads the comment-detail screen's launch arguments into fields, logs an enter_detail event once
 * they are known, and can rebuild a Bundle of those arguments for another screen. onCreate runs
 * the parent setup, then readArguments, then sendEnterDetailLog. buildExtJson turns the
 * gd_ext_json string into the event's extra JSON and fills in a default enter_from.
 */
package com.ss.android.comment.detail;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.view.CommentEmptyView;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class CommentDetailArgsPresenter extends AbsMvpPresenter<CommentEmptyView> {
    public CommentDetailArgsPresenter(Context context) {
        super(context);
    }

    private String categoryName;
    private String fromPage;
    private boolean replayZzComment;
    private String groupId;
    private String explicitDesc;
    private long updateExtValue;
    private int itemType;

    private boolean viewComments;
    private int message;

    private long commentId;
    private long adId;
    private String gdExtJson;
    private int sourceType;
    private long msgId;
    private int itemSource;

    private boolean showCommentDialog;

    private String enterFrom;
    private String enterPosition;


    @Override
    public void onCreate(Bundle savedInstance, Bundle persistentState) {
        if (PatchProxy.isSupport(new Object[]{savedInstance, persistentState}, this, quickRedirect, false, 17637, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstance, persistentState}, this, quickRedirect, false, 17637, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstance, persistentState);
            // Must run before sendEnterDetailLog, because the log uses commentId, updateExtValue
            // and gdExtJson; in the reverse order the event would carry zeros and no extra JSON
            // from the arguments.
            readArguments(savedInstance);
            sendEnterDetailLog();
        }
    }

    /**
     * A null bundle leaves every field at its Java default. itemSource and itemType are then both
     * 0, not the 4 and -1 used when only their keys are missing. String fields stay null whenever
     * their keys are missing.
     */
    public void readArguments(Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, quickRedirect, false, 17638, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, quickRedirect, false, 17638, new Class[]{Bundle.class}, Void.TYPE);
        } else if (args != null) {
            commentId = args.getLong("comment_id", 0);
            adId = args.getLong("ad_id", 0);
            itemSource = args.getInt("item_source", 4);
            itemType = args.getInt("item_type", -1);
            showCommentDialog = args.getBoolean("show_comment_dialog", false);

            replayZzComment = args.getBoolean("replay_zz_comment", false);
            explicitDesc = args.getString("explicit_desc");

            updateExtValue = args.getLong("update_ext_value", 0);
            gdExtJson = args.getString("gd_ext_json");

            sourceType = args.getInt("source_type", 0);
            msgId = args.getLong("msg_id", 0);
            // There is no explicit default here, so a missing view_comments reads as false.
            viewComments = args.getBoolean("view_comments");

            message = args.getInt("message", 0);
            enterFrom = args.getString("enter_from");
            enterPosition = args.getString("enter_position");
            categoryName = args.getString("category_name");
            fromPage = args.getString("from_page");
            groupId = args.getString("group_id");
        }
    }


    private void sendEnterDetailLog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17639, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17639, new Class[0], Void.TYPE);
        } else {
            JSONObject extJson = buildExtJson();
            // extJson may be null when gd_ext_json fails to parse (see buildExtJson), and it is
            // then passed to the logger as null.
            EventLogger.onEvent(getContext(), "update_detail", "enter_detail", commentId, updateExtValue, extJson);
        }
    }


    /**
     * Builds a bundle holding this screen's arguments.
     */
    public Bundle buildArguments() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17640, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17640, new Class[0], Bundle.class);
        } else {
            // update_ext_value and gd_ext_json are not copied, so a screen that reads this bundle
            // with readArguments gets 0 and null for them.
            Bundle param = new Bundle();
            param.putLong("comment_id", commentId);
            param.putInt("item_type", itemType);
            param.putInt("item_source", itemSource);
            param.putString("explicit_desc", explicitDesc);
            param.putBoolean("show_comment_dialog", showCommentDialog);
            param.putLong("ad_id", adId);
            param.putBoolean("replay_zz_comment", replayZzComment);
            // Always written as the constant 200, and readArguments never reads it back.
            param.putInt("enter_from_page", 200);
            param.putInt("source_type", sourceType);
            param.putLong("msg_id", msgId);
            param.putBoolean("view_comments", viewComments);
            param.putInt("message", message);
            param.putString("enter_from", enterFrom);
            param.putString("enter_position", enterPosition);
            param.putString("category_name", categoryName);
            param.putString("from_page", fromPage);
            param.putString("group_id", groupId);
            return param;
        }
    }

    /**
     * Example: gd_ext_json {"enter_from":"push"} is returned unchanged, while {} or a missing
     * string yields {"enter_from":"unknown"}.
     */
    private JSONObject buildExtJson() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17641, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17641, new Class[0], JSONObject.class);
        } else {
            JSONObject jsonObj = null;
            try {
                if (!StringUtils.isEmpty(gdExtJson)) {
                    jsonObj = new JSONObject(gdExtJson);
                }
                if (jsonObj == null) {
                    jsonObj = new JSONObject();
                }
                // optString returns an empty string for a missing key, so an absent enter_from and
                // an empty one are both replaced.
                if (StringUtils.isEmpty(jsonObj.optString("enter_from"))) {
                    jsonObj.put("enter_from", "unknown");
                }
            } catch (Exception logex) {

            }
            // If gd_ext_json is not valid JSON, the constructor throws before jsonObj is assigned;
            // the exception is caught and null is returned.
            return jsonObj;
        }
    }

    public static ChangeQuickRedirect quickRedirect;
}
