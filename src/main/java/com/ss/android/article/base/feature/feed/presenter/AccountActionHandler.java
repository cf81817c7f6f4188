/*
 * Receives account action results through a WeakHandler callback and folds them back into feed
 * items. handleMsg sends single results and batches to handleAccountMessage. For each successful
 * result, handleAccountMessage turns share-platform outcomes into a toast or a login retry, then
 * merges the result's counters into the FeedItem and hands it to ActionManager2. That path uses
 * the shared accountManager, context and activityRef fields. The static reportLikeAction is
 * separate: it stores an entity like as a PendingRequest in the article database and starts
 * BatchActionService to send it.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.ActionBatch;
import com.ss.android.account.model.CellData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.ActionManager2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.model.FeedItem;
import com.ss.android.model.PendingRequest;
import com.ss.android.newmedia.BatchActionService;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActionHandler implements WeakHandler.HandlerCallback {

    /**
     * Patch hook checked at the top of every method: when PatchProxy.isSupport finds a patch for
     * the method, the call goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for the expired-platform check and the login retry; handleAccountMessage calls
     * retryLogin on it without a null check once a failed platform is found, so it must be set
     * before such results arrive.
     */
    protected SpipeData accountManager;
    protected Context context;
    /**
     * Held weakly so a pending result does not keep the activity alive; each use re-reads it and
     * skips the expired-platform check once the activity is gone.
     */
    private WeakReference<Activity> activityRef;

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 12845, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 12845, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        boolean ret = false;
        switch (msg.what) {
            // No break here: 1005 sets ret to true and falls through into the 1006 branch, so 1005
            // is handled as a success and 1006 as a failure.
            case 1005:
                ret = true;
            case 1006:
                if (msg.obj instanceof CellData) {
                    CellData cd = (CellData) msg.obj;
                    handleAccountMessage(ret, cd);
                }
                break;
            // A batch carries several results; each cell's own flags field decides success the way
            // msg.what does for a single message, e.g. flags 1005 gives true and any other value
            // false.
            case 1033:
                if (msg.obj instanceof ActionBatch) {
                    ActionBatch batch = (ActionBatch) msg.obj;
                    int count = batch.actions.size();
                    for (int i = 0; i < count; i++) {
                        CellData cd = batch.actions.get(i);
                        handleAccountMessage(cd.flags == 1005, cd);
                    }
                }
                break;
        }
    }

    /**
     * Only a non-null result with a payload, marked successful, whose cell type maps to a positive
     * code from SpipeData.getActionCode, has any effect; failures and unknown types are dropped
     * silently.
     */
    void handleAccountMessage(boolean success, CellData item) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), item}, this, changeQuickRedirect, false, 12846, new Class[]{boolean.class, CellData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), item}, this, changeQuickRedirect, false, 12846, new Class[]{boolean.class, CellData.class}, Void.TYPE);
            return;
        }
        if (item != null && item.payload != null) {
            if (success) {
                int action_type = SpipeData.getActionCode(item.cellType);

                if (action_type > 0) {
                    boolean actionChanged = false;
                    FeedItem fi = item.payload;
                    // Platform handling runs only when the result lists target platforms; counters
                    // are merged below either way.
                    if (item.items != null && !item.items.isEmpty()) {
                        boolean failedPlatformExisted = false;
                        // With hidden set, a non-empty extra is a comma-separated list of failed
                        // platform names; the toast then names only the other platforms.
                        if (item.hidden) {
                            Set<String> failedPlatformSet = new HashSet<String>();
                            if (!StringUtils.isEmpty(item.extra)) {
                                failedPlatformExisted = true;
                                try {
                                    // A limit of -1 keeps trailing empty entries, e.g. "a,b,"
                                    // splits into "a", "b" and "".
                                    String[] platformArray = item.extra.split(",", -1);
                                    if (platformArray != null) {
                                        failedPlatformSet.addAll(Arrays.asList(platformArray));
                                    }
                                } catch (Exception ignored) {
                                }
                                // The expired-platform check needs a live, valid activity; without
                                // one it is skipped, but the login retry below still runs.
                                Activity activity = null;
                                if (activityRef != null) {
                                    activity = activityRef.get();
                                }
                                if (accountManager != null && activity != null && ActivityUtils.isValid(activity)) {
                                    accountManager.checkExpiredPlatforms(item.extra, activity);
                                }
                            }

                            // Joins the display names of the platforms not in the failed set, e.g.
                            // platforms A, B, C with B failed give "A", delimiter, "C"; if every
                            // platform failed, an empty list is formatted into the pattern.
                            StringBuffer sb = new StringBuffer();
                            boolean first = true;
                            for (PlatformItem pi : item.items) {
                                if (failedPlatformSet.contains(pi.name)) {
                                    continue;
                                }

                                if (first) {
                                    first = false;
                                } else {
                                    sb.append(context.getString(R.string.ss_send_success_delimiter));
                                }
                                sb.append(context.getString(pi.nameResId));
                            }

                            String msg = String.format(context.getString(R.string.ss_send_success_pattern), sb);

                            ViewUtils.showToast(context, R.drawable.close_popup_textpage, msg);
                        } else {
                            // Without hidden, priority 105 or 108 marks a failed platform; only
                            // 108 also runs the expired-platform check, and only when extra is not
                            // empty.
                            if (item.priority == 105) {
                                failedPlatformExisted = true;
                            } else if (item.priority == 108) {
                                failedPlatformExisted = true;
                                Activity activity = null;
                                if (activityRef != null) {
                                    activity = activityRef.get();
                                }
                                if (accountManager != null && activity != null && !StringUtils.isEmpty(item.extra)) {
                                    if (ActivityUtils.isValid(activity))
                                        accountManager.checkExpiredPlatforms(item.extra, activity);
                                }
                            }
                        }
                        // A failed platform found in either branch triggers a login retry.
                        if (failedPlatformExisted) {
                            accountManager.retryLogin(context);
                        }
                    }

                    // Unexpanded results pass the payload on unchanged with no change flag;
                    // expanded ones merge their counters first.
                    if (!item.expanded) {
                        ActionManager2.getInstance().updateItem(action_type, item.cellId, fi, false);
                    } else {
                        // A negative field means "no value". Digg, bury and like counts only ever
                        // rise here: a stored count of 10 with lastPosition 8 stays 10, yet
                        // actionChanged is still set because a value was supplied.
                        if (item.lastPosition >= 0) {
                            if (fi.mDiggCount < item.lastPosition)
                                fi.mDiggCount = item.lastPosition;
                            actionChanged = true;
                        }
                        if (item.lastOffset >= 0) {
                            if (fi.mBuryCount < item.lastOffset)
                                fi.mBuryCount = item.lastOffset;
                            actionChanged = true;
                        }
                        if (item.selectionIndex >= 0) {
                            if (fi.mLikeCount < item.selectionIndex)
                                fi.mLikeCount = item.selectionIndex;
                            actionChanged = true;
                        }
                        // Repin and comment counts are overwritten rather than raised; a repinned
                        // item keeps at least 1, so anchorIndex 0 with mUserRepin true gives 1.
                        if (item.anchorIndex >= 0) {
                            fi.mRepinCount = item.anchorIndex;
                            if (fi.mUserRepin && fi.mRepinCount <= 0)
                                fi.mRepinCount = 1;
                            actionChanged = true;
                        }
                        if (item.anchorOffset >= 0) {
                            fi.mCommentCount = item.anchorOffset;
                            actionChanged = true;
                        }
                        // actionChanged tells ActionManager2 whether any counter field was
                        // supplied, whether or not it changed a value.
                        ActionManager2.getInstance().updateItem(action_type, item.cellId, fi, actionChanged);
                    }
                }
            }
        }
    }

    /**
     * Queues an entity like or unlike for later sending: builds a JSON body, records the article
     * operation and the request through ArticleDbHelper, then starts BatchActionService. Returns
     * at once when context or article is null.
     */
    public static void reportLikeAction(final Context context, final Article article) {
        if (PatchProxy.isSupport(new Object[]{context, article}, null, changeQuickRedirect, true, 12847, new Class[]{Context.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article}, null, changeQuickRedirect, true, 12847, new Class[]{Context.class, Article.class}, Void.TYPE);
            return;
        }
        SpipeData accountManager = SpipeData.getInstance();
        if (null == context || null == article) return;
        JSONObject entityInfo = new JSONObject();
        try {
            // Logged-in users are identified by user id with uid_type 12, others by the AppLog
            // device id with uid_type 14; every value is put as a string.
            if (accountManager.isLogin()) {
                entityInfo.put("uid_type", String.valueOf(12));
                entityInfo.put("uid", String.valueOf(accountManager.getUserId()));
            } else {
                entityInfo.put("uid_type", String.valueOf(14));
                entityInfo.put("uid", String.valueOf(AppLog.getDeviceId()));
            }
            entityInfo.put("entity_id", String.valueOf(article.entityId));
            entityInfo.put("entity_full_name", article.entityWord);
            entityInfo.put("entity_name", article.entityWord);
            entityInfo.put("like_status", String.valueOf(article.entityFollowed));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is keyed by the entity id as a string and stamped with the current time;
        // mEntityJson carries the body built above.
        PendingRequest request = new PendingRequest(1, String.valueOf(article.entityId), System.currentTimeMillis());
        request.mEntityJson = entityInfo.toString();
        request.mRequestMethod = 1;
        request.mUrl = ApiUrls.entityLikeUrl;
        ArticleDbHelper.getInstance(context).recordArticleOp(article);
        ArticleDbHelper.getInstance(context).updateNetRequest(request);
        // A failure to start the service is swallowed; the request has already been passed to
        // updateNetRequest before this point.
        try {
            context.startService(new Intent(context, BatchActionService.class));
        } catch (Throwable e) {
        }
    }
}
