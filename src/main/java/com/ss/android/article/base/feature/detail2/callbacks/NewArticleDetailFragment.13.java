package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.helper.ShareSortManager;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.UserProfile;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.event.PayCallbackEvent;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.presenter.DetailPresenter;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.report.event.ReportCancelEvent;
import com.ss.android.article.base.feature.report.event.ReportEvent;
import com.ss.android.article.base.feature.report.event.ReportFinishEvent;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.helper.share.ShareHelper;
import com.ss.android.article.base.helper.share.ShareHelperImpl;
import com.ss.android.article.base.utils.BusRegistrationBase;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.event.Callback;
import com.ss.android.download.api.callback.DownloadEventConfig;
import com.ss.android.download.api.callback.DownloadInfo;
import com.ss.android.download.api.callback.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

public class NewArticleDetailFragment extends BaseMvpFragment implements
        ViewStateListener,
        WeakHandler.HandlerCallback,
        RelationManager.RelationListener,
        CommentPresenter,
        DetailHelper.DetailProvider,
        DetailPresenter.DetailView,
        CommentAdapter.CommentCallback,
        DetailPageView,
        DetailWidgetListener,
        SubscribeManager.EntryListener,
        IVideoControllerContext,
        CommentCallback,
        ShareListener {

    /**
     * Every method below first asks PatchProxy whether a runtime patch covers it, passing its own
     * number; if so, the patched code runs and the method returns its result without running the
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    protected IVideoController videoController;
    IVideoFullscreen videoFullscreen;

    private DownloadStatusChangeListener downloadListener;
    WebViewDownloadProgressView downloadProgressView;
    View downloadAreaView;
    boolean downloadBarVisible;

    DetailViewHolder viewHolder;

    protected Context context;

    Article article;
    ArticleDetailParams detailData;

    private CommentItem commentEvent;

    private ShareHelper cacheHelper;
    private Callback shareHelper;

    FpsMonitor commentDataUpdater;
    FpsMonitor commentLoader;
    private boolean downloadCheckPending;
    private boolean isChargeLockscreen;

    Resources resources;

    ArticleDbHelper appConfig;

    private List<FeedTag> relatedItems;

    class ArticleDetailInfo {
        int index;
        ActionData appInfo;
    }

    public void handleReportDialog(ReportCancelEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10562, new Class[]{ReportCancelEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10562, new Class[]{ReportCancelEvent.class}, void.class);
            return;
        }

        if (article != null && event != null) {
            // Only a cancel for the article on screen counts: both group id and item id must
            // match, and the dislike refactor must be enabled. Events for other articles are
            // ignored.
            if (DislikeDialogManager.getInstance().isRefactorEnabled() && article.getGroupId() == event.groupId
                    && article.getItemId() == event.itemId) {
                String showType = null;
                // A null or empty related list sends "report"; any related item sends
                // "report_and_dislike".
                if (relatedItems == null || relatedItems.isEmpty()) {
                    showType = "report";
                } else {
                    showType = "report_and_dislike";
                }

                sendDislikeEvent(event.reason, event.content, showType, event.reportType, event.reportFrom, event.extra, event.showDislike, true);
            }
        }
    }

    private boolean needsTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10563, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10563, new Class[0], boolean.class);
        }

        if (AppData.getInstance4().getAbSettings().isCheckTranscodeOnArticleInfoLoaded()) {
            // With the AB flag on, one readable source is enough: a present article or article
            // info that does not ignore web transform gives true. For example, a null article with
            // info whose ignoreWebTransform is false gives true here but false in the branch
            // below.
            return (article != null && !article.ignoreWebTransform)
                    || (getArticleInfo() != null && !getArticleInfo().ignoreWebTransform);
        } else {
            // With the flag off, both the article and the article info must be present and both
            // must not ignore web transform.
            return article != null && !article.ignoreWebTransform
                    && getArticleInfo() != null && !getArticleInfo().ignoreWebTransform;
        }
    }

    /**
     * Returns null when there is no article or no media info; callers must handle that.
     */
    final UserProfile buildAuthInfo(boolean focused) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10564, new Class[]{boolean.class}, UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10564, new Class[]{boolean.class}, UserProfile.class);
        }
        UserProfile userProfile = null;
        // 包含用户认知信息
        if (article != null && article.mediaInfo != null) {
            userProfile = article.mediaInfo.toUserProfile();
            // Auth fields are copied only when user_auth_info is non-empty, even though authType
            // and authInfo are the values copied.
            if (article.userInfo != null && !TextUtils.isEmpty(article.userInfo.user_auth_info)) {
                userProfile.setAuthType(article.userInfo.authType);
                userProfile.setAuthInfo(article.userInfo.authInfo);
                userProfile.setUserVerified(article.userInfo.isUserVerified());
            }
            // focused is applied whether or not auth info was copied.
            userProfile.setFocused(focused);
        }

        return userProfile;
    }

    @Override
    public void onEntryChanged(SubscribeChange subscribeChange) {
        if (viewHolder != null && viewHolder.adapter != null) {
            ArticleInfo x = viewHolder.adapter.articleInfo;
        }
    }

    @Override
    public void onRelationChanged(int relationAction, int errorCode, RelationModel model) {
        // Only relation actions 0 and 1009 with a non-null model reach the adapter check; other
        // actions and error codes are ignored.
        if ((relationAction == 0 || relationAction == 1009) && model != null
                && viewHolder != null && viewHolder.adapter != null) {
            ArticleInfo x = viewHolder.adapter.articleInfo;
        }
    }

    @Override
    public void onRelationChanged(int status, RelationModel model) {
    }

    /**
     * The comment item is always stored. It is forwarded only when the host activity is a
     * NewDetailActivity; under any other host it is just kept.
     */
    public void setDetailInfo(CommentItem commentEvent) {
        if (PatchProxy.isSupport(new Object[]{commentEvent}, this, patchRedirect, false, 10565, new Class[]{CommentItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{commentEvent}, this, patchRedirect, false, 10565, new Class[]{CommentItem.class}, void.class);
            return;
        }
        this.commentEvent = commentEvent;
        if (getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).onCommentInfoChanged(commentEvent);
        }
    }

    private void refreshDownloadProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10567, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10567, new Class[0], void.class);
            return;
        }

        // Runs only for ad pages (adId above zero) whose download model the manager already holds.
        // The binding is keyed by the progress view's hashCode, and unbindDownloadProgress must
        // pass the same key to release it.
        if (detailData.adId > 0L && DownloadManager.getInstance().hasDownloadModel(detailData.adId)) {
            //register listener for progress
            if (DownloadManager.getInstance().bindProgress(getContext(), detailData.adId, detailData.downloadAppExtra, getDownloadListener(), getDownloadProgressView().hashCode())) {
                // downloadBarVisible is kept in step with the view here because
                // updateDownloadButton reads the flag, not the view.
                if (AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible()) {
                    getDownloadProgressView().setVisibility(View.VISIBLE);
                    downloadBarVisible = true;
                } else {
                    getDownloadProgressView().setVisibility(View.GONE);
                    downloadBarVisible = false;
                }
            } else {
                getDownloadProgressView().setVisibility(View.GONE);
                downloadBarVisible = false;
            }
        }
    }

    private void unbindDownloadProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10568, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10568, new Class[0], void.class);
            return;
        }
        // Unbinding checks only adId, not hasDownloadModel, so it also runs for ids that were
        // never bound.
        if (detailData.adId > 0L) {
            DownloadManager.getInstance().unbindProgress(detailData.adId, getDownloadProgressView().hashCode());
        }
    }

    private void updateDownloadButton() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10569, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10569, new Class[0], void.class);
            return;
        }
        // 判断数据是否有广告数据
        getDownloadBarView().setVisibility(detailData.adId > 0L && downloadBarVisible && !viewHolder.timer.isRunning() ? View.VISIBLE : View.GONE);
    }

    private View getDownloadBarView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10570, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10570, new Class[0], View.class);
        }
        ensureDownloadArea();
        return downloadAreaView;
    }

    private DownloadStatusChangeListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10571, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10571, new Class[0], DownloadStatusChangeListener.class);
        }

        // Created once and reused, so the listener passed to bindProgress stays the same instance
        // for the fragment's lifetime.
        if (downloadListener == null) {
            downloadListener = new DownloadStatusListener();
        }
        return downloadListener;
    }

    @NonNull
    public ShareHelper getShareHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10572, new Class[0], ShareHelper.class)) {
            return (ShareHelper) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10572, new Class[0], ShareHelper.class);
        }
        // Built lazily from context, so context must be set before the first call; later calls
        // return the same helper, which keeps the @NonNull contract.
        if (cacheHelper == null) {
            cacheHelper = new ShareHelperImpl(context);
        }
        return cacheHelper;
    }

    /**
     * Bus subscribers that forward each event to the matching fragment handler. As an inner class
     * it holds the fragment, so it must be unregistered with it.
     */
    private class DetailEventReceiver extends BusRegistrationBase {
        public static ChangeQuickRedirect quickRedirect2;
        @Subscriber
        public void onPayCallback(PayCallbackEvent payCallbackEvent) {
            if (PatchProxy.isSupport(new Object[]{payCallbackEvent}, this, quickRedirect2, false, 10624, new Class[]{PayCallbackEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{payCallbackEvent}, this, quickRedirect2, false, 10624, new Class[]{PayCallbackEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.handlePayCallback(payCallbackEvent);
        }

        @Subscriber
        public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10625, new Class[]{ThumbPreviewStatusEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10625, new Class[]{ThumbPreviewStatusEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.onThumbPreviewStatus(event);
        }

        @Subscriber
        public void onDislikeFooterClick(ReportEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10626, new Class[]{ReportEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10626, new Class[]{ReportEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.handleDislikeFooterClick(event);
        }

        @Subscriber
        public void onDialogDoneClick(ReportFinishEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10627, new Class[]{ReportFinishEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10627, new Class[]{ReportFinishEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.handleReportFinish(event);
        }

        @Subscriber
        public void onDialogCancelClick(ReportCancelEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10628, new Class[]{ReportCancelEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10628, new Class[]{ReportCancelEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.handleReportDialog(event);
        }
    }

    /**
     * Scroll statistics for a page. The private constructor means only the outer class creates
     * instances, and dirtyFlag starts at 0.
     */
    static class PageScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        //总共展现屏数
        public int screenCount;
        //当前观看百分比
        public float percentage;
        //最大可滑动距离
        public int maxScrollHeight;

        public int dirtyFlag = 0;

        private PageScrollInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    private class DownloadStatusListener implements DownloadStatusChangeListener {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10630, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10630, new Class[0], void.class);
                return;
            }
            // Each status callback does nothing once the fragment is detached or the AB flag is
            // off. isAdded keeps late download events from touching views of a removed fragment.
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setState(0);
            }
        }

        @Override
        public void onBindDownload(@NonNull DownloadInfo downloadInfo, @Nullable DownloadEventConfig downloadEventConfig) {
        }

        @Override
        public void onDownloadActive(DownloadModel model, int progress) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10631, new Class[]{DownloadModel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10631, new Class[]{DownloadModel.class, int.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().a(1, progress);
            }
        }

        @Override
        public void onDownloadPaused(DownloadModel model, int progress) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10632, new Class[]{DownloadModel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10632, new Class[]{DownloadModel.class, int.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().a(2, progress);
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 10633, new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 10633, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setState(5);
            }
        }

        @Override
        public void onDownloadFailed(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 10634, new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 10634, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setState(4);
            }
        }

        @Override
        public void onDownloadStarted(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 10635, new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 10635, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            // Unlike the other callbacks, start makes the progress view visible directly and
            // leaves the download area untouched.
            if (shouldShowProgressBar()) {
                getDownloadProgressView().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(3);
            }
        }

        private boolean shouldShowProgressBar() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10636, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10636, new Class[0], boolean.class);
            }
            // This reads the AB settings flag, while refreshDownloadProgress reads the app
            // settings flag of the same name; both decide bar visibility at different moments.
            return isAdded() && AppData.getInstance4().getAbSettings().isLandingPageProgressBarVisible();
        }
    }

    private static class PlayCompleteListener implements IVideoController.IPlayCompleteListener {

        public static ChangeQuickRedirect quickRedirect;
        /**
         * Video listeners hold the fragment weakly so the video controller cannot keep a finished
         * fragment alive. Once it is collected, each callback does nothing.
         */
        private WeakReference<NewArticleDetailFragment> fragmentRef;

        public PlayCompleteListener(NewArticleDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onReplay() {
            return false;
        }

        @Override
        public void onShare(int channelId, boolean isFullscreen) {
            if (PatchProxy.isSupport(new Object[]{new Integer(channelId), new Byte(isFullscreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10620, new Class[]{int.class, boolean.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(channelId), new Byte(isFullscreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10620, new Class[]{int.class, boolean.class}, void.class);
                return;
            }
            // An unknown channel code ends the share flow through onShareDone with
            // "detail_video_over"; a known one shares directly, with the position chosen by
            // fullscreen state.
            ShareType.Share share = ShareSortManager.getInstance().getShareByCode(channelId);
            if (share == null) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().getDetailActivity().onShareDone(false, false, false, "detail_video_over");
                }
            } else {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    if (isFullscreen) {
                        fragmentRef.get().getDetailActivity().shareTo(share, "share_position_detail_fullscreen_exposed");
                    } else {
                        fragmentRef.get().getDetailActivity().shareTo(share, "detail_video_over_exposed");
                    }
                }
            }
        }
    }

    private static class FullScreenShareListener implements IVideoController.IShareListener {

        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<NewArticleDetailFragment> fragmentRef;

        public FullScreenShareListener(NewArticleDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFullScreenMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10621, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10621, new Class[0], void.class);
                return;
            }
            if (fragmentRef != null && fragmentRef.get() != null) {
                // The three entry points differ only in the onShareDone flags and position string:
                // fullscreen more (true, true, true), fullscreen share (true, true, false), top
                // more (false, false, true).
                fragmentRef.get().getDetailActivity().onShareDone(true, true, true, "detail_video_fullscreen_more");
            }
        }

        @Override
        public void onFullScreenShareClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10622, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10622, new Class[0], void.class);
                return;
            }
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().getDetailActivity().onShareDone(true, true, false, "detail_video_fullscreen_share");
            }
        }

        @Override
        public void onTopMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10623, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10623, new Class[0], void.class);
                return;
            }
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().getDetailActivity().onShareDone(false, false, true, "detail_video_top_more");
            }
        }
    }

    /**
     * SOURCE retention means this annotation is dropped at compile time and is used only for
     * source checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APPEAR_STATUS {
        // place holder
    }
}
