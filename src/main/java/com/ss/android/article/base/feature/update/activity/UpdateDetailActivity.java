/*
 * Shows one update item and its comments in a hosted UpdateDetailFragment. The static launchers
 * all end in launchWithAd, which stores the caller's item wrapper as the current item of the
 * shared UpdateItemManager and then starts this activity with the extras that buildIntent writes.
 * On init, initData reads those extras back and keeps the cached wrapper only if its id matches;
 * initViews then either shows the cached item and refreshes it in the background, or fetches it.
 * The activity is an update and delete listener on the manager from initData until onDestroy, and
 * those callbacks drive the fragment and the no-data view; a refresh that arrives while the
 * activity is inactive is held until onResume. Each onPause reports the time since the last resume
 * as stay-page events.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.model.metric.MetricSnapshot;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.utils.JsonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.json.JSONObject;

/**
 * Listens to UpdateItemManager for load, update and delete events. Before touching views, each
 * callback checks isViewValid and whether the id matches the shown update, except
 * onCommentDeleted, which checks only the group id and the fragment reference.
 */
public class UpdateDetailActivity extends SwipeBackBaseActivity implements UpdateItemManager.UpdateListener, UpdateItemManager.DeleteListener {
    /**
     * Most methods consult this through PatchProxy.isSupport, passing their own fixed index. When
     * that returns true, the call goes to PatchProxy.accessDispatch and the method body is
     * skipped; methods with a return value return the dispatched result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Read from the "id" extra. For itemSource 5, buildIntent writes no "id", so this starts at 0
     * and onItemLoaded later sets it to the loaded item's itemId.
     */
    private long updateId;
    private long updateCommentId;
    private String updateUserStr;
    /**
     * From the "comment_id" extra. For itemSource 5 it holds the value the launcher passed as
     * updateId, and loadItem fetches by it.
     */
    private long commentId;
    private boolean viewComments;
    /**
     * Filled from detailFlag through the "item_type" extra (default -1) and only passed on to the
     * fragment arguments.
     */
    private int itemType;
    /**
     * The item being shown. It stays null until it is found in the cached wrapper, in the
     * manager's cache or through onItemLoaded; finish reads its deleted flag and reportStayTime
     * needs it to be non-null.
     */
    private FeedCell updateItem;
    private String explicitDesc;
    /**
     * One snapshot per activity, created in initData. saveCommentDetailInfo puts the entry code,
     * update id and comment id into its state, startTime and endTime fields; onItemLoaded later
     * rewrites startTime with the resolved update id.
     */
    private MetricSnapshot commentDetailInfo;
    private long itemId;
    private String logPb;
    private long adId;
    private boolean showCommentDialog;
    private UpdateItemManager updateDataManager;
    private View progressView;
    private NoDataView noDataView;
    private View retryView;

    /**
     * Millis at the most recent onResume; the value 0 means the activity has never resumed, and
     * onPause reports nothing in that case.
     */
    private long resumeTime = 0;
    private boolean replayComment;
    /**
     * Entry code from "enter_from_page" (default 200). It is sent as RequestParams.code with every
     * fetch and refresh and stored in AppData as the current index.
     */
    private int enterFromPage = 200;
    /**
     * Set by scheduleRefresh while the activity is inactive; onResume clears it and replays
     * refreshDetail with pendingViewComments. Only one refresh is held at a time, so a later
     * schedule overwrites the stored value.
     */
    private boolean pendingRefresh = false;
    private boolean pendingViewComments = false;

     /**
      * Source code of the update, default 4. With 5, ids are looked up through commentId; with 3,
      * init logs topic_detail instead of update_detail.
      */
     int itemSource = 4;
     /**
      * Held weakly; a cleared reference counts as no fragment, and showDetailFragment creates a
      * new one in that case.
      */
     private WeakReference<UpdateDetailFragment> detailFragmentRef;

    /**
     * Wrapper taken from the manager; initData and onItemLoaded keep it only when its item matches
     * this update.
     */
    private FeedCellWrapper<FeedCell> updateResult;
    /**
     * True when the "is_from_u11" int extra is above 0. It gates the AppData state sync, the
     * deletion post in showNoData and all stay-time reporting.
     */
    private boolean fromU11;
    /**
     * Raw text of the "gd_ext_json" extra; init and getExtJson each parse it into a new object.
     */
    private String extJson;

    /**
     * Opens the detail with no comment id, comments view off and itemSource -1. buildIntent then
     * leaves out update_item_source, so initData falls back to 4.
     */
    public static void launch(Context context, long updateId,
                              FeedCellWrapper<FeedCell> item, int detailFlag, boolean showDialog) {
        // Static methods pass a null receiver and true as the static flag; booleans are packed
        // into the argument array as byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{context, updateId, item, detailFlag, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14034, new Class[]{Context.class, long.class, FeedCellWrapper.class, int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, updateId, item, detailFlag, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14034, new Class[]{Context.class, long.class, FeedCellWrapper.class, int.class, boolean.class}, void.class);
            return;
        }

        launchWithSource(context, updateId, 0L, false, item,
                detailFlag, -1, showDialog);
    }

    /**
     * Carries a comment id, the update comment id and the user string; itemSource is -1 and there
     * is no explicit description.
     */
    public static void launchWithDetail(Context context, long updateId, long commentId,
                                        FeedCellWrapper<FeedCell> item, int detailFlag,
                                        long updateCommentId, String updateUserStr, boolean showDialog) {
        if (PatchProxy.isSupport(new Object[]{context, updateId, commentId, item, detailFlag, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14036, new Class[]{Context.class, long.class, long.class, FeedCellWrapper.class, int.class, long.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, updateId, commentId, item, detailFlag, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14036, new Class[]{Context.class, long.class, long.class, FeedCellWrapper.class, int.class, long.class, String.class, boolean.class}, void.class);
            return;
        }

        launchWithExplicitDesc(context, updateId, commentId, false, item, detailFlag,
                -1, null, updateCommentId, updateUserStr, showDialog);
    }

    /**
     * Of its arguments, only updateId, item, detailFlag, itemSource and showDialog reach the
     * intent.
     */
    public static void launchWithSource(Context context, long updateId, long commentId, boolean viewComments,
                                        FeedCellWrapper<FeedCell> item, int detailFlag, int itemSource, boolean showDialog) {
        if (PatchProxy.isSupport(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, item, detailFlag, itemSource, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14038, new Class[]{Context.class, long.class, long.class, boolean.class, FeedCellWrapper.class, int.class, int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, item, detailFlag, itemSource, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14038, new Class[]{Context.class, long.class, long.class, boolean.class, FeedCellWrapper.class, int.class, int.class, boolean.class}, void.class);
            return;
        }

        // commentId and viewComments are not forwarded
        launchWithExplicitDesc(context, updateId, 0L, false, item, detailFlag,
                itemSource, null, 0L, null, showDialog);
    }

    /**
     * Adds an explicit description and delegates to launchWithAd with adId 0.
     */
    public static void launchWithExplicitDesc(Context context, long updateId, long commentId, boolean viewComments,
                                              FeedCellWrapper<FeedCell> item, int detailFlag, int itemSource, String explicitDesc,
                                              long updateCommentId, String updateUserStr, boolean showDialog) {
        if (PatchProxy.isSupport(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, item, detailFlag, itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14039, new Class[]{Context.class, long.class, long.class, boolean.class, FeedCellWrapper.class, int.class, int.class, String.class, long.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, item, detailFlag, itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14039, new Class[]{Context.class, long.class, long.class, boolean.class, FeedCellWrapper.class, int.class, int.class, String.class, long.class, String.class, boolean.class}, void.class);
            return;
        }

        launchWithAd(context, updateId, commentId, viewComments, item, detailFlag,
                itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog, 0L);
    }

    /**
     * Every other launcher ends here, so the checks and the item hand-off below apply to all of
     * them.
     */
    public static void launchWithAd(Context context, long updateId, long commentId, boolean viewComments,
                                    FeedCellWrapper<FeedCell> item, int detailFlag, int itemSource, String explicitDesc,
                                    long updateCommentId, String updateUserStr, boolean showDialog, long adId) {
        if (PatchProxy.isSupport(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, item, detailFlag, itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0, adId}, null, changeQuickRedirect, true, 14041, new Class[]{Context.class, long.class, long.class, boolean.class, FeedCellWrapper.class, int.class, int.class, String.class, long.class, String.class, boolean.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, item, detailFlag, itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0, adId}, null, changeQuickRedirect, true, 14041, new Class[]{Context.class, long.class, long.class, boolean.class, FeedCellWrapper.class, int.class, int.class, String.class, long.class, String.class, boolean.class, long.class}, void.class);
            return;
        }

        // Returns with no side effects when the id is 0 or negative or there is no context. This
        // applies to itemSource 5 too, where the value is later stored as the comment id.
        if (updateId <= 0 || context == null) {
            return;
        }

        // The item wrapper reaches the new activity through the manager singleton rather than
        // through the intent, so this call must come before startActivity. initData reads it back
        // with getCurrentItem.
        UpdateItemManager.getInstance(context).setCurrentItem(item);

        Intent intent = buildIntent(context, updateId, commentId, viewComments, detailFlag, itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog, adId);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, long updateId, long commentId, boolean viewComments, int detailFlag,
                                      int itemSource, String explicitDesc, long updateCommentId, String updateUserStr, boolean showDialog, long adId) {
        if (PatchProxy.isSupport(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, detailFlag, itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0, adId}, null, changeQuickRedirect, true, 14042, new Class[]{Context.class, long.class, long.class, boolean.class, int.class, int.class, String.class, long.class, String.class, boolean.class, long.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, updateId, commentId, viewComments ? (byte) 1 : (byte) 0, detailFlag, itemSource, explicitDesc, updateCommentId, updateUserStr, showDialog ? (byte) 1 : (byte) 0, adId}, null, changeQuickRedirect, true, 14042, new Class[]{Context.class, long.class, long.class, boolean.class, int.class, int.class, String.class, long.class, String.class, boolean.class, long.class}, Intent.class);
        }

        Intent intent = new Intent(context, UpdateDetailActivity.class);

        // Zero and negative ids are left out, so the receiving side reads its default of 0.
        if (commentId > 0) {
            intent.putExtra("comment_id", commentId);
        }

        // Non-positive sources, such as the -1 from launch, are dropped, so initData uses 4.
        if (itemSource > 0) {
            intent.putExtra("update_item_source", itemSource);
        }

        // For source 5, updateId goes under "comment_id" and overwrites any commentId written
        // above, and "id" is left absent. Example: source 5, updateId 42 and commentId 7 give
        // comment_id 42 and no id, so initData reads updateId 0.
        if (itemSource == 5) {
            intent.putExtra("comment_id", updateId);
        }
        else {
            intent.putExtra("id", updateId);
        }
        if (!StringUtils.isEmpty(explicitDesc)) {
            intent.putExtra("explict_desc", explicitDesc);
        }
        intent.putExtra("view_comments", viewComments);
        intent.putExtra("item_type", detailFlag);
        if (updateCommentId > 0) {
            intent.putExtra("update_comment_id", updateCommentId);
        }
        if (!StringUtils.isEmpty(updateUserStr)) {
            intent.putExtra("update_user_str", updateUserStr);
        }
        // ad_id and show_comment_dialog are written every time, even when they are 0 or false.
        intent.putExtra("ad_id", adId);
        intent.putExtra("show_comment_dialog", showDialog);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.update_detail_activity;
    }

    /**
     * If this activity is the task root, finishing it alone would close the task. In that case a
     * home intent is built before finish and started after it. A press while the activity is
     * already finishing is ignored.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14043, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14043, new Class[0], void.class);
            return;
        }

        if (isFinishing()) {
            return;
        }
        Intent homeIntent = null;
        if(isTaskRoot()) {
            homeIntent = IntentUtils.createHomeIntent(this, getPackageName());
        }
        finish();
        if (null!=homeIntent) {
            startActivity(homeIntent);
        }
    }

    /**
     * Order matters: initData fills the ids and source, initViews uses them, and the enter events
     * below read what both have set.
     */
    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14044, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14044, new Class[0], void.class);
            return;
        }

        super.init();
        initData();
        initViews();

        // Ext JSON that fails to parse is dropped, and the events then carry null extras.
        JSONObject gdExtJson = null;
        if (!StringUtils.isEmpty(extJson)) {
            try {
                gdExtJson = new JSONObject(extJson);
            } catch (Exception e) {
            }
        }
        // Source 5 logs an extra enter_detail event keyed by commentId. Since 5 is not 3, the
        // update_detail enter event follows as well, carrying whatever updateId is known at this
        // point.
        if (itemSource == 5) {
            EventLogger2.onEvent(this, "update_detail", "enter_detail", commentId, 0, gdExtJson);
        }
        if (itemSource == 3) {
            EventLogger2.onEvent(this, "topic_detail", "enter", updateId, 0, gdExtJson);
        } else {
            EventLogger2.onEvent(this, "update_detail", "enter", updateId, 0, gdExtJson);
        }
        // comment_enter carries itemId from the "item_id" extra and the update id under
        // comment_id.
        Bundle params = new Bundle();
        params.putLong("item_id", itemId);
        params.putLong("comment_id", updateId);
        EventLogger.onEvent("comment_enter", params);
    }

    /**
     * Needs either a positive updateId or source 5, where the id is not known yet; otherwise the
     * activity finishes at once.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14045, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14045, new Class[0], void.class);
            return;
        }

        if (itemSource == 5 || updateId > 0) {
            progressView = findViewById(R.id.progress);
            retryView = findViewById(R.id.retry);
            // A cached item is shown at once and refreshed in the background by refreshItem with
            // type 4. Source 5, or no cached item, goes through loadItem, which fetches the item
            // and shows progress.
            if (updateItem != null && itemSource != 5) {
                // With no fragment yet, refreshDetail(false) calls showDetailFragment itself; the
                // later call below then does nothing, because the reference is set and still live.
                refreshDetail(false);
                UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
                params.code = enterFromPage;
                params.type = 4;
                updateDataManager.refreshItem(updateItem, true, params);
            }
            else {
                loadItem(itemSource);
            }
            mBackBtn.setOnClickListener(new BackButtonClickListener(this));
            ViewUtils.setVisibility(mRightBtn, View.GONE);
            mTitleView.setText(getResources().getString(R.string.detail_title));
            showDetailFragment();
        }
        else {
            finish();
        }
    }

    /**
     * Subscribes both listeners before reading the extras; onDestroy removes them.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14046, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14046, new Class[0], void.class);
            return;
        }

        context = this;
        updateDataManager = UpdateItemManager.getInstance(context);
        commentDetailInfo = new MetricSnapshot();

        updateDataManager.addListener(this);
        updateDataManager.addDeleteListener(this);
        updateResult = updateDataManager.getCurrentItem();
        Intent intent = getIntent();
        // Every extra has a default. With no intent, updateId stays 0 and itemSource stays 4, so
        // initViews finishes the activity.
        if(intent!=null) {
            updateId = intent.getLongExtra("id", 0);
            updateCommentId = intent.getLongExtra("update_comment_id", 0);
            updateUserStr = intent.getStringExtra("update_user_str");
            commentId = intent.getLongExtra("comment_id", 0);
            viewComments = intent.getBooleanExtra("view_comments", false);
            itemType = intent.getIntExtra("item_type", -1);
            itemSource = intent.getIntExtra("update_item_source", 4);
            extJson = intent.getStringExtra("gd_ext_json");
            explicitDesc = intent.getStringExtra("explict_desc");
            showCommentDialog = intent.getBooleanExtra("show_comment_dialog", false);
            adId = intent.getLongExtra("ad_id", 0);
            replayComment = intent.getBooleanExtra("replay_zz_comment", false);
            enterFromPage = intent.getIntExtra("enter_from_page", 200);
            // commentDetailInfo was created above; this call stores it in ObjectCache under
            // comment_detail_info.
            saveCommentDetailInfo(enterFromPage, updateId, commentId);
            AppData.getInstance4().setCurrentIndex(enterFromPage);
            fromU11 = intent.getIntExtra("is_from_u11", 0) > 0;
            itemId = intent.getLongExtra("item_id", 0);
            logPb = intent.getStringExtra("log_pb");
        }

        // reuse the cached result only if it belongs to this update
        if (updateResult == null || updateResult.item == null || updateResult.item.itemId != updateId) {
            updateResult = null;
        } else {
            // The match was checked above, so the cached item can be shown without a fetch.
            updateItem = updateResult.item;
        }

        // Falls back to the manager's cache by id. updateItem can still be null afterwards, and
        // initViews then fetches.
        if (updateId > 0 && updateItem == null) {
            updateItem = updateDataManager.getItem(updateId);
        }

        // Pushes the item's digg state and counts into AppData; onItemLoaded repeats this once
        // fresh data arrives.
        if (fromU11 && updateItem != null) {
            AppData.getInstance4().updateItemState(updateId, updateItem.userDigg, updateItem.diggCount, updateItem.commentCount);
        }
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.update_activity_bg;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.update_activity_bg_night;
    }

    /**
     * Replays a refresh that scheduleRefresh deferred while the activity was inactive.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14047, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14047, new Class[0], void.class);
            return;
        }

        super.onResume();
        resumeTime = System.currentTimeMillis();

        if (pendingRefresh) {
            pendingRefresh = false;
            refreshDetail(pendingViewComments);
        }
    }

    /**
     * resumeTime is never cleared, so each pause reports the time since the most recent resume,
     * one report per resume/pause pair.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14048, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14048, new Class[0], void.class);
            return;
        }

        super.onPause();
        if (resumeTime > 0) {
            long duration = System.currentTimeMillis() - resumeTime;
            reportStayTime(duration);
        }
    }

    /**
     * Unsubscribes before the superclass teardown, so the manager no longer holds this activity as
     * a listener.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14049, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14049, new Class[0], void.class);
            return;
        }

        updateDataManager.removeListener(this);
        updateDataManager.removeDeleteListener(this);
        super.onDestroy();
    }

    /**
     * Creates a fragment only when none is referenced or the reference was cleared, so repeated
     * calls do nothing while the fragment lives. Its arguments mirror the intent extras, using the
     * values the fields hold at call time.
     */
    private void showDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14050, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14050, new Class[0], void.class);
            return;
        }

        if (detailFragmentRef == null || detailFragmentRef.get() == null) {
            UpdateDetailFragment fragment = new UpdateDetailFragment();
            Bundle args = new Bundle();
            args.putLong("id", updateId);
            args.putLong("update_comment_id", updateCommentId);
            args.putString("update_user_str", updateUserStr);
            args.putLong("comment_id", commentId);
            args.putBoolean("view_comments", viewComments);
            args.putInt("item_type", itemType);
            args.putInt("update_item_source", itemSource);
            args.putString("explict_desc", explicitDesc);
            args.putBoolean("show_comment_dialog", showCommentDialog);
            args.putLong("ad_id", adId);
            args.putBoolean("replay_zz_comment", replayComment);
            fragment.setArguments(args);

            // commitAllowingStateLoss lets this run from asynchronous callbacks after state has
            // been saved; the transaction can be lost if that state is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commitAllowingStateLoss();
            detailFragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * A null wrapper is treated as a failed load, and the retry view is shown.
     */
    @Override
    public void onItemLoaded(long itemId, FeedCellWrapper<FeedCell> updateResult) {
        if (PatchProxy.isSupport(new Object[]{itemId, updateResult}, this, changeQuickRedirect, false, 14051, new Class[]{long.class, FeedCellWrapper.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{itemId, updateResult}, this, changeQuickRedirect, false, 14051, new Class[]{long.class, FeedCellWrapper.class}, void.class);
            return;
        }

        if (!isViewValid()) {
            return;
        }

        // Source 5 fetched by comment id, so the loaded item's itemId becomes the update id. Other
        // sources ignore results for other ids. Example: source 5 with commentId 7 loads an item
        // with itemId 42, so updateId becomes 42 and later callbacks match 42.
        if (itemSource == 5) {
            if (updateResult != null && updateResult.item != null) {
                this.updateId = updateResult.item.itemId;
            }
            this.updateResult = updateResult;
        }
        else if (itemId != updateId) {
            return;
        }

        // startTime holds the update id in this snapshot; for source 5 this is now the resolved
        // id.
        if (commentDetailInfo != null) {
            commentDetailInfo.startTime = updateId;
        }
        ViewUtils.setVisibility(progressView, View.GONE);

        if (updateResult != null) {
            // Storing the wrapper as current lets later reads of the manager's current item find
            // it.
            updateDataManager.setCurrentItem(updateResult);
            updateItem = updateResult.item;

            if (fromU11 && updateItem != null) {
                AppData.getInstance4().updateItemState(updateId, updateItem.userDigg, updateItem.diggCount, updateItem.commentCount);
            }

            this.updateResult = updateResult;

            // Posts the fresh comment and digg counts, keyed by the comment this screen was opened
            // with.
            if (commentId > 0 && updateItem != null) {
                EventBus.post(BaseAppData.commentExtraInfoChanged, BaseAppData.commentExtraInfoChanged, commentId, updateItem.commentCount, updateItem.diggCount, updateItem.userDigg);
            }

            // Runs the refresh now if the activity is active, otherwise on the next resume.
            scheduleRefresh(false);

            UpdateDetailFragment f = null;
            if (detailFragmentRef != null) {
                f = detailFragmentRef.get();
            }
            // The fragment is pointed at the resolved id before it reloads. This matters for
            // source 5, whose fragment was created with id 0.
            if (f != null) {
                f.selectUpdate(updateId);
                f.reloadFromCache();
                f.loadInitialComments();
            }
        } else {
            retryView.setVisibility(View.VISIBLE);
            retryView.setOnClickListener(new ActionClickListener(this));
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14052, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14052, new Class[0], void.class);
            return;
        }

        super.onStop();
        if (noDataView != null)
            noDataView.onStop();
    }

    @Override
    public void onCommentsDeleted(long updateId, Set<Long> ids) {
        if (PatchProxy.isSupport(new Object[]{updateId, ids}, this, changeQuickRedirect, false, 14059, new Class[]{long.class, Set.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{updateId, ids}, this, changeQuickRedirect, false, 14059, new Class[]{long.class, Set.class}, void.class);
            return;
        }

        if (!isViewValid())
            return;

    }

    /**
     * Does nothing until showNoData has created the view.
     */
    public void hideNoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14053, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14053, new Class[0], void.class);
            return;
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * The deleted-content view is created on the swipe overlay on the first call and reused
     * afterwards; every call refreshes and shows it. For fromU11 sessions, each call also posts
     * the deletion of updateId on EventBus.
     */
    public void showNoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14054, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14054, new Class[0], void.class);
            return;
        }

        if (noDataView == null) {
            noDataView = NoDataViewFactory.create(this, mSwipeOverlay,
                    NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.DELETE_ARTICLE),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.comment_deleted_tip)),
                    null, true);
        }
        noDataView.refresh();
        noDataView.setVisibility(View.VISIBLE);

        if (fromU11) {
            EventBus.post(BaseAppData.u11UpdateDetailDeleted, updateId);
        }
    }

    /**
     * Reacts only to the shown update. It reloads the fragment from the cache, loads comments if
     * the fragment has none yet, then schedules a normal refresh.
     */
    @Override
    public void onItemUpdated(long updateId) {
        if (PatchProxy.isSupport(new Object[]{updateId}, this, changeQuickRedirect, false, 14055, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{updateId}, this, changeQuickRedirect, false, 14055, new Class[]{long.class}, void.class);
            return;
        }

        if (!isViewValid() || updateId != this.updateId)
            return;

        UpdateDetailFragment f = null;
        if (detailFragmentRef != null) {
            f = detailFragmentRef.get();
        }
        if (f != null) {
            f.reloadFromCache();
            if (!f.isDataLoaded()) {
                f.loadInitialComments();
            }
        }
        scheduleRefresh(false);
    }

    /**
     * Non-positive group ids and a missing or cleared fragment make this a no-op.
     */
    @Override
    public void onCommentDeleted(long groupId, long commentId) {
        if (PatchProxy.isSupport(new Object[]{groupId, commentId}, this, changeQuickRedirect, false, 14056, new Class[]{long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{groupId, commentId}, this, changeQuickRedirect, false, 14056, new Class[]{long.class, long.class}, void.class);
            return;
        }

        if (groupId <= 0 || detailFragmentRef == null) {
            return;
        }
        UpdateDetailFragment f = detailFragmentRef.get();
        if (f != null) {
            f.removeComment(groupId);
            f.reloadFromCache();
        }
    }

    /**
     * true is passed only on the deletion path (onItemDeleted): any fragment is removed and the
     * no-data view shown. false reloads the live fragment or, if there is none, creates one.
     */
    private void refreshDetail(boolean viewComments) {
        if (PatchProxy.isSupport(new Object[]{viewComments ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 14057, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewComments ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 14057, new Class[]{boolean.class}, void.class);
            return;
        }

        // Hiding first lets a successful refresh clear an earlier deletion screen; the two
        // deletion branches show it again.
        hideNoData();
        UpdateDetailFragment f = null;
        if (detailFragmentRef != null) {
            f = detailFragmentRef.get();
        }

        if (f != null) {
            if (viewComments) {
                // detailFragmentRef is not cleared here, so a later refresh still finds this
                // fragment until it is collected.
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                showNoData();
            } else {
                f.reloadFromCache();
            }
        } else {
            if (viewComments) {
                showNoData();
            } else {
                showDetailFragment();
            }
        }
    }

    /**
     * Fetches by commentId for source 5 and by updateId otherwise; a non-positive id does nothing.
     * The listener callbacks compare incoming ids with these same values.
     */
    void loadItem(int itemSource) {
        if (PatchProxy.isSupport(new Object[]{itemSource}, this, changeQuickRedirect, false, 14058, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{itemSource}, this, changeQuickRedirect, false, 14058, new Class[]{int.class}, void.class);
            return;
        }

        long itemId = itemSource == 5 ? commentId : updateId;
        if (itemId > 0) {
            if (Logger.isLoggable()) {
                Logger.debug("UpdateDetailActivity", "load update item detail async " + updateId);
            }
            if (updateDataManager != null) {
                UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
                params.type = itemSource;
                params.code = enterFromPage;
                updateDataManager.fetchItem(itemId, params);
            }
            // Source 5 loads without the progress view. The retry view is hidden for every source,
            // so an earlier failure is cleared.
            if (itemSource != 5 && progressView != null) {
                ViewUtils.setVisibility(progressView, View.VISIBLE);
            }
            if (retryView != null) {
                ViewUtils.setVisibility(retryView, View.GONE);
            }
        }
    }

    /**
     * Matches the update id or, for source 5, the comment id, since updateId may still be 0 there.
     * Example: source 5 with commentId 7 and itemId 7 passes; source 4 with itemId 7 and updateId
     * 42 returns.
     */
    @Override
    public void onItemDeleted(long itemId) {
        if (PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, false, 14060, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, false, 14060, new Class[]{long.class}, void.class);
            return;
        }

        if (!isViewValid() || (itemId != updateId && (itemSource != 5 || itemId != commentId)))
            return;

        ViewUtils.setVisibility(progressView, View.GONE);
        scheduleRefresh(true);
    }

    /**
     * Refreshes now if the activity is active; otherwise it holds one pending refresh for
     * onResume, and the last value wins.
     */
    private void scheduleRefresh(boolean viewComments) {
        if (PatchProxy.isSupport(new Object[]{viewComments ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 14061, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewComments ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 14061, new Class[]{boolean.class}, void.class);
            return;
        }

        if (isActive()) {
            refreshDetail(viewComments);
        } else {
            pendingRefresh = true;
            pendingViewComments = viewComments;
        }
    }

    /**
     * Returns RESULT_OK with the comment id only when the loaded item is flagged deleted. Every
     * other case, including no item, gives RESULT_CANCELED. onBackPressed goes through here too,
     * so a result is always set.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14062, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14062, new Class[0], void.class);
            return;
        }

        if (updateItem != null && updateItem.deleted) {
            Intent data = new Intent();
            data.putExtra("comment_id", commentId);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }

        super.finish();
    }

    public boolean isFromU11() {
        return fromU11;
    }

    /**
     * Only fromU11 sessions with a loaded item report. With isFixAppLog on, logStayPage sends
     * stay_page, then stay_page_search follows. With it off, a stay_page labelled click_headline
     * always goes out; isSendV3 adds logStayPage and stay_page_search; and when v3 is not
     * exclusive, a second stay_page labelled with enter_from is sent.
     */
    public void reportStayTime(long duration) {
        if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, false, 14063, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, false, 14063, new Class[]{long.class}, void.class);
            return;
        }

        if (isFromU11() && updateItem != null) {
            long groupId = updateItem.group.groupId;
            // getExtJson fills a missing enter_from with "unknown"; the empty object used when it
            // returns null has no enter_from.
            JSONObject extJson = getExtJson();
            if (extJson == null) {
                extJson = new JSONObject();
            }
            try {
                extJson.put("item_id", itemId);
                extJson.put("update_item_id", updateItem.getId());
                extJson.put("gtype", 49);
                if (AppData.getInstance4().getAppSettings().isFixAppLog()) {
                    logStayPage(extJson.optString("enter_from"), groupId, itemId, duration, extJson);
                } else {
                    EventLogger2.onEvent(this, "stay_page", "click_headline", groupId,  duration, extJson);
                    if (LogV3Config.getInstance().isSendV3()) {
                        logStayPage(extJson.optString("enter_from"), groupId, itemId, duration, extJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Merges the normalized label, the category derived from it and the duration with the
            // ext fields. Failures go to ExceptionReporter, while the block above only prints
            // them.
            if (AppData.getInstance4().getAppSettings().isFixAppLog()) {
                try {
                    JSONObject v1Json = new JSONObject();
                    String enterFrom = LogV3Config.normalizeClickLabel(extJson.optString("enter_from"), false);
                    v1Json.put("enter_from", enterFrom);
                    v1Json.put("category_name", LogV3Config.stripClickPrefix(enterFrom));
                    v1Json.put("stay_time", duration);
                    EventLogger.onEvent("stay_page_search", JsonUtils.merge(v1Json, extJson));
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            } else {
                if (LogV3Config.getInstance().isSendV3()) {
                    try {
                        JSONObject v1Json = new JSONObject();
                        String enterFrom = LogV3Config.normalizeClickLabel(extJson.optString("enter_from"), false);
                        v1Json.put("enter_from", enterFrom);
                        v1Json.put("category_name", LogV3Config.stripClickPrefix(enterFrom));
                        v1Json.put("stay_time", duration);
                        // _staging_flag is added only when v3 is not exclusive, the same rule
                        // logStayPage applies when isFixAppLog is off.
                        if (!LogV3Config.getInstance().isOnlySendV3())
                            v1Json.put("_staging_flag", 1);
                        EventLogger.onEvent("stay_page_search", JsonUtils.merge(v1Json, extJson));
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                    }
                }
                if (!LogV3Config.getInstance().isOnlySendV3()) {
                    EventLogger2.onEvent(this, "stay_page", extJson.optString("enter_from"), groupId, duration, extJson);
                }
            }
        }
    }

    /**
     * Reuses the one snapshot from initData, so commentDetailInfo must exist before this is
     * called.
     */
    public void saveCommentDetailInfo(int code, long groupId, long commentId) {
        if (PatchProxy.isSupport(new Object[]{code, groupId, commentId}, this, changeQuickRedirect, false, 14064, new Class[]{int.class, long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{code, groupId, commentId}, this, changeQuickRedirect, false, 14064, new Class[]{int.class, long.class, long.class}, void.class);
            return;
        }

        commentDetailInfo.state = code;
        commentDetailInfo.startTime = groupId;
        commentDetailInfo.endTime = commentId;
        ObjectCache.getInstance().put("comment_detail_info", commentDetailInfo);
    }

    /**
     * Builds a new object on each call, so callers can add keys without changing extJson. An empty
     * or missing enter_from becomes "unknown". If parsing throws, the method returns null.
     */
    public JSONObject getExtJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14065, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14065, new Class[0], JSONObject.class);
        }

        JSONObject json = null;
        try {
            if (!StringUtils.isEmpty(extJson)) {
                json = new JSONObject(extJson);
            }
            if (json == null) {
                json = new JSONObject();
            }
            if (StringUtils.isEmpty(json.optString("enter_from"))) {
                json.put("enter_from", "unknown");
            }
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Works on a copy made through the string form, so extraJson is left unchanged. Keys already
     * present win over the arguments, and an existing enter_from also replaces the enterFrom used
     * for category_name. Example: extraJson with stay_time 5 keeps 5 instead of duration. A log_pb
     * that does not parse stops the event and is reported.
     */
    public void logStayPage(String enterFrom, long groupId, long itemId, long duration, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{enterFrom, groupId, itemId, duration, extraJson}, this, changeQuickRedirect, false, 14066, new Class[]{String.class, long.class, long.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{enterFrom, groupId, itemId, duration, extraJson}, this, changeQuickRedirect, false, 14066, new Class[]{String.class, long.class, long.class, long.class, JSONObject.class}, void.class);
            return;
        }

        try {
            JSONObject v1Json;
            if (extraJson == null) {
                v1Json = new JSONObject();
            } else {
                v1Json = new JSONObject(extraJson.toString());
            }
            if (!TextUtils.isEmpty(logPb)) {
                v1Json.put("log_pb", new JSONObject(logPb));
            }
            if (!v1Json.has("enter_from"))
                v1Json.put("enter_from", enterFrom);
            else
                enterFrom = v1Json.getString("enter_from");
            v1Json.put("category_name", LogV3Config.stripClickPrefix(enterFrom));
            if (!v1Json.has("group_id"))
                v1Json.put("group_id", groupId);
            if (!v1Json.has("item_id"))
                v1Json.put("item_id", itemId);
            if (!v1Json.has("stay_time"))
                v1Json.put("stay_time", duration);
            if (!AppData.getInstance4().getAppSettings().isFixAppLog()) {
                if (!LogV3Config.getInstance().isOnlySendV3())
                    v1Json.put("_staging_flag", 1);
            }
            EventLogger.onEvent("stay_page", v1Json);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }
}
