package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.BrowserFragment;
import com.ss.android.newmedia.browser.ShareListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the video detail page. It shows the comment cover, the album and the extend link panel
 * as overlays, and it hides the toolbar while any of them is open.
 */
public class VideoDetailFragment extends AbsFragment implements
        WeakHandler.HandlerCallback,
        CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentCallback,
        DetailHost,
        DetailPageView,
        DetailActions,
        VideoDetailContext,
        DetailToolBar.ToolBarListener,
        IVideoControllerContext,
        com.ss.android.comment.CommentCallback,
        ShareListener {

    public static ChangeQuickRedirect quickRedirect;

    protected Context appContext;
    protected LayoutInflater inflater;

    private Stopwatch durationTracker;
    protected String enterFrom;
    protected int from;
    final long articleId;
    protected String categoryTag2;
    protected String categoryName3;
    Article article2;
    JSONObject extraJson;
    ItemKey adInfo2;
    String logExtra2;
    protected int mode;
    protected boolean isPaused2;
    int imageWidth;
    ImageLoader avatarImageLoader;
    ImageLoader2 imageLoader2;
    int adMaxWidth;
    IVideoController videoController;
    int containerHeight;

    FrameLayout containerLayout;
    VideoDetailHolder viewHolder;
    long startTime;

    private DetailToolBar toolBar;

    private AutoPlayHelper actionHelper2;
    AvatarDrawableCache shareHelper;
    BrowserFragment playbackHelper;
    private int currentPosition;
    boolean isFirstPage;
    private CommentUpdateListener adapterHelper;
    private String category;

    private boolean articleChanged;
    private boolean albumShown;

    /**
     * 记录视频下面的相关推荐的停留时长
     */
    long albumStartTime;

    /**
     * A value of 0 or less means no comment has been bound yet.
     */
    long lastCommentId;
    private boolean commentScrolled;

    /**
     * comment fragment
     */
    private VideoDetailCommentFragment coverFragment;

    private VideoAlbumFragment albumFragment;

    /**
     * animation
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    View extendLinkView;
    /**
     * This is true only while this fragment has hidden a toolbar that was visible. The
     * overlay-closing paths show the toolbar again only when it is set, so a toolbar that was
     * already hidden stays hidden.
     */
    boolean isDetailVisible;

    private boolean isShowNext;

    boolean isInitialized;

    private boolean controlsHidden;

    class ActionEntry {
        int position;
        ActionData actionData;
    }

    private static final class FragmentCallback implements com.ss.android.common.event.Callback {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * A weak reference keeps this event callback from holding the fragment alive. Once the
         * fragment is collected, the callback does nothing.
         */
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<VideoDetailFragment>(fragment);
        }

        @Override
        public Object onCallback(Object... params) {
            // If a Robust patch is loaded for this method, the patched body runs instead and
            // everything below is skipped. The same guard heads every method in this class.
            if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            VideoDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.restoreFloatPlayer(true);
            }
            return null;
        }
    }

    /**
     * This builds the impression context for the article.
     */
    private ImpressionContext createPrimaryImpression() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10862, new Class[0], ImpressionContext.class)) {
            return (ImpressionContext) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10862, new Class[0], ImpressionContext.class);
        }
        return new ArticleImpressionItem(this);
    }

    /**
     * This builds the impression context for users.
     */
    private ImpressionContext createSecondaryImpression() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10863, new Class[0], ImpressionContext.class)) {
            return (ImpressionContext) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10863, new Class[0], ImpressionContext.class);
        }
        return new UserImpressionItem(this);
    }

    public void bindComment(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, quickRedirect, false, 10864, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, quickRedirect, false, 10864, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        if (commentItem != null) {
            long commentId = commentItem.id;
            // A fetch happens only when the comment id differs from the last one bound; a value of
            // 0 or less means nothing has been bound yet. For example, last 0 and id 42 fetches,
            // 42 again does nothing, and 43 fetches again.
            if (lastCommentId <= 0 || lastCommentId != commentId) {
                commentScrolled = true;
                lastCommentId = commentId;
                UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
                params.type = 5;
                params.code = 200;
                // A single listener is created lazily and reused; each new comment is rebound to
                // it before the fetch.
                if (adapterHelper == null) {
                    adapterHelper = new CommentUpdateListener();
                }
                adapterHelper.bindComment(this, commentItem);
                // The listener is registered only once, so an update is not delivered twice when
                // several comments are bound in turn.
                if (!UpdateItemManager.getInstance(BaseApplication.getInstance()).hasListener(adapterHelper)) {
                    UpdateItemManager.getInstance(BaseApplication.getInstance()).addListener(adapterHelper);
                }
                UpdateItemManager.getInstance(BaseApplication.getInstance()).fetchItem(commentId, params);
            }
        }
    }

    public void hideContainer() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10865, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10865, new Class[0], Void.TYPE);
        } else {
            // A value of 4 is View.INVISIBLE, which hides the container but keeps its layout
            // space.
            ViewUtils.setViewVisibility(containerLayout, 4);
        }
    }

    @Override
    public String getCategoryName() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10866, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10866, new Class[0], String.class);
        }
        String tag = categoryTag2;
        // This matches "click_" anywhere in the tag and strips every occurrence. For example,
        // "click_headline" becomes "headline".
        if (!StringUtils.isEmpty(tag) && tag.indexOf("click_") >= 0) {
            tag = tag.replace("click_", "");
        } else {
            // This branch is reached for an empty or null tag, or one without "click_". With
            // position 1 and an empty category, the tag is returned unchanged, which can be null.
            if (currentPosition == 1) {
                if (!StringUtils.isEmpty(category)) {
                    tag = category;
                }
            } else if (currentPosition == 3
                    || StringUtils.equal(tag, "click_search")) {
                tag = "search";
            } else if (currentPosition == 4
                    || StringUtils.equal(tag, "click_pgc")) {
                tag = "pgc_list";
            } else if (currentPosition == 2) {
                tag = "favorite";
            } else if (StringUtils.equal(tag, "click_subject")) {
                tag = "subject";
            } else {
                tag = "";
            }
        }
        return tag;
    }

    @Override
    public String getEnterFrom() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10867, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10867, new Class[0], String.class);
        }
        return getClickCategory();
    }

    @Override
    public JSONObject getLogPb() {
        return extraJson;
    }

    @Override
    public void onEmojiToggled(boolean showing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10868, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10868, new Class[]{boolean.class}, Void.TYPE);
        } else if (isVisible()) {
            openCommentDialog(showing);
            if (showing) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "comment");
                bundle.putString("status", "no_keyboard");
                EventLogger.logEvent("emoticon_click", bundle);
            }
        } else {
            ToastUtils.showToast(getContext(), R.string.article_comment_loading);
        }
    }

    @Override
    public void onFavorClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10869, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10869, new Class[0], Void.TYPE);
        } else {
            getDetailActivity().handleFavorClick();
        }
    }

    @Override
    public void onCommentClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10870, new Class[0], Void.TYPE);
        } else if (isVisible()) {
            openComments();
        } else {
            ToastUtils.showToast(getActivity(), R.string.article_comment_loading);
        }
    }

    @Override
    public void onRepostClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10871, new Class[0], Void.TYPE);
        } else {
            getDetailActivity().handleRepostClick();
        }
    }

    @Override
    public void onShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10872, new Class[0], Void.TYPE);
        } else {
            getDetailActivity().handleShareClick();
        }
    }

    public void setToolBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10874, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10874, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // GONE releases the toolbar's layout space, unlike the INVISIBLE used for the
            // container.
            ViewUtils.setViewVisibility(toolBar, visible ? View.VISIBLE : View.GONE);
        }
    }

    public void dismissAlbum() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10875, new Class[0], Void.TYPE);
            return;
        }
        if (albumFragment != null) {
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_show, R.anim.slide_hide);
                // commitAllowingStateLoss does not throw after state has been saved, but the
                // change may be lost if the state is restored.
                transaction.remove(albumFragment).commitAllowingStateLoss();
                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The reference is cleared outside the try block, so a failed transaction still marks
            // the album as gone.
            albumFragment = null;
            long duration = 0;
            // A start time of 0 means timing never started, so 0 is reported. For example, a start
            // at 10000 ms and a dismiss at 25000 ms reports 15000.
            if (albumStartTime != 0) {
                duration = System.currentTimeMillis() - albumStartTime;
                albumStartTime = 0;
            }
            EventLogger2.onEvent(appContext, "stay_category", "video_album", duration, 0);

            // The action helper is bound back to the player once the album closes.
            actionHelper2.bindVideoController(videoController);
            albumShown = false;
            if (isShowNext) {
                videoController.setIsShowNext(true);
            }
        }
    }

    public void showCoverFragment(VideoDetailCommentFragment coverFragment) {
        if (PatchProxy.isSupport(new Object[]{coverFragment}, this, quickRedirect, false, 10876, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coverFragment}, this, quickRedirect, false, 10876, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE);
            return;
        }
        // Only one cover is shown at a time. A call while one is already shown, or with null, does
        // nothing.
        if (coverFragment != null && this.coverFragment == null) {
            commentScrolled = false;
            try {
                // The float player is restored before the cover is added over the content.
                restoreFloatPlayer(false);

                // The reduction event is logged only when the player height differs from
                // containerHeight and an article is present.
                if (videoController != null && videoController.getContainerHeight() != containerHeight
                        && article2 != null) {
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("action_type", "comment_float");
                    } catch (Exception e) {
                        // do nothing
                    }
                    EventLogger2.onEventWithExtra(appContext, "video_player", "reduction",
                            article2.mGroupId, 0, extra);
                }
                EventBus.post(IVideoController.STOP_END_COVER);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_show, R.anim.slide_hide);
                transaction.replace(R.id.content_layout, coverFragment).commitAllowingStateLoss();

                if (ViewUtils.isViewVisible(toolBar)) {
                    isDetailVisible = true;
                    setToolBarVisible(false);
                }

                // Duration tracking pauses while the cover is shown and resumes in
                // removeCoverFragment or reshowCoverFragment.
                if (durationTracker != null) {
                    durationTracker.pause(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The cover is recorded after the try block, so it counts as shown even if the
            // transaction threw.
            this.coverFragment = coverFragment;
        }
    }

    public void removeCoverFragment(VideoDetailCommentFragment detailFragment) {
        if (PatchProxy.isSupport(new Object[]{detailFragment}, this, quickRedirect, false, 10877, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailFragment}, this, quickRedirect, false, 10877, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE);
            return;
        }
        // The cover reference is cleared even when detailFragment is null or the removal throws.
        if (coverFragment != null) {
            try {
                if (detailFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(detailFragment).commitAllowingStateLoss();
                }

                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }

                if (durationTracker != null) {
                    durationTracker.resume();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            coverFragment = null;
        }
    }

    public void reshowCoverFragment(VideoDetailCommentFragment detailFragment) {
        if (PatchProxy.isSupport(new Object[]{detailFragment}, this, quickRedirect, false, 10878, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailFragment}, this, quickRedirect, false, 10878, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE);
            return;
        }
        // Unlike removeCoverFragment, this animates the removal and posts RESHOW_END_COVER, and
        // only when a fragment is passed. The cover reference is cleared either way.
        if (coverFragment != null) {
            try {
                if (detailFragment != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_show, R.anim.slide_hide);
                    transaction.remove(detailFragment).commitAllowingStateLoss();

                    EventBus.post(IVideoController.RESHOW_END_COVER);
                }
                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }

                if (durationTracker != null) {
                    durationTracker.resume();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            coverFragment = null;
        }
    }

    private void showExtendLink(ArticleInfo.VideoExtendLink extendLink) {
        if (PatchProxy.isSupport(new Object[]{extendLink}, this, quickRedirect, false, 10879, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extendLink}, this, quickRedirect, false, 10879, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE);
            return;
        }
        // The panel is inflated once. Its title and close listener are bound to the first link
        // only, and later calls update only the tag.
        if (extendLinkView == null) {
            extendLinkView = LayoutInflater.from(getContext()).inflate(R.layout.video_detail_web_extend,
                    viewHolder.rootLayout, false);
            viewHolder.rootLayout.addView(extendLinkView);
            TextView title = ((TextView) extendLinkView.findViewById(R.id.video_detail_web_extend_title));
            ImageView close = ((ImageView) extendLinkView.findViewById(R.id.video_detail_web_extend_close));
            title.setText(extendLink.wapTitle);

            close.setOnClickListener(new VideoExtendLinkCloseListener(this, extendLink));
        }

        // The browser fragment is created once, so its arguments come from the first link shown.
        if (playbackHelper == null) {
            playbackHelper = new BrowserFragment();
            playbackHelper.setDefaultEnabled(false);
            Bundle arguments = new Bundle();
            arguments.putString("bundle_download_app_log_extra", logExtra2);
            arguments.putLong("ad_id", extendLink.id);
            arguments.putString("bundle_url", extendLink.url);
            arguments.putBoolean("show_toolbar", false);
            arguments.putBoolean("bundle_user_webview_title", false);
            arguments.putBoolean("bundle_show_load_anim", false);
            fillAdBundle(arguments);
            playbackHelper.setArguments(arguments);
            try {
                getChildFragmentManager().beginTransaction().replace(R.id.video_detail_web_extend_webview_container,
                        playbackHelper).commitAllowingStateLoss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The tag holds the link currently shown, for readers of the panel.
        extendLinkView.setTag(extendLink);
        extendLinkView.setVisibility(View.VISIBLE);

        // This must run after the panel becomes VISIBLE, because refreshToolBar checks that
        // visibility to decide whether to hide the toolbar.
        refreshToolBar();

        if (showAnimation == null) {
            // The panel slides up from one own height below its resting place to that place over
            // 300 ms. The animation is cached and reused.
            showAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            showAnimation.setDuration(300L);
        }

        extendLinkView.startAnimation(showAnimation);

        updateExtendLinkPosition();
        sendLandingPageEvent("detail_show", extendLink.id);
    }

    public void fillAdBundle(Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{arguments}, this, quickRedirect, false, 10880, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, quickRedirect, false, 10880, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        if (article2 != null && article2.videoButtonAd != null) {
            VideoButtonAd ad = article2.videoButtonAd;
            // When the ad has no app name, the source falls back to the article's source.
            arguments.putString("bundle_source",
                    TextUtils.isEmpty(ad.mAppName) ? article2.source
                    : ad.mAppName);
            // Download and deeplink keys are added only for ads of type "app".
            if ("app".equals(ad.mType)) {
                arguments.putBoolean("bundle_is_from_app_ad", true);
                arguments.putString("bundle_app_ad_event", "detail_download_ad");
                arguments.putString("bundle_download_url", ad.mDownloadUrl);
                arguments.putString("bundle_download_app_name", ad.mAppName);
                arguments.putString("package_name", ad.mPackageName);
                arguments.putString("bundle_download_app_extra", String.valueOf(ad.mId));
                arguments.putInt("bundle_link_mode", ad.mLinkMode);
                arguments.putString("bundle_deeplink_open_url", ad.mOpenUrl);
                arguments.putString("bundle_deeplink_web_url", ad.mWebUrl);
                arguments.putString("bundle_deeplink_web_title", ad.mWebTitle);
                arguments.putString("title", ad.mWebTitle);
            }
        }
    }

    final void refreshToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10881, new Class[0], Void.TYPE);
            return;
        }
        // Any open overlay keeps the toolbar hidden. This method only hides the toolbar and never
        // shows it.
        if ((extendLinkView != null && extendLinkView.getVisibility() == View.VISIBLE) || coverFragment != null
                || controlsHidden || albumFragment != null) {
            // The flag is set only when this call actually hides a visible toolbar, so a later
            // restore does not reveal a toolbar hidden for another reason.
            if (ViewUtils.isViewVisible(toolBar)) {
                isDetailVisible = true;
                setToolBarVisible(false);
            }
        }
    }

    private void sendLandingPageEvent(String label, long extId) {
        if (PatchProxy.isSupport(new Object[]{label, new Long(extId)}, this, quickRedirect, false, 10882, new Class[]{String.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Long(extId)}, this, quickRedirect, false, 10882, new Class[]{String.class, long.class}, Void.TYPE);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // A JSONException is ignored so the event is still sent. log_extra is left out when it
            // is empty, and the group id is 0 when there is no article.
            json.put("is_ad_event", "1");
            if (!TextUtils.isEmpty(logExtra2)) {
                json.put("log_extra", logExtra2);
            }
        } catch (JSONException e) {
        }

        EventLogger2.onEventWithExtra(getContext(), "detail_landingpage", label,
                extId, article2 != null ? article2.mGroupId : 0, json);
    }


    /**
     * This expects extendLinkView to be inflated with MarginLayoutParams, which showExtendLink
     * ensures before calling it.
     */
    private void updateExtendLinkPosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10883, new Class[0], Void.TYPE);
        } else if (viewHolder.infoHolder.headerHolder != null && viewHolder.infoHolder.headerHolder.headerView != null) {
            View anchor = viewHolder.infoHolder.headerHolder.headerView;
            // The top margin follows the header height so the panel sits just below the header.
            // Layout params are set only when the height differs, which avoids an extra layout
            // pass.
            if (anchor.getHeight() != ((ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams()).topMargin) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams());
                layoutParams.topMargin = anchor.getHeight();
                extendLinkView.setLayoutParams(layoutParams);
            }

            // The listener keeps the margin in step when the header is laid out again later.
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TopMarginLayoutListener(this, anchor));
        }
    }

    private void hideExtendLink(boolean animation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animation ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10884, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animation ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10884, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (extendLinkView != null && extendLinkView.getVisibility() == View.VISIBLE) {
            // The panel is set GONE before the hide animation starts.
            extendLinkView.setVisibility(View.GONE);
            // On the animated path the browser fragment and the toolbar are left as they are here.
            // Only the path without animation removes the fragment and restores the toolbar.
            if (animation) {
                if (hideAnimation == null) {
                    // This is the reverse of the show slide: from the resting place down by one
                    // own height, over 300 ms.
                    hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                    hideAnimation.setDuration(300L);
                    hideAnimation.setAnimationListener(new CoverAnimationListener(this));
                }
                extendLinkView.startAnimation(hideAnimation);
            } else {
                if (playbackHelper != null) {
                    try {
                        getChildFragmentManager().beginTransaction().remove(playbackHelper).commitAllowingStateLoss();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    playbackHelper = null;
                }

                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }
            }
        }
    }
}
