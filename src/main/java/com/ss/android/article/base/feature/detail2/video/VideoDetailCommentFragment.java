/*
 * Hosts a comment-detail page for a video update and swaps between a child comment fragment, a
 * progress view, a retry view and a "deleted" placeholder. The factory packs ids and flags into
 * arguments. The view posts a delayed runnable, and readArguments must run before loadDetail
 * because loadDetail reads the ids and item source it sets. loadDetail either refreshes a cached
 * item or fetches one through UpdateItemManager, whose load, update and delete callbacks funnel
 * into showWhenActive. That call either applies the change now or stores it until onResume. Time
 * between onResume and onPause is reported as a stay_page event.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.common.timing.ExtendedPlayback;
import com.bytedance.article.common.timing.Playback;
import com.bytedance.article.common.timing.Timer2;
import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.model.metric.MetricSnapshot;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.UpdateItem;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.ui.DragableRelativeLayout;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.R;
import com.ss.android.delegate.CommentProvider;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.prefetch.PrefetchHelper;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.json.JSONObject;

/**
 * Registers itself with UpdateItemManager in readArguments and unregisters in onDestroy, so load,
 * update and delete callbacks only arrive between those two calls.
 */
public class VideoDetailCommentFragment extends AbsFragment implements
        UpdateItemManager.UpdateListener,
        UpdateItemManager.DeleteListener,
        PrefetchHelper.Listener {
    /**
     * Every method in this class first passes its arguments, a per-method index and its parameter
     * types to PatchProxy.isSupport with this field; when that returns true, accessDispatch runs
     * instead and the method returns its result without running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EventBus.PrefKey actionCommentDeleted = new EventBus.PrefKey("action_video_comment_deleted");

    private TextView rightText;
    private FrameLayout pageContainer;
    private View progressView;
    private View retryView;

    private long itemId;
    long commentId;
    private long updateId;
    private String logPb;
    /**
     * Defaults to 200 until readArguments overwrites it; it is sent as the request code with every
     * item fetch or refresh and recorded as the snapshot state.
     */
    private int enterFromPage = 200;

    FeedCell update;
    /**
     * Held weakly so this fragment never keeps the child alive; every reader calls get() and
     * treats a cleared reference the same as having no child.
     */
    WeakReference<Fragment> commentFragmentRef;
    private FeedCellWrapper<FeedCell> updateResult;
    /**
     * Set by showWhenActive when a visibility change arrives while the fragment is inactive;
     * onResume clears it and replays updateContentVisibility with pendingShowArg, so only the
     * latest deferred change is applied.
     */
    private boolean hasPendingShow;
    private boolean pendingShowArg;
    /**
     * Source 5 means the id passed in is a comment id rather than an update id; 3 gets a topic
     * enter event in loadDetail; 4 is the default.
     */
    int itemSource = 4;
    private MetricSnapshot commentDetailInfo;
    View rootView;
    View shadowView;
    private boolean isFromU11;
    /**
     * Stays 0 until the first onResume, so onPause sends no stay time for a fragment that was
     * never resumed.
     */
    private long resumeTime = 0;
    private UpdateItemManager updateCenter;
    private Bundle args;

    private TextView titleView;
    private View titleBar;
    private NoDataView noDataView;
    /**
     * Posted 350 ms after the view is inflated and removed again in clearRootView, so it cannot
     * run against a view that has already been torn down.
     */
    private final Runnable delayedShowRunnable = new VideoDetailRefreshRunnable(this);

    private boolean isFromChargeLock;
    private long extValue;
    private String gdExtJson;

    /**
     * Builds the fragment only when updateId is positive and context is non-null, and returns null
     * otherwise. Before returning, it sets detailData as UpdateItemManager's current item.
     * Booleans are boxed as bytes in patchArgs, matching the byte encoding used by the other
     * guarded methods.
     */
    public static VideoDetailCommentFragment newInstance(Context context, long updateId,
                                                         FeedCellWrapper<FeedCell> detailData, int message, int itemSource,
                                                         String apiParams, boolean showCommentDialog, long adId, String categoryName,
                                                         String fromPage, String groupId, boolean replayZzComment, long extValue,
                                                         String gdExtJson, int enterFrom) {
        Object[] patchArgs = new Object[]{context, updateId, detailData, message, itemSource, apiParams,
                (byte) (showCommentDialog ? 1 : 0), adId, categoryName, fromPage, groupId,
                (byte) (replayZzComment ? 1 : 0), extValue, gdExtJson, enterFrom};
        Class[] patchTypes = new Class[]{Context.class, long.class, FeedCellWrapper.class, int.class, int.class,
                String.class, boolean.class, long.class, String.class, String.class, String.class, boolean.class,
                long.class, String.class, int.class};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, true, 11149, patchTypes,
                VideoDetailCommentFragment.class)) {
            return (VideoDetailCommentFragment) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, true,
                    11149, patchTypes, VideoDetailCommentFragment.class);
        }

        if (updateId > 0 && context != null) {
            UpdateItemManager.getInstance(context).setCurrentItem(detailData);
            Bundle args = new Bundle();
            // With item source 5 the id is treated as a comment id: updateId 42 gives update_id 0
            // and comment_id 42, and any other source gives update_id 42 and comment_id 0.
            args.putLong("update_id", itemSource == 5 ? 0 : updateId);
            args.putLong("update_comment_id", 0);
            args.putLong("comment_id", itemSource == 5 ? updateId : 0);
            args.putBoolean("view_comments", false);
            args.putInt("item_type", message);
            // A zero or negative source falls back to 4, the same default readArguments uses when
            // the key is absent.
            args.putInt("item_source", itemSource > 0 ? itemSource : 4);

            args.putString("explicit_desc", apiParams);
            args.putBoolean("show_comment_dialog", showCommentDialog);
            args.putLong("ad_id", adId);
            args.putBoolean("replay_zz_comment", replayZzComment);
            // The page code is always written as 200 here, whatever enterFrom says; enterFrom is
            // stored under the "message" key instead.
            args.putInt("enter_from_page", 200);

            args.putLong("update_ext_value", extValue);
            args.putString("gd_ext_json", gdExtJson);

            args.putInt("message", enterFrom);
            args.putString("from_page", fromPage);
            args.putString("category_name", categoryName);
            args.putString("group_id", groupId);
            VideoDetailCommentFragment fragment = new VideoDetailCommentFragment();
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11150,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11150,
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // The manager and the argument bundle are cached here because readArguments and
        // showCommentFragment both read them later and do not fetch them again.
        updateCenter = UpdateItemManager.getInstance((getActivity()));
        args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 11151, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, 11151,
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The layout root must be a DragableRelativeLayout, because the cast fails otherwise; its
        // drag listener is given this fragment.
        DragableRelativeLayout rootView = (DragableRelativeLayout) inflater.inflate(R.layout.video_detail_comment_page, container, false);
        rootView.setOnDragListener(new VideoDetailDragVisibilityListener(this));
        initViews(rootView);
        this.rootView = rootView;
        // Delays showing content until 350 ms after creation; clearRootView cancels it if the view
        // goes away first.
        rootView.postDelayed(delayedShowRunnable, 350);
        PrefetchHelper.addListener(this);
        // Keeps the window from resizing or panning for the soft keyboard while this page is
        // shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return rootView;
    }

    /**
     * Cancels the pending delayed runnable before dropping the reference, because removeCallbacks
     * needs the same view the runnable was posted on.
     */
    void clearRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11152, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11152, new Class[0], void.class);
            return;
        }
        if (rootView != null) {
            rootView.removeCallbacks(delayedShowRunnable);
            rootView = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11153, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11153, new Class[0], void.class);
            return;
        }
        // Runs before the listener removal and the super call, so the delayed runnable is
        // cancelled while the view is still reachable.
        clearRootView();
        PrefetchHelper.removeListener(this);
        super.onDestroyView();
    }

    void showCommentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11154, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11154, new Class[0], void.class);
            return;
        }
        // The child fragment class comes from the registered CommentProvider; when it returns null
        // nothing is added and commentFragmentRef stays as it was.
        Class zzFragmentClass = ServiceLocator.getServiceOrProxy(CommentProvider.class).getCommentDetailFragmentClass();
        if (zzFragmentClass != null) {
            Fragment fragment;
            // The bundle from getArguments is handed to the child unchanged, so the child receives
            // the same keys the factory wrote.
            if (args != null) {
                fragment = Fragment.instantiate(getContext(), zzFragmentClass.getName(), args);
            } else {
                fragment = Fragment.instantiate(getContext(), zzFragmentClass.getName());
            }
            // The child is configured before it is committed: timing is inactive, and playback is
            // unlooped, unmuted and not auto-playing until onItemLoaded drives it.
            if (fragment instanceof Timer2) {
                ((Timer2) fragment).setActive(false);
            }
            if (fragment instanceof ExtendedPlayback) {
                ((ExtendedPlayback) fragment).setLooping(false);
                ((ExtendedPlayback) fragment).setMuted(false);
                ((ExtendedPlayback) fragment).setAutoPlay(false);
            }

            // commitAllowingStateLoss lets the replace go through even after state was saved. The
            // weak reference is stored only if the transaction call does not throw.
            try {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.video_detail_comment_container, fragment)
                        .commitAllowingStateLoss();
                commentFragmentRef = new WeakReference<>(fragment);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11155, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11155, new Class[0], void.class);
            return;
        }
        super.onDestroy();
        // Pairs with the addListener and addDeleteListener calls in readArguments; without this
        // the singleton manager would keep calling into a destroyed fragment.
        if (updateCenter != null) {
            updateCenter.removeListener(this);
            updateCenter.removeDeleteListener(this);
        }
    }

    private void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 11156,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, 11156,
                    new Class[]{View.class}, void.class);
            return;
        }
        // The back button is hidden; the right-hand text, showing a close icon, is the only
        // title-bar exit, and closeFragment reuses it by simulating a click.
        View backView = root.findViewById(R.id.back);
        ViewUtils.setViewVisibility(backView, View.GONE);

        rightText = root.findViewById(R.id.right_text);
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.titlebar_close, 0);
        ViewUtils.setViewVisibility(rightText, View.VISIBLE);
        rightText.setOnClickListener(new VideoDetailCloseClickListener(this));

        pageContainer = root.findViewById(R.id.page_container);

        progressView = root.findViewById(R.id.progress);
        retryView = root.findViewById(R.id.retry);

        titleView = root.findViewById(R.id.title);
        // The title is always the reply string, whatever item is loaded.
        titleView.setText(getResources().getString(R.string.reply));

        shadowView = root.findViewById(R.id.shadow);
        titleBar = root.findViewById(R.id.title_bar);
    }

    /**
     * Needs readArguments to have run first, since it reads update, itemSource, enterFromPage and
     * gdExtJson.
     */
    void loadDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11157, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11157, new Class[0], void.class);
            return;
        }
        // A cached item is shown at once and then refreshed with type 4. Source 5 never takes this
        // path, because its id names a comment and the item must be fetched by that id.
        if (update != null && itemSource != 5) {
            updateContentVisibility(false);
            UpdateItemManager.RequestParams params;
            params = new UpdateItemManager.RequestParams();
            params.code = enterFromPage;
            params.type = 4;
            updateCenter.refreshItem(update, true, params);
        } else {
            requestUpdate(itemSource);
        }

        // A malformed gdExtJson is swallowed and the events below are sent with a null extra
        // object, the same as when the string is empty.
        JSONObject extraJson;
        if (!TextUtils.isEmpty(gdExtJson)) {
            extraJson = null;
            try {
                extraJson = new JSONObject(gdExtJson);
            } catch (Throwable ignored) {
            }
        } else {
            extraJson = null;
        }

        // Only sources 5 and 3 log an enter event, keyed by commentId and updateId respectively;
        // other sources log nothing here.
        if (itemSource == 5) {
            EventLogger2.onEvent(getActivity(), "update_detail", "enter_detail", commentId, extValue, extraJson);
        } else if (itemSource == 3) {
            EventLogger2.onEvent(getActivity(), "topic_detail", "enter", updateId, extValue, extraJson);
        }
    }

    /**
     * Registers the manager listeners, resets the snapshot and the last result, and copies the
     * argument keys into fields; it adds listeners on each call, so calling it twice would
     * register twice.
     */
    void readArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11158, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11158, new Class[0], void.class);
            return;
        }
        updateCenter.addListener(this);
        updateCenter.addDeleteListener(this);
        commentDetailInfo = new MetricSnapshot();
        updateResult = null;

        if (args != null) {
            updateId = args.getLong("update_id", 0);
            commentId = args.getLong("comment_id", 0);

            itemSource = args.getInt("item_source", 4);
            enterFromPage = args.getInt("enter_from_page", 200);
            // The flag is true only for a positive is_from_u11 value; a missing key counts as 0,
            // so the flag is false.
            isFromU11 = args.getInt("is_from_u11", 0) > 0;
            itemId = args.getInt("item_id", 0);

            extValue = args.getLong("update_ext_value", 0);
            gdExtJson = args.getString("gd_ext_json", "");
            logPb = args.getString("log_pb");

            // Caches the entry code and both ids in the shared snapshot, then records the entry
            // code as AppData's current index.
            updateCommentDetailInfo(enterFromPage, updateId, commentId);
            AppData.getInstance().setCurrentIndex(enterFromPage);
        }
        // An update already cached in the manager is reused, which lets loadDetail show it without
        // waiting for a fetch; update_id 0, as with source 5, skips the lookup.
        if (updateId > 0 && update == null) {
            update = updateCenter.getItem(updateId);
        }
        // Sends the cached digg and comment counts immediately for entries flagged as u11;
        // onItemLoaded sends them again once fresh data arrives.
        if (isFromU11 && update != null) {
            AppData.getInstance().reportItemAction(updateId, update.userDigg ? 1 : 0,
                    update.diggCount, update.commentCount);
        }
    }

    /**
     * Stores the entry type in state and the two ids in startTime and endTime, then puts the
     * snapshot in ObjectCache under "comment_detail_info". It does nothing if readArguments has
     * not created the snapshot yet.
     */
    private void updateCommentDetailInfo(int type, long updateId, long commentId) {
        if (PatchProxy.isSupport(new Object[]{type, updateId, commentId}, this, changeQuickRedirect, false, 11159,
                new Class[]{int.class, long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type, updateId, commentId}, this, changeQuickRedirect, false,
                    11159, new Class[]{int.class, long.class, long.class}, void.class);
            return;
        }
        if (commentDetailInfo != null) {
            commentDetailInfo.state = type;
            commentDetailInfo.startTime = updateId;
            commentDetailInfo.endTime = commentId;
            ObjectCache.getInstance().put(
                    "comment_detail_info", commentDetailInfo);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11160, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11160, new Class[0], void.class);
            return;
        }
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // Replays the visibility change that arrived while inactive; the flag is cleared first so
        // the replay happens once.
        if (hasPendingShow) {
            hasPendingShow = false;
            updateContentVisibility(pendingShowArg);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11161, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11161, new Class[0], void.class);
            return;
        }
        super.onPause();
        // Reports the milliseconds since the last onResume, for example resume at 10000 and pause
        // at 13500 reports 3500.
        if (resumeTime > 0) {
            long duration = System.currentTimeMillis() - resumeTime;
            reportClickHeadline(duration);
        }
    }

    //===============================call back ======================

    @Override
    public void onItemLoaded(long updateId, FeedCellWrapper<FeedCell> updateResult) {
        if (PatchProxy.isSupport(new Object[]{updateId, updateResult}, this, changeQuickRedirect, false, 11162,
                new Class[]{long.class, FeedCellWrapper.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{updateId, updateResult}, this, changeQuickRedirect, false, 11162,
                    new Class[]{long.class, FeedCellWrapper.class}, void.class);
            return;
        }
        // Callbacks that arrive after the view is gone are ignored, because everything below
        // touches views.
        if (isViewValid()) {
            // For source 5 any load is accepted and the fragment adopts the item's own id as
            // updateId, since it asked by comment id; other sources drop results for a different
            // update id.
            if (itemSource == 5) {
                if (updateResult != null && updateResult.item != null) {
                    this.updateId = updateResult.item.itemId;
                }
                this.updateResult = updateResult;
            } else if (updateId != this.updateId) {
                return;
            }
            // Keeps the snapshot's update id in step when source 5 has just learned the real id.
            if (commentDetailInfo != null) {
                commentDetailInfo.startTime = this.updateId;
            }
            final FeedCell oldUpdate = update;
            ViewUtils.setViewVisibility(progressView, View.GONE);

            // A null result means the load failed: the retry view is shown and its click listener
            // is attached, while progress has already been hidden above.
            if (updateResult != null) {
                updateCenter.setCurrentItem(updateResult);
                update = updateResult.item;
                if (isFromU11 && update != null) {
                    AppData.getInstance().reportItemAction(this.updateId, update.userDigg ? 1 : 0, update.diggCount, update.commentCount);
                }
                this.updateResult = updateResult;
                // The user's digg state and count from the previously held item override the
                // freshly loaded values, so a like made before the reload is not lost.
                if (oldUpdate != null && update != null) {
                    update.userDigg = oldUpdate.userDigg;
                    update.diggCount = oldUpdate.diggCount;
                }
                // Only a page opened with a positive comment id broadcasts the refreshed comment
                // count, digg count and digg state for that comment.
                if (commentId > 0 && update != null) {
                    EventBus.post(BaseAppData.commentExtraInfoChanged, BaseAppData.commentExtraInfoChanged,
                            commentId, update.commentCount, update.diggCount, update.userDigg);
                }
                //update object ready
                showWhenActive(false);

                // Moves the child's playback to the loaded id and leaves it paused after a play
                // call; the timer is then started. A cleared reference skips both steps.
                Fragment fragment = commentFragmentRef != null ? commentFragmentRef.get() : null;
                if (fragment != null) {
                    if (fragment instanceof Playback) {
                        ((Playback) fragment).playFrom(this.updateId);
                        ((Playback) fragment).play();
                        ((Playback) fragment).pause();
                    }
                }

                if (fragment instanceof Timer2) {
                    ((Timer2) fragment).start2();
                }
            } else {
                retryView.setVisibility(View.VISIBLE);
                retryView.setOnClickListener(new VideoDetailActionClickListener(this));
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11163, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11163, new Class[0], void.class);
            return;
        }
        super.onStop();
        // The no-data view exists only after showNoData has run once, hence the null check.
        if (noDataView != null) {
            noDataView.onStop();
        }
    }

    public void hideNoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11164, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11164, new Class[0], void.class);
            return;
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public void showNoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11165, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11165, new Class[0], void.class);
            return;
        }
        // The placeholder is created once and reused; later calls only refresh it and make it
        // visible.
        if (noDataView == null) {
            noDataView = NoDataViewFactory.create(getActivity(), null,
                    NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.DELETE_ARTICLE),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.comment_deleted_tip)),
                    null, true);
            // Centered in the page container.
            pageContainer.addView(noDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            // Zeroes the image's top margin so the centred placeholder is not pushed down; this is
            // skipped when the image is missing or its params carry no margins.
            View imgView = noDataView.findViewById(R.id.iv_no_data_img);
            if (imgView != null) {
                ViewGroup.LayoutParams lp = imgView.getLayoutParams();
                if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
                    imgView.setLayoutParams(lp);
                }
            }
        }
        noDataView.refresh();
        noDataView.setVisibility(View.VISIBLE);
        // For u11 entries, other listeners are told which update was removed, keyed by updateId.
        if (isFromU11) {
            EventBus.post(BaseAppData.u11UpdateDetailDeleted, updateId);
        }
    }

    @Override
    public void onItemUpdated(long updateId) {
        if (PatchProxy.isSupport(new Object[]{updateId}, this, changeQuickRedirect, false, 11166,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{updateId}, this, changeQuickRedirect, false, 11166,
                    new Class[]{long.class}, void.class);
            return;
        }
        // Only updates for the id this page shows are handled; for source 5 that is the id adopted
        // in onItemLoaded.
        if (isViewValid() && updateId == this.updateId) {
            Fragment fragment = commentFragmentRef != null ? commentFragmentRef.get() : null;

            if (fragment != null) {
                // Starts the child's playback and pauses it again when play did not take effect,
                // so it is never left half-started.
                if (fragment instanceof Playback) {
                    ((Playback) fragment).play();
                    if (!((Playback) fragment).isPlaying()) {
                        ((Playback) fragment).pause();
                    }
                }
            }
            showWhenActive(false);
        }
    }

    @Override
    public void onCommentDeleted(long uid, long commentId) {
        if (PatchProxy.isSupport(new Object[]{uid, commentId}, this, changeQuickRedirect, false, 11167,
                new Class[]{long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, commentId}, this, changeQuickRedirect, false, 11167,
                    new Class[]{long.class, long.class}, void.class);
            return;
        }
        // A non-positive uid, a missing child, or a child that is neither Playback nor Timer2
        // leaves the page unchanged.
        if (uid > 0 && commentFragmentRef != null && commentFragmentRef.get() != null && (commentFragmentRef.get() instanceof Playback || commentFragmentRef.get() instanceof Timer2)) {
            Fragment fragment = commentFragmentRef.get();
            if (fragment instanceof Playback) {
                ((Playback) fragment).setPosition(uid);
                ((Playback) fragment).play();
                // The uid is used as a playback position; if the position reads 0 or less after
                // playing, the page closes.
                if (((Playback) fragment).getPosition() <= 0) {
                    closeFragment();
                }
            } else if (fragment instanceof Timer2) {
                // A timer child closes the page when its count has run out or its elapsed value
                // equals the uid.
                if (((Timer2) fragment).getCount() <= 0 || ((Timer2) fragment).getElapsed() == uid) {
                    closeFragment();
                }
            }
        }
    }

    /**
     * Any existing placeholder is hidden first, then the page shows the child fragment or the
     * placeholder. A true argument means the item is gone, and false means it is ready.
     */
    private void updateContentVisibility(boolean isItemEmpty) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isItemEmpty ? 1 : 0)}, this, changeQuickRedirect, false, 11168,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (isItemEmpty ? 1 : 0)}, this, changeQuickRedirect, false,
                    11168, new Class[]{boolean.class}, void.class);
            return;
        }
        hideNoData();
        Fragment fragment = commentFragmentRef == null ? null : commentFragmentRef.get();
        if (fragment != null) {
            if (isItemEmpty) {
                try {
                    // The reference is cleared before removal so later callbacks cannot reach a
                    // fragment that is being removed, even if the transaction throws.
                    commentFragmentRef = null;
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                showNoData();
            } else {
                if (fragment instanceof Playback) {
                    ((Playback) fragment).play();
                }
            }
        } else {
            // With no child yet, a ready item creates one through showCommentFragment, which is
            // how the comment list first appears.
            if (isItemEmpty) {
                showNoData();
            } else {
                showCommentFragment();
            }
        }
    }

    void requestUpdate(int itemSource) {
        if (PatchProxy.isSupport(new Object[]{itemSource}, this, changeQuickRedirect, false, 11169,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{itemSource}, this, changeQuickRedirect, false, 11169,
                    new Class[]{int.class}, void.class);
            return;
        }
        // Source 5 fetches by comment id and the others by update id, for example source 5 with
        // commentId 42 fetches 42 even when updateId is 0. A non-positive id sends no request and
        // changes no views.
        long targetId = itemSource == 5 ? commentId : updateId;
        if (targetId > 0) {
            if (updateCenter != null) {
                UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
                params.type = itemSource;
                params.code = enterFromPage;
                updateCenter.fetchItem(targetId, params);
            }
            // Source 5 shows no progress spinner, although the retry view is still hidden for
            // every source.
            if (itemSource != 5 && progressView != null) {
                ViewUtils.setViewVisibility(progressView, View.VISIBLE);
            }
            if (retryView != null) {
                ViewUtils.setViewVisibility(retryView, View.GONE);
            }
        }
    }

    @Override
    public void onCommentsDeleted(long uid, Set<Long> serverIds) {
        if (PatchProxy.isSupport(new Object[]{uid, serverIds}, this, changeQuickRedirect, false, 11170,
                new Class[]{long.class, Set.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid, serverIds}, this, changeQuickRedirect, false, 11170,
                    new Class[]{long.class, Set.class}, void.class);
            return;
        }
        if (isViewValid()) {
            // The uid here is matched against the loaded update's group id, not the update id, and
            // the page switches to the deleted state only on a match.
            if (update != null && update.group != null) {
                if (update.group.groupId == uid) {
                    ViewUtils.setViewVisibility(progressView, View.GONE);
                    showWhenActive(true);
                }
            }
        }
    }

    @Override
    public void onItemDeleted(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 11171,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 11171,
                    new Class[]{long.class}, void.class);
            return;
        }
        if (isViewValid()) {
            // For source 5 a deletion reported by comment id also counts, because that is the id
            // the page was opened with.
            if (uid == updateId ||
                    (itemSource == 5 && uid == commentId)) {
                ViewUtils.setViewVisibility(progressView, View.GONE);
                showWhenActive(true);
            }
        }
    }

    private void showWhenActive(boolean deleted) {
        if (PatchProxy.isSupport(new Object[]{(byte) (deleted ? 1 : 0)}, this, changeQuickRedirect, false, 11172,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (deleted ? 1 : 0)}, this, changeQuickRedirect, false,
                    11172, new Class[]{boolean.class}, void.class);
            return;
        }
        // When the fragment is not active, only the latest request is stored, and onResume applies
        // it; an earlier pending value is overwritten.
        if (isActive()) {
            updateContentVisibility(deleted);
        } else {
            hasPendingShow = true;
            pendingShowArg = deleted;
        }
    }


    /**
     * Builds the stay-page payload from the loaded update; when update or its group is null, the
     * resulting exception is caught and printed and nothing is sent.
     */
    public void reportClickHeadline(long stayTime) {
        if (PatchProxy.isSupport(new Object[]{stayTime}, this, changeQuickRedirect, false, 11173,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{stayTime}, this, changeQuickRedirect, false, 11173,
                    new Class[]{long.class}, void.class);
            return;
        }
        try {
            long groupId = update.group.groupId;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("item_id", itemId);
            jsonObject.put("update_item_id", update.itemId);
            // The gtype value is fixed for every event this page sends.
            jsonObject.put("gtype", 49);

            // When the app-settings log flag is on, only the V3 event is sent. Otherwise the V3
            // event goes out when isSendV3 allows it and the legacy event goes out unless
            // isOnlySendV3, so both can be sent.
            if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                reportStayPage("click_headline", groupId, itemId, stayTime, jsonObject);
            } else {
                if (LogV3Config.getInstance().isSendV3()) {
                    reportStayPage("click_headline", groupId, itemId, stayTime, jsonObject);
                }
                if (!LogV3Config.getInstance().isOnlySendV3()) {
                    EventLogger2.onEvent(getActivity(), "stay_page", "click_headline", groupId, stayTime, jsonObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges page context into a stay_page V3 event; keys already present in jsonObject take
     * precedence over the arguments, and any failure is passed to ExceptionReporter instead of
     * being thrown.
     */
    public void reportStayPage(String enterFrom, long groupId, long itemId, long stayTime, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{enterFrom, groupId, itemId, stayTime, jsonObject}, this,
                changeQuickRedirect, false, 11174,
                new Class[]{String.class, long.class, long.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{enterFrom, groupId, itemId, stayTime, jsonObject}, this,
                    changeQuickRedirect, false, 11174,
                    new Class[]{String.class, long.class, long.class, long.class, JSONObject.class}, void.class);
            return;
        }
        try {
            JSONObject object;
            if (jsonObject == null) {
                object = new JSONObject();
            } else {
                // Copied through its string form so the keys added below do not change the
                // caller's object.
                object = new JSONObject(jsonObject.toString());
            }

            // A non-empty logPb must itself be valid JSON; if parsing fails, the whole event is
            // dropped through the catch below.
            if (!TextUtils.isEmpty(logPb) && !object.has("log_pb")) {
                object.put("log_pb", new JSONObject(logPb));
            }

            // An enter_from already in the payload wins and replaces the argument, so the category
            // below is derived from the caller's value.
            if (!object.has("enter_from")) {
                object.put("enter_from", enterFrom);
            } else {
                enterFrom = object.getString("enter_from");
            }

            // Lock-screen entries rename the sent enter_from from click_headline, while the
            // category below is still computed from the name before renaming.
            if (StringUtils.equal(enterFrom, "click_headline") && isFromChargeLock) {
                object.put("enter_from", "click_charge_lockscreen");
            }

            String category = LogV3Config.stripClickPrefix(enterFrom);
            object.put("category_name", category);

            if (!object.has("group_id")) {
                object.put("group_id", groupId);
            }
            if (!object.has("item_id")) {
                object.put("item_id", itemId);
            }
            if (!object.has("stay_time")) {
                object.put("stay_time", stayTime);
            }

            // Flags the V3 event whenever the legacy path may also send it, which is exactly when
            // reportClickHeadline can emit both events.
            if (!AppData.getInstance().getAppSettings().isFixAppLog() &&
                    !LogV3Config.getInstance().isOnlySendV3()) {
                object.put("_staging_flag", 1);
            }

            EventLogger.onEventV3("stay_page", object);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * Closes the page by simulating a tap on the close button, so it shares whatever that button's
     * listener does; before initViews has run there is no button and nothing happens.
     */
    public void closeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11176, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11176, new Class[0], void.class);
            return;
        }
        if (rightText != null) {
            rightText.performClick();
        }
    }
}
