package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.detailevent.DetailEventManager;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.floating.FloatController;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.report.utils.ReportInfoUtils;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.model.AnswerLogParams;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ConnectionHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.recommend.RecommendData;

import java.lang.ref.WeakReference;
import java.util.List;
import org.json.JSONObject;

/**
 * 视频详情主页
 */
public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentCallback, DetailHost, DetailPageView,
        DetailActions, VideoDetailContext, DetailToolBar.ChildViewClickListener,
        IVideoControllerContext, CommentCallback, ShareListener {

    public static ChangeQuickRedirect quickRedirect;
    long groupId;
    long itemId;
    int aggrType;
    long enterTime;
    JSONObject logExtra;
    CommentAdapter commentPresenter;
    AppData appConfig;
    DiggBuryController actionHelper;
    Article article2;
    private int detailType;
    VideoDetailHolder viewHolder;
    DetailHelper detailPresenter;
    JSONObject extJson;
    int scrollState;
    float scrollPercent;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleDetail> articleDetailCache;
    IVideoFullscreen videoFullscreen;
    private DetailToolBar toolBar;
    private ConnectionHelper connectionHelper;
    IVideoController videoController;
    boolean hasPendingRecommend;
    private boolean isResumed;
    private RecommendData recommendData;
    private CommentInfo commentInfo;
    FloatController floatController;
    MotionFrameLayout motionLayout;
    boolean adShown;
    protected SpipeData accountManager2;
    protected Context appContext;
    private final WeakHandler uiHandler;
    protected boolean visible;
    protected int position;
    protected String categoryName;
    int playerWidth;
    int playerHeight;
    JSONObject[] extraJsonHolder;
    private boolean commentAtTop;
    private boolean isBackgroundVisible;
    int scrollOffset;
    private Callback eventCallback;
    private CommentItem currentComment;
    int containerHeight;

    class PendingState {
        int position;
        ActionData entry;
    }

    /**
     * Holds the fragment weakly so the event callback does not keep it alive. Once the fragment is
     * collected, the callback does nothing.
     */
    private static final class FragmentCallback implements Callback {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Object onCallback(Object... objArr) {
            // When a patch is installed through PatchProxy for this method, the patched body runs
            // and returns instead of the code below.
            if (PatchProxy.isSupport(new Object[]{objArr}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objArr}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            VideoDetailFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return null;
            }
            // The float player is always restored here with isRight true.
            fragment.restoreFloatPlayer(true);
            return null;
        }
    }

    /**
     * Records a view duration for the detail event manager. A null itemKey gives group and item
     * ids of 0. Any exception while filling the fields is swallowed, so the duration is still
     * recorded with whatever fields were set before the failure.
     */
    private void reportItemEvent(long duration, ItemKey itemKey) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), itemKey}, this, quickRedirect, false, 10908, new Class[]{Long.TYPE, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration), itemKey}, this, quickRedirect, false, 10908, new Class[]{Long.TYPE, ItemKey.class}, Void.TYPE);
            return;
        }
        AnswerLogParams mLogParams = new AnswerLogParams();
        mLogParams.setDuration(duration);
        long j = itemKey != null ? itemKey.mItemId : 0;
        try {
            String eventName = getClickEventName();
            // "click_related" is passed unchanged; every other name is normalized, with the flag
            // true only for detailType 1.
            if (!eventName.equals("click_related")) {
                eventName = LogV3Config.normalizeClickLabel(eventName, detailType == 1);
            }
            JSONObject jSONObject = getLatestLogPb();
            if (jSONObject != null) {
                mLogParams.setLogPb(jSONObject.toString());
            }
            mLogParams.setEnterFrom(eventName);
            // The category name comes from the raw click event name, not the normalized one.
            mLogParams.setCategoryName(LogV3Config.stripClickPrefix(getClickEventName()));
            mLogParams.setGroupId(itemKey != null ? itemKey.mGroupId : 0L);
            mLogParams.setItemId(j);
        } catch (Exception e) {
        }
        DetailEventManager.getInstance().addDuration(mLogParams);
    }

    /**
     * The favor icon is updated only in mode 0. The comment count and the enabled write box are
     * set in every mode, and the reply hint only when a reply target comment is set.
     */
    private void updateBottomBar(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 10909, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 10909, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null) {
            switch (getDetailMode()) {
                case 0:
                    if (!isActivityUnavailable() && toolBar != null) {
                        toolBar.setFavorIconSelected(article.mUserRepin);
                    }
                    break;
                default:
                    break;
            }
            int i = article.mCommentCount;
            if (!isActivityUnavailable() && toolBar != null) {
                toolBar.setCommentCount(i);
                if (commentInfo != null && commentInfo.comment != null) {
                    toolBar.setCommentText(String.format(getResources().getString(R.string.fmt_update_comment_reply_hint), commentInfo.comment.userName));
                }
                toolBar.setWriteCommentEnabled(true);
            }
        }
    }

    /**
     * Always targets position 4 with the drawer path off.
     */
    private void scrollToComments(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10910, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10910, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        scrollToPosition(false, 4, false, z);
    }

    private void showReportDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10911, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10911, new Class[0], Void.TYPE);
            return;
        }
        Article articleModel = getArticleModel();
        if (detailPresenter != null) {
            Bundle stringExtras = ReportInfoUtils.buildExtras(getActivity().getIntent());
            detailPresenter.startReportActivity(articleModel, null, groupId, stringExtras);
        }
    }

    /**
     * Toasts are skipped once the activity is unavailable.
     */
    private void showToast(int iconResource, int messageResource) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResource), new Integer(messageResource)}, this, quickRedirect, false, 10912, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResource), new Integer(messageResource)}, this, quickRedirect, false, 10912, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            ToastUtils.showToast(getContext(), messageResource, iconResource);
        }
    }

    private void showToastWithIcon(int iconResource, int messageResource, int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResource), new Integer(messageResource), new Integer(type)}, this, quickRedirect, false, 10913, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResource), new Integer(messageResource), new Integer(type)}, this, quickRedirect, false, 10913, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            ToastUtils.showToast(getContext(), getResources().getString(messageResource), getResources().getDrawable(iconResource), type);
        }
    }

    /**
     * Returns 0 when there is no article model.
     */
    @Override
    public int getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10914, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10914, new Class[0], Integer.TYPE)).intValue();
        }
        Article articleModel = getArticleModel();
        if (articleModel != null) {
            return articleModel.getFlagPosition();
        }
        return 0;
    }

    /**
     * Only modes 1 and 2 count as short video.
     */
    private boolean isShortVideo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10915, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10915, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int detailMode = getDetailMode();
        return detailMode == 1 || detailMode == 2;
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 10916, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 10916, new Class[]{Message.class}, Void.TYPE);
        } else if (isViewValid() && (detailPresenter == null || !detailPresenter.handleMessage(message))) {
            boolean notifyDataSet = false;
            appConfig.syncState();
            switch (message.what) {
                case 10:
                    isResumed = true;
                    // RecommendData is stored even when no recommend is pending. When one is
                    // pending, isResumed is set true above and cleared again here, so it ends
                    // false.
                    if (message.obj instanceof RecommendData) {
                        if (hasPendingRecommend) {
                            resetRecommendState((RecommendData) message.obj);
                        }
                        recommendData = (RecommendData) message.obj;
                        return;
                    }
                    return;
                case 11:
                    viewHolder.relatedView.refresh();
                    return;
                case 15:
                    loadArticle((Article) message.obj, false);
                    return;
                case 16:
                    // An arg1 of 0 is dropped; only non-zero statuses change the play status.
                    if (message.arg1 != 0) {
                        changePlayStatus(message.arg1, viewHolder);
                        return;
                    }
                    return;
                // Codes 1003 and 1004 both reach the comment-loaded handling below. Only 1003 asks
                // for the data set to be notified, and every other case returns before this point.
                case 1003:
                    notifyDataSet = true;
                    break;
                case 1004:
                    break;
                case 10001:
                    showToast(R.drawable.doneicon_popup_textpage, R.string.toast_report_ok);
                    return;
                case 10002:
                    showToast(R.drawable.close_popup_textpage, R.string.toast_report_fail);
                    return;
                default:
                    return;
            }
            if (message.obj instanceof CommentQuery) {
                onCommentLoaded((CommentQuery) message.obj, notifyDataSet);
            }
        }
    }

    private void resetRecommendState(RecommendData data) {
        hasPendingRecommend = false;
        isResumed = false;
    }

    /**
     * Scrolls the detail list to a computed row and then updates scroll state, logging and the
     * comment buttons. Only targetPosition 4 gets a computed row; any other value scrolls to the
     * list's header count. When the article has a related section and z is set, the target is
     * replaced by 2, so the header count is used. For example, a target of 4 resolves to row 2
     * when play is allowed and the commodity list is off, to row 4 when it is on, and to row 1
     * when play is not allowed.
     */
    private void scrollToPosition(boolean isRight, int targetPosition, boolean z, boolean isComment) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0), new Integer(targetPosition), new Byte(z ? (byte) 1 : (byte) 0), new Byte(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10918, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0), new Integer(targetPosition), new Byte(z ? (byte) 1 : (byte) 0), new Byte(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10918, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            VideoDetailHolder holder = this.viewHolder;
            if (holder != null) {
                int dynamicPosition = holder.listView.getHeaderViewsCount();
                Article articleModel = getArticleModel();
                if (articleModel != null) {
                    if (articleModel.hasRelatedSection() && z) {
                        targetPosition = 2;
                    }
                }
                int i = dynamicPosition;
                switch (targetPosition) {
                    case 4:
                        i = 1;
                        if (isPlayAllowed()) {
                            if (!AppData.getInstance4().getAbSettings().isVideoDetailShowCommodityList()) {
                                i = 2;
                                break;
                            }
                            i = 4;
                            break;
                        }
                        break;
                }
                // A request for row 4 becomes row 0 when the list is already scrolled past its
                // first row and the computed row is on screen. The same call therefore toggles
                // between comments and top. For example, first visible 1, last visible 5 and i of
                // 2 gives i of 0.
                if (holder.listView.getFirstVisiblePosition() > 0 && holder.listView.getLastVisiblePosition() >= i && targetPosition == 4) {
                    i = 0;
                }
                // next is true when the scroll goes down (i > 0) and false when it returns to the
                // top. It picks the logged event and the value of commentAtTop.
                boolean next;
                if (i > 0) {
                    next = true;
                } else {
                    next = false;
                }
                if (isComment) {
                    if (next) {
                        EventLogger2.onEvent(appContext, "xiangping", "video_detail_enter_comment", article2.mGroupId, 0L);
                    } else {
                        EventLogger2.onEvent(appContext, "xiangping", "video_detail_enter_backtop", article2.mGroupId, 0L);
                    }
                }
                if (i > 0) {
                    adShown = true;
                }
                if (holder.listView != null) {
                    if (!AppData.getInstance4().getAbSettings().isVideoDetailShowCommodityList()) {
                        holder.listView.setSelection(i);
                    } else {
                        // With the commodity list on, the row is placed 44dp below the list top,
                        // converted to pixels for this screen.
                        holder.listView.setSelectionFromTop(i, (int) ViewUtils.dip2Px(getContext(), 44.0f));
                    }
                    // If the list has no children after the jump, scrollOffset keeps its previous
                    // value.
                    if (holder.listView.getChildAt(0) != null) {
                        scrollOffset = holder.listView.getChildAt(0).getTop();
                    }
                }
                // commentAtTop is true only after a jump back to row 0, and only then is the end
                // cover re-shown.
                if (next) {
                    commentAtTop = false;
                } else {
                    commentAtTop = true;
                    EventBus.post(IVideoController.RESHOW_END_COVER);
                }
                // Comments are checked and loaded only on the non-drawer path.
                if (isRight) {
                    setCategoryTag("handle_open_drawer");
                } else {
                    checkCommentLoad();
                }
                if (!(this.viewHolder == null || this.viewHolder.listView == null)) {
                    updateFollowBarVisibility(this.viewHolder.listView);
                }
                // The tasks are posted rather than run directly, so they run on the handler's
                // looper after this method returns.
                if (this.isBackgroundVisible) {
                    uiHandler.post(new CommentButtonReductionTask(this));
                } else {
                    uiHandler.post(new CommentButtonEnlargementTask(this));
                }
            }
        }
    }

    /**
     * Does nothing unless floatController, motionLayout and its direction helper all exist. The
     * "reduction" event is logged only when isRight is set, a controller and article exist, and
     * the controller's container height differs from the stored containerHeight. The reset happens
     * whether or not isRight is set.
     */
    public void restoreFloatPlayer(boolean isRight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10919, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10919, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (floatController != null && motionLayout != null && motionLayout.getMotionDirectionHelper() != null) {
            JSONObject jSONObject = new JSONObject();
            if (isRight) {
                try {
                    jSONObject.put("action_type", "album_float");
                } catch (Exception e) {
                }
                if (!(videoController == null || videoController.getContainerHeight() == this.containerHeight || this.article2 == null)) {
                    EventLogger2.onEvent(this.appContext, "video_player", "reduction", this.article2.mGroupId, 0L, jSONObject);
                }
            }
            motionLayout.getMotionDirectionHelper().reset(true);
        }
    }

    /**
     * With a comment count of 0, loadComments(false) is called, which opens the comment dialog.
     * Pending comment data is applied once per holder, guarded by commentsShown, and only while
     * the adapter is empty.
     */
    void checkCommentLoad() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10920, new Class[0], Void.TYPE);
        } else if (!isActivityUnavailable()) {
            VideoDetailHolder holder = this.viewHolder;
            if (holder != null) {
                if (article2 != null && article2.mCommentCount == 0) {
                    loadComments(false);
                }
                if (!holder.commentsShown) {
                    holder.commentsShown = true;
                    if (holder.commentListAdapter.isDataEmpty()) {
                        if (holder.pendingCommentData != null) {
                            updateCommentList(holder, holder.pendingCommentData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped while the list is GONE. scrollOffset keeps its old value if the list has no child.
     */
    void scrollToTop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10921, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10921, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.listView != null && viewHolder.listView.getVisibility() != View.GONE) {
            viewHolder.listView.setSelection(0);
            if (viewHolder.listView.getChildAt(0) != null) {
                scrollOffset = viewHolder.listView.getChildAt(0).getTop();
            }
        }
    }

    @Override
    public long getDetailStartTime() {
        return groupId;
    }

    /**
     * Modes 1 and 2 (see isShortVideo) hide the toolbar and clear the comment list. Other modes
     * show the toolbar and apply any pending comment data. applyCommentsMode runs in both cases.
     */
    private void updateVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10922, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10922, new Class[0], Void.TYPE);
        } else if (getArticleModel() != null) {
            appConfig.syncState();
            VideoDetailHolder holder = this.viewHolder;
            if (holder != null) {
                switch (getDetailMode()) {
                    case 1:
                    case 2:
                        if (!isActivityUnavailable()) {
                            setToolBarVisible(false);
                        }
                        holder.commentFooter.hide();
                        holder.commentHeader.setVisibility(View.GONE);
                        holder.commentListAdapter.setData((List) null);
                        holder.commentListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        if (!isActivityUnavailable()) {
                            setToolBarVisible(true);
                            refreshToolBar();
                        }
                        holder.commentHeader.setVisibility(View.VISIBLE);
                        if (holder.pendingCommentData != null) {
                            updateCommentList(holder, holder.pendingCommentData);
                            break;
                        }
                        break;
                }
                applyCommentsMode();
            }
        }
    }

    public void onReportClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10923, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10923, new Class[0], Void.TYPE);
        } else if (getArticleModel() != null) {
            setCategoryTag("report_button");
            showReportDialog();
        }
    }

    /**
     * The favor flag is flipped locally before the action is sent. The method returns true
     * whenever the flip happened, even in modes other than 0 and 1, or when the activity is
     * unavailable. In those cases no toast, count change or action follows. A null
     * connectionHelper counts as online.
     */
    public boolean toggleFavor() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10925, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10925, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.article2 == null) {
            return false;
        } else {
            if (connectionHelper == null || connectionHelper.isNetworkAvailable()) {
                // The group id is captured before the flip and passed to sendAction.
                long previousGroupId = groupId;
                this.article2.mUserRepin = !this.article2.mUserRepin;
                if (getDetailMode() == 0 || getDetailMode() == 1) {
                    if (isActivityUnavailable()) {
                        return true;
                    }
                    if (toolBar != null) {
                        toolBar.setFavorIconSelected(this.article2.mUserRepin);
                    }
                    int i;
                    if (this.article2.mUserRepin) {
                        showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_favor, 1500);
                        this.article2.mRepinCount++;
                        MediaUtils.enabled = true;
                        VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
                        if (videoCallback != null) {
                            videoCallback.onVideoEvent(getActivity(), 0);
                        }
                        sendArticleEvent("favorite_success", this.article2);
                        i = 4;
                    } else {
                        showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_unfavor, 1500);
                        this.article2.mRepinCount--;
                        // Unfavoring with a count of 0 leaves it at 0, not -1.
                        if (this.article2.mRepinCount < 0) {
                            this.article2.mRepinCount = 0;
                        }
                        i = 5;
                        MediaUtils.enabled = false;
                    }
                    this.appConfig.setLastRepinTime(System.currentTimeMillis());
                    // The action code is 4 for favor and 5 for unfavor.
                    this.actionHelper.sendAction(i, this.article2, previousGroupId);
                }
                return true;
            }
            // Offline, nothing is flipped and the toolbar is reset to the current state, so the
            // icon matches mUserRepin again.
            showToastWithIcon(R.drawable.close_popup_textpage, R.string.toast_error_info_no_network, 1500);
            if (toolBar == null) {
                return false;
            }
            toolBar.resetFavorState();
            toolBar.setFavorIconSelected(this.article2.mUserRepin);
            return false;
        }
    }

    /**
     * If a reply target comment is set, that comment is opened once and the target is cleared, so
     * the next call shows the plain dialog instead. Without a target, the dialog opens with empty
     * text and comment id 0.
     */
    private void loadComments(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10926, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10926, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (getArticleModel() != null) {
            if (this.commentInfo != null && this.commentInfo.comment != null) {
                this.commentPresenter.openCommentItem(this.commentInfo.comment, 3L, "");
                setReplyComment((CommentInfo) null);
            } else if (detailPresenter != null) {
                detailPresenter.showCommentDialog("", 0L, true, z);
            }
        }
    }

    @Override
    public void reportComment(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, quickRedirect, false, 10927, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, quickRedirect, false, 10927, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (isViewValid() && commentItem != null) {
            this.currentComment = commentItem;
            handlePendingComment();
        }
    }

    /**
     * Acts only on a comment from the current article, matched by group id; a comment from another
     * article is dropped. Repost mode is set before the dialog opens. On a match the comment stays
     * stored.
     */
    void handlePendingComment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10928, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10928, new Class[0], Void.TYPE);
        } else if (viewHolder != null && this.article2 != null) {
            CommentItem comment = this.currentComment;
            if (comment != null && this.article2.mGroupId == comment.groupId) {
                EventLogger2.onEvent(getContext(), "comment", "click_comment");
                EventLogger2.onEvent(getContext(), "comment", "repost_menu");
                if (detailPresenter != null) {
                    detailPresenter.setRepostMode(true);
                    detailPresenter.showCommentDialog(comment.getReplyText(this.accountManager2), comment.commentId, false, false);
                }
            } else {
                this.currentComment = null;
            }
        }
    }
}
