/*
 * Posts a user action on a feed item to the item action URL from a background request and reports
 * the outcome to a Handler. The constructor wraps its arguments in one CellData. run sends either
 * that single action or, in batch mode, each action of an ActionBatch, through sendAction.
 * sendAction builds the POST parameters, repeats the attempt on certain errors, and writes counts
 * and status from the JSON response back into the CellData. The CellData then becomes the message
 * object sent to the handler.
 */
package com.ss.android.account.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.CellData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Action thread.
 */
public class ActionThread extends BaseApiRequest {
    /**
     * When PatchProxy supports a method through this dispatcher, the call is forwarded to it and
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    private final Context appContext;
    private final Handler handler;
    private boolean batchMode = false;
    private ActionBatch batch;
    private CellData actionModel;
    /**
     * Number of attempts sendAction makes; 0 or less means no request is sent and the action
     * fails.
     */
    private int retryCount = 1;

    public ActionThread(Context context, Handler handler, String cellType, long ad_id, FeedItem groupData, long updateTime, List<PlatformItem> items, int retryCount) {
        super("ActionThread2");
        appContext = context.getApplicationContext();
        this.handler = handler;
        actionModel = new CellData(cellType, ad_id, groupData, items);
        // updateTime is later sent under the ad_id parameter name, and only when it is positive.
        actionModel.updateTime = updateTime;
        this.retryCount = retryCount;
    }

    /**
     * Joins the platform names with commas, e.g. names a and b give "a,b"; a null or empty list
     * gives "", which sendAction treats as no platform.
     */
    private static String joinPlatforms(List<PlatformItem> items) {
        String result;
        if (PatchProxy.isSupport(new Object[]{items}, null, changeRedirect, true, 6393, new Class[]{List.class}, String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[]{items}, null, changeRedirect, true, 6393, new Class[]{List.class}, String.class);
        } else {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            if (items != null) {
                for (PlatformItem item : items) {
                    if (!first) {
                        builder.append(",");
                    }
                    builder.append(item.name);
                    first = false;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public void run() {
        // Defaults to the success code 1005 and is switched to 1006 when the single action fails.
        int what = 1005;
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6394, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6394, new Class[0], Void.TYPE);
        } else if (batchMode) {
            // Each action keeps its own outcome in flags (1005 or 1006), because one message under
            // code 1033 carries the whole batch.
            int N = batch.actions.size();
            for (int i = 0; i < N; i++) {
                CellData action = batch.actions.get(i);
                action.flags = sendAction(action, appContext, retryCount) ? 1005 : 1006;
            }

            // The handler is optional; without one the outcome stays only on the CellData objects.
            if (handler != null) {
                Message msg = handler.obtainMessage(1033, batch);
                handler.sendMessage(msg);
            }
        } else {
            boolean result = sendAction(actionModel, appContext, retryCount);
            if (!result) {
                what = 1006;
            }

            if (handler != null) {
                Message msg = handler.obtainMessage(what, actionModel);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Tries up to count times to post one action and returns whether it counts as sent. An empty
     * action type or an empty response returns false at once. Only exceptions mapped to 13 or 14
     * lead to another pass, so with count 3 and errors 13, 14, 13 the loop ends and returns false.
     */
    private static boolean sendAction(CellData action, Context context, int count) {
        if (PatchProxy.isSupport(new Object[]{action, context, new Integer(count)}, null, changeRedirect, true, 6395, new Class[]{CellData.class, Context.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{action, context, new Integer(count)}, null, changeRedirect, true, 6395, new Class[]{CellData.class, Context.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        for (int i = 0; i < count; i++) {
            // Reset to 18 on each attempt; an exception that is not retried overwrites it with the
            // mapped error code.
            action.count = 18;
            try {
                if (StringUtils.isEmpty(action.cellType)) {
                    return false;
                }
                List<NameValuePair> params = new ArrayList();
                params.add(new NameValuePair("action", action.cellType));
                params.add(new NameValuePair("group_id", String.valueOf(action.payload.mGroupId)));
                params.add(new NameValuePair("item_id", String.valueOf(action.payload.mItemId)));
                params.add(new NameValuePair("aggr_type", String.valueOf(action.payload.mAggrType)));
                String tag = action.payload.getTag();
                if (!StringUtils.isEmpty(tag)) {
                    params.add(new NameValuePair("tag", tag));
                }
                if (action.updateTime > 0) {
                    params.add(new NameValuePair("ad_id", String.valueOf(action.updateTime)));
                }
                String platform = joinPlatforms(action.items);
                // Set when platforms are given; it changes how an API failure is treated further
                // down.
                boolean partial = false;
                if (!StringUtils.isEmpty(platform)) {
                    partial = true;
                    params.add(new NameValuePair("platform", platform));
                }
                String response = NetworkUtils2.executePost(20480, SpipeData.ITEM_ACTION_URL, params);
                // Becomes false when isApiSuccess rejects the response, so it tracks API success
                // rather than connectivity.
                boolean networkConnected = true;

                if (response == null || response.length() == 0) {
                    return false;
                }
                JSONObject jsonObj = new JSONObject(response);
                if (!isApiSuccess(jsonObj)) {
                    networkConnected = false;
                }
                // expanded ends up true only when the response has no action_exist value; a
                // non-empty value is kept in label.
                action.expanded = true;
                action.label = jsonObj.optString("action_exist");
                if (!StringUtils.isEmpty(action.label)) {
                    action.expanded = false;
                }
                // Counts that are missing from the response default to -1 so they can be told
                // apart from a real zero.
                action.lastPosition = jsonObj.optInt("digg_count", -1);
                action.lastOffset = jsonObj.optInt("bury_count", -1);
                action.anchorIndex = jsonObj.optInt("repin_count", -1);
                action.anchorOffset = jsonObj.optInt("comment_count", -1);
                action.selectionIndex = jsonObj.optInt("like_count", -1);
                // Without platforms an API failure fails the action. With platforms the call still
                // returns true, and the failure is reported through hidden, extra and priority.
                if (!partial && !networkConnected) {
                    action.expanded = false;
                    return false;
                } else if (partial) {
                    action.hidden = networkConnected;
                    action.extra = jsonObj.optString("expired_platform", null);
                    if (!action.hidden) {
                        action.priority = 18;
                        JSONObject data = jsonObj.optJSONObject("data");
                        if (data != null) {
                            String errName = data.optString("name");
                            // A session_expired error sets priority 105 when no expired_platform
                            // was returned and 108 when one was. It returns before the error is
                            // logged.
                            if ("session_expired".equals(errName)) {
                                if (StringUtils.isEmpty(action.extra)) {
                                    action.priority = 105;
                                } else {
                                    action.priority = 108;
                                }
                                return true;
                            }
                            Logger.e("snssdk", "item action error: " + response);
                        }
                    }
                }
                return true;
            } catch (Throwable e) {
                // Any exception, including a JSON parse error, is turned into an error code by
                // AccountManager2.
                int errCode = AccountManager2.getInstance().getErrorCode(context, e);
                // Only errors 13 and 14 are retried.
                boolean handleException = errCode == 13 || errCode == 14;
                if (!handleException) {
                    action.count = AccountManager2.getInstance().getErrorCode(context, e);
                    return false;
                }
            }
        }
        // Reached when every attempt hit a retried error, or when count is 0 or less.
        return false;
    }
}
