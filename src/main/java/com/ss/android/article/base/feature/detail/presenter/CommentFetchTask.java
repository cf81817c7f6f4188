/*
 * Fetches one page of comments for a detail view and reports the outcome to a Handler. run() calls
 * fetchComments with the stored request object and data sink, then posts message 1003 on success
 * or 1004 on failure, with the sink as the message object so the receiver reads the outcome from
 * it. fetchComments builds a GET URL, either from FeedItemState getters or, for any other
 * ExtraParamsProvider, from its extra-params map. It runs the request synchronously and parses the
 * JSON into a ReadStateSlot, which it hands to the sink together with the position, tab names and
 * flags; on failure it writes an error code through setCount instead. Each method first asks
 * PatchProxy whether a replacement is registered for it and, if so, returns that result instead of
 * running its own body.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.model.feed.DetailParamHolder;
import com.bytedance.article.common.model.feed.ExtraParamsProvider;
import com.bytedance.article.common.model.feed.FeedItemState;
import com.bytedance.article.common.model.feed.ItemDataSink;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.delegate.CommentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFetchTask extends BaseApiRequest {
    /**
     * Read by every PatchProxy.isSupport call below to decide whether a registered replacement
     * runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = CommentFetchTask.class.getSimpleName();

    private Context context;
    private Handler handler;
    private FeedItemState comment;
    /**
     * Receives the fetch results: the request object itself when it implements ItemDataSink,
     * otherwise a new DetailParamHolder, so run always has a non-null sink to send.
     */
    private ItemDataSink commentCallback;

    public CommentFetchTask(Context context, Handler handler, FeedItemState comment) {
        // Keeps the application context rather than the caller's, so the task does not hold a
        // short-lived context such as an Activity while the request runs.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.comment = comment;
        if (comment instanceof ItemDataSink) {
            commentCallback = ((ItemDataSink)comment);
        } else {
            commentCallback = new DetailParamHolder();
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9074, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9074, new Class[0], Void.TYPE);
        else {
            // fetchComments blocks on network I/O and its result picks the message code. The sink
            // travels as msg.obj either way, so the receiver reads the response on success or the
            // code set through setCount on failure.
            Message msg = fetchComments(context, comment, commentCallback)
                    ? handler.obtainMessage(1003, commentCallback)
                    : handler.obtainMessage(1004, commentCallback);
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns true only when the server answers with message "success" and the body parses. Every
     * other path returns false, and each one first sets an error code through dataSink.setCount,
     * except the null-argument check. Results go into dataSink, not the return value.
     */
    public static boolean fetchComments(Context context, ExtraParamsProvider feedItemState, ItemDataSink dataSink) {
        if (PatchProxy.isSupport(new Object[]{context, feedItemState, dataSink}, null, changeQuickRedirect, true, 9075, new Class[]{Context.class, ExtraParamsProvider.class, ItemDataSink.class}, Boolean.TYPE))
            return (boolean)PatchProxy.accessDispatch(new Object[]{context, feedItemState, dataSink}, null, changeQuickRedirect, true, 9075, new Class[]{Context.class, ExtraParamsProvider.class, ItemDataSink.class}, Boolean.TYPE);
        // Null arguments return false without touching the sink, so no error code is recorded.
        if (feedItemState == null || context == null || dataSink == null) {
            return false;
        }

        // Error code handed to setCount at the end: 12 when offline, 18 for a missing, empty or
        // non-success response, or whatever AppUtils derives from a thrown exception.
        int cursor;
        try {
            boolean networkAvailable = true;
            try {
                networkAvailable = NetworkUtils2.isNetworkAvailable(context);
            } catch (Exception e) {
                // a failing network check does not stop the request
            }
            if (!networkAvailable) {
                // no network
                cursor = 12;
            } else {
                long groupId = 0;
                String response = null;

                StringBuilder builder = new StringBuilder();

                // FeedItemState objects describe the request through getters; any other provider
                // supplies raw query parameters in its map.
                if (feedItemState instanceof FeedItemState) {
                    FeedItemState comment = (FeedItemState)feedItemState;
                    groupId = comment.getGroupId();

                    // isDeleted picks the endpoint: false selects the V2 comments URL, true the V1
                    // URL.
                    boolean isNewUrl = !comment.isDeleted();
                    builder.append(isNewUrl ? SpipeData.TAB_COMMENTS_V2_URL : SpipeData.TAB_COMMENTS_V1_URL);
                    builder.append("?group_id=").append(comment.getGroupId());
                    // With isFollowed the request targets an item, e.g. group 42, item 7, aggr
                    // type 1 gives ?group_id=42&item_id=7&aggr_type=1. With isLiked it targets a
                    // forum. With neither, only the common parameters follow the group id.
                    if (comment.isFollowed()) {
                        builder.append("&item_id=").append(comment.getCreateTime());
                        builder.append("&aggr_type=").append(comment.getStatus());
                        if (comment.getUserId() > 0) {
                            builder.append("&top_comment_id=").append(comment.getUserId());
                        }
                        if (comment.isAnonymous()) {
                            long[] ts = comment.getTimestamps();
                            builder.append("&zzids=");
                            // Joins the timestamps with commas, e.g. {5, 6} first gives
                            // &zzids=5,6, and the check below trims the trailing comma to
                            // &zzids=5,6. With an empty array the last character is '=', so
                            // nothing is removed.
                            for (long timestamp : ts) {
                                builder.append(timestamp).append(",");
                            }
                            if (',' == builder.charAt(builder.length() - 1)) {
                                builder.deleteCharAt(builder.length() - 1);
                            }
                        }
                    } else if (comment.isLiked()) {
                        builder.append("&group_type=").append(comment.getAggrType());
                        builder.append("&forum_id=").append(comment.getItemId());
                    } else {
                        Logger.e(TAG, "不支持的请求评论类型");
                    }
                    // Appended for every FeedItemState whatever the branch above; msg_id and
                    // service_id follow only when positive.
                    builder.append("&count=").append(comment.getType());
                    builder.append("&offset=").append(comment.getShowOrigin());
                    builder.append("&tab_index=").append(comment.getMediaType());
                    builder.append("&fold=").append(comment.getCount());

                    if (comment.getReadTime() > 0) {
                        builder.append("&msg_id=").append(comment.getReadTime());
                    }
                    if (comment.getUpdateTime() > 0) {
                        builder.append("&service_id=").append(comment.getUpdateTime());
                    }
                } else {
                    HashMap<String, String> params = feedItemState.getExtraParams();
                    // A null or empty map records code 18 and returns at once, without sending a
                    // request.
                    if (params == null) {
                        dataSink.setCount(18);
                        return false;
                    } else if (params.size() == 0) {
                        dataSink.setCount(18);
                        return false;
                    }

                    if (params.containsKey("group_id")) {
                        // A group_id value that is not a number throws NumberFormatException,
                        // which the outer catch turns into an error code.
                        groupId = Long.valueOf(params.get("group_id"));
                    }

                    builder.append(SpipeData.TAB_COMMENTS_V2_URL);
                    builder.append("?");

                    // Joins every entry as key=value, with & between entries and none before the
                    // first. Order follows the HashMap's iteration, e.g. {group_id=42, count=20}
                    // may yield ?count=20&group_id=42.
                    boolean isFirst = true;
                    Iterator<String> it = params.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (!isFirst) {
                            builder.append("&");
                        } else {
                            isFirst = false;
                        }
                        builder.append(key + "=" + params.get(key));
                    }
                }

                // Synchronous GET of the built URL; anything it throws lands in the Throwable
                // catch below.
                response = NetworkUtils2.executeGet(1024 * 200, builder.toString());

                if (response != null) {
                    if (response.length() == 0)
                        cursor = 18;
                    else {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when "message" is absent, which also ends in the catch.
                        String message = jsonObject.getString("message");
                        if ("success".equals(message)) {
                            ReadStateSlot commentResponse = new ReadStateSlot();
                            // The response reaches the sink before parsing, so if a later step
                            // throws, the sink still holds a partly filled response while setCount
                            // records the error.
                            dataSink.setPresenter(commentResponse);
                            int position = 0;
                            JSONArray array;

                            array = jsonObject.optJSONArray("stick_comments");
                            // position counts stick entries plus data entries, e.g. 2 stick and 10
                            // data give 12. It counts array entries, including any that
                            // CommentItem.fromJson rejects.
                            if (array != null && array.length() > 0) {
                                position += parseStickComments(array, commentResponse.items, groupId);
                            }
                            array = jsonObject.optJSONArray("data");
                            if (array != null) {
                                position += array.length();
                            }
                            // Stick comments are added first, so they come before regular ones in
                            // items; a null data array adds nothing.
                            parseComments(array, commentResponse.items, groupId);

                            dataSink.setPosition(position);
                            // enabled takes has_more; a response that claims more data but has no
                            // entries is reported to monitoring.
                            commentResponse.enabled = BaseApiRequest.getHasMore(jsonObject, false);
                            if (commentResponse.enabled && position == 0) {
                                MonitorReporter.reportIntEvent("comment_tab_no_data", 0, null);
                            }
                            commentResponse.goTopicDetail = BaseApiRequest.optBoolean(jsonObject, "go_topic_detail", false);
                            commentResponse.index = jsonObject.optInt("total_number", -1);
                            commentResponse.banComment = isBanComment(jsonObject, false);
                            commentResponse.banFace = isBanFace(jsonObject, false);
                            commentResponse.detailNoComment = BaseApiRequest.optBoolean(jsonObject, "detail_no_comment", false);
                            commentResponse.sortOrder = jsonObject.optInt("show_add_forum");

                            String placeHolder = jsonObject.optString("placeholder");
                            // A non-empty placeholder is cached under the group id as a string,
                            // e.g. "42", and only when a CommentProvider service is registered.
                            if (!TextUtils.isEmpty(placeHolder) && ServiceLocator.getService(CommentProvider.class) != null) {
                                ServiceLocator.getService(CommentProvider.class).cacheCommentHint(groupId + "", placeHolder);
                            }

                            commentResponse.setTimestamp(jsonObject.optLong("fold_comment_count"));

                            JSONObject tabInfo = jsonObject.optJSONObject("tab_info");
                            if (tabInfo != null) {
                                JSONArray tabs = tabInfo.optJSONArray("tabs");
                                // Only the first two tabs are read and both must be non-empty:
                                // ["hot","new","x"] gives {"hot","new"}, while ["hot",""] leaves
                                // the tags unset.
                                if (tabs != null && tabs.length() >= 2) {
                                    List<String> strings = new ArrayList<String>();
                                    for (int i = 0; i < 2; i++) {
                                        String tab = tabs.getString(i);
                                        if (!StringUtils.isEmpty(tab))
                                            strings.add(tab);
                                    }

                                    if (strings.size() == 2) {
                                        dataSink.setTags(new String[] { strings.get(0), strings.get(1) });
                                    }
                                }
                            }
                            return true;
                        } else {
                            Logger.d("snssdk", "get_comments status: " + message);
                            MonitorReporter.reportIntEvent("comment_tab_error", 0, null);
                            cursor = 18;
                        }
                    }
                } else {
                    cursor = 18;
                }
            }
        } catch (Throwable throwable) {
            // Any exception or error from parameter handling, the request or parsing is mapped to
            // a code here, and the method then returns false.
            cursor = AppUtils.getNetworkErrorCode(context, throwable);
        }

        dataSink.setCount(cursor);
        return false;
    }

    private static boolean isBanComment(JSONObject root, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{root, new Byte((byte) (defaultValue ? 1 : 0))}, null, changeQuickRedirect, true, 9076, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE))
            return (boolean)PatchProxy.accessDispatch(new Object[]{root, new Byte((byte) (defaultValue ? 1 : 0))}, null, changeQuickRedirect, true, 9076, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE);
        return BaseApiRequest.optBoolean(root, "ban_comment", defaultValue);
    }

    private static boolean isBanFace(JSONObject root, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{root, new Byte((byte) (defaultValue ? 1 : 0))}, null, changeQuickRedirect, true, 9077, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE))
            return (boolean)PatchProxy.accessDispatch(new Object[]{root, new Byte((byte) (defaultValue ? 1 : 0))}, null, changeQuickRedirect, true, 9077, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE);
        return BaseApiRequest.optBoolean(root, "ban_face", defaultValue);
    }

    /**
     * Appends each parsed comment in array order and skips entries that fromJson turns into null.
     * It fills in the group id on nested comments whose groupId is not positive; a null array adds
     * nothing.
     */
    private static void parseComments(JSONArray dataArray, List<CommentItem> outData, long groupId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{dataArray, outData, new Long(groupId)}, null, changeQuickRedirect, true, 9078, new Class[]{JSONArray.class, List.class, Long.TYPE}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{dataArray, outData, new Long(groupId)}, null, changeQuickRedirect, true, 9078, new Class[]{JSONArray.class, List.class, Long.TYPE}, Void.TYPE);
        else if (dataArray != null) {
            final int N = dataArray.length();
            for (int i = 0; i < N; i++) {
                CommentItem comment = CommentItem.fromJson(dataArray.getJSONObject(i));
                if (comment != null) {
                    outData.add(comment);
                    if (comment.comment != null && comment.comment.groupId <= 0) {
                        comment.comment.groupId = groupId;
                    }
                }
            }
        }
    }

    /**
     * Works like parseComments but marks each item and its nested comment as stick. Returns the
     * array length, not the number of items added, so rejected entries still count toward the
     * caller's position.
     */
    private static int parseStickComments(JSONArray dataArray, List<CommentItem> outData, long groupId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{dataArray, outData, new Long(groupId)}, null, changeQuickRedirect, true, 9079, new Class[]{JSONArray.class, List.class, Long.TYPE}, Integer.TYPE))
            return (int)PatchProxy.accessDispatch(new Object[]{dataArray, outData, new Long(groupId)}, null, changeQuickRedirect, true, 9079, new Class[]{JSONArray.class, List.class, Long.TYPE}, Integer.TYPE);
        if (dataArray == null)
            return 0;

        final int N = dataArray.length();
        for (int i = 0; i < N; i++) {
            CommentItem comment = CommentItem.fromJson(dataArray.getJSONObject(i));
            if (comment != null) {
                comment.isStick = true;
                outData.add(comment);
                if (comment.comment != null) {
                    comment.comment.isStick = true;
                }
                if (comment.comment != null && comment.comment.groupId <= 0) {
                    comment.comment.groupId = groupId;
                }
            }
        }
        return N;
    }
}
