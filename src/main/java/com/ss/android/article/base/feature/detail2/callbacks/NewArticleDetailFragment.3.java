package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.bytedance.article.common.comment.bubble.ArrayChangeListener;
import com.bytedance.article.common.comment.bubble.CommentMentionSpanner;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.article.common.ui.EmojiTextView;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountResultHelper;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.UserProfile;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailFeatureListener;
import com.ss.android.article.base.feature.detail2.comment.DetailCommentHelper;
import com.ss.android.article.base.feature.detail2.contract.DetailContract;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.download.FeedActionListener;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.activity.UpdateDetailIntentBuilder;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.helper.touch.TouchHelper;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentFeature;
import com.ss.android.common.app.WebViewDetacher;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail screen holding the WebView, hot-comment bubbles, video and the back and close
 * handling. Every method first asks PatchProxy; when a redirect is installed for that method, the
 * redirected call runs and the body below is skipped.
 */
public class NewArticleDetailFragment extends BaseMvpFragment implements
        ViewStateListener,
        WeakHandler.HandlerCallback,
        RelationManager.RelationListener,
        CommentPresenter,
        DetailHelper.DetailProvider,
        DetailContract.DetailView,
        DetailCommentHelper.CommentCallback,
        DetailFeatureListener,
        DetailWidgetListener,
        SubscribeManager.EntryListener,
        IVideoControllerContext,
        CommentFeature,
        ShareListener {

    public static ChangeQuickRedirect patchRedirect;
    private static boolean firstNotFinishReported = true;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();

    protected Context context;
    protected IVideoController videoController;

    DetailViewHolder viewHolder;

    private View mContentView;

    private DetailWebViewClient detailViewHelper;
    private DetailHelper detailPresenter;
    private List<CommentItem> commentList;
    private int bubbleDelay;
    PopupWindow popupWindow;

    long articleGroupId;
    long articleItemId;
    int aggrType;

    long adId;

    Article article;

    private String mPrevSource;
    String categoryName;

    String logExtra;
    private String cachedLabel;
    long lastRefreshTime;

    FpsMonitor commentLoader;
    private Stopwatch commentTimer;

    DetailParams detailData;
    boolean isLoadedOnce;
    ItemKey articleInfo;

    final WeakHandler handler;
    AppData appContext;

    private boolean isWebReady;

    private TouchHelper cacheHelper;
    int fontSizeMode;

    boolean hasScrolled;
    boolean isPageFinished;
    boolean isPageLoading;
    boolean isPageLoaded;
    boolean downloadBarVisible;
    boolean isVisibleToUser;
    private boolean isPreloadDone;
    private boolean isContentLoaded;
    private boolean accountResultReceived;
    boolean isFullscreenShown;
    ReadTimeTracker mPolarisAdapter;
    Runnable mDelayFinishRunnable;

    /**
     * These are handler message codes. onPause posts MSG_FREE_WEBVIEW and onResume removes it.
     * showNextBubble posts COMMENT_BUBBLE every COMMENT_TOAST_INTERVAL.
     */
    private interface DetailMessage {
        int MSG_PRELOAD = 17;
        int MSG_FREE_WEBVIEW = 10011;
        int COMMENT_BUBBLE = 18;
    }

    private static final int REQ_NOTIFY_ITEM = 100;

    /**
     * Delay in milliseconds between successive comment bubbles.
     */
    private static final long COMMENT_TOAST_INTERVAL = 3000L;

    private boolean commentShown;

    private Map<String, String> extraParams;

    private boolean isBound;
    private static final String LEADSTYLE_ALL = "__all__";
    public static final int REQUEST_LOGIN = 1003;
    private FeedActionListener downloadManager;
    protected long commentTime;
    protected long mExitTime;
    private int mPageStatus;
    private FrameLayout webContainer;

    private JSONObject extraJson;

    class ActionEntry {
        int position;
        ActionData action;
    }

    private class CommentClickListener implements View.OnClickListener {
        private CommentItem item;
        private CommentClickListener(CommentItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onBubbleClicked(item);
        }
    }

    static class PageScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;

        public int screenCount;
        public float percentage;
        public int maxScrollHeight;
        public int dirtyFlag = 0;

        private PageScrollInfo(){
            // do nothing
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }


    private void showNextBubble() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10373, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10373, new Class[0], Void.TYPE);
            return;
        }
        // bubbleDelay is the index of the next comment to show, not a time. A null list or an
        // index past the end stops the sequence without touching the popup.
        if (commentList == null || bubbleDelay > commentList.size()) {
            return;
        }
        // One tick after the last comment was shown the index equals the size, so the last bubble
        // is dismissed instead of a new one being shown. With two comments: bubble 0 at once,
        // bubble 1 three seconds later, dismissal three seconds after that.
        if (bubbleDelay == commentList.size()) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        } else {
            showHotCommentBubble(commentList.get(bubbleDelay));
            bubbleDelay++;
            // The index was below the size before the increment, so this condition always holds
            // and the message is always re-posted. The next tick either shows the following
            // comment or dismisses the last one.
            if (bubbleDelay <= commentList.size()) {
                handler.sendEmptyMessageDelayed(DetailMessage.COMMENT_BUBBLE, COMMENT_TOAST_INTERVAL);
            }
        }
    }

    private void openCommentFromBubble(CommentItem bubbleItem) {
        if (PatchProxy.isSupport(new Object[]{bubbleItem}, this, patchRedirect, false, 10374, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bubbleItem}, this, patchRedirect, false, 10374, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        CommentItem item = bubbleItem;
        if (item == null) {
            return;
        }
        FeedCell cell = FeedCell.copyFrom(item);
        if (cell == null) {
            return;
        }
        // 补充详情页中article的group数据
        if (article != null && cell.group != null) {
            cell.group.imageUrl = article.getBestImageUrl();
            cell.group.title = article.title;
        }

        @SuppressWarnings("rawtypes")
        FeedCellWrapper wrapper = new FeedCellWrapper(cell);
        // The comment dialog is shown directly only when the comment has no replies.
        boolean showCommentDialog = item.replyCount <= 0;
        // The item is cached before the id check, so it is cached even when no detail page is
        // opened.
        ObjectCache.getInstance().put("comment_item_from_article_detail", item);
        if (item.id <= 0 || context == null) {
            return;
        }
        UpdateItemManager.getInstance(context).addItem(wrapper);

        // The detail is opened for result with REQ_NOTIFY_ITEM. onActivityResult reads comment_id
        // from that result and passes it to onCommentDeleted.
        UpdateDetailIntentBuilder builder = UpdateDetailIntentBuilder.create(context)
                .setItemSource(5)
                .setExplicitDesc(null)
                .setItemType(0)
                .setAdId(article.adId)
                .setEnterPosition("detail")
                .setEnterFrom("bubble")
                .setShowCommentDialog(showCommentDialog)
                .setReplyComment(!TextUtils.isEmpty(item.mediaId))
                .setEnterFromPage(200)
                .setUpdateExtValue(3L)
                .setGdExtJson(null)
                .setCommentId(item.id);
        if (this != null) {
            builder.openForResult(this, REQ_NOTIFY_ITEM);
        } else {
            builder.open();
        }
    }

    private void showHotCommentBubble(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 10375, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 10375, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        CommentItem commentItem = item;
        // Only one bubble window exists at a time. The previous one is dismissed before a new
        // window replaces the field.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = getResources().getDimensionPixelSize(R.dimen.hot_comment_bubble_window_height);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.bubble_comment_window_style);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_comment_bubble_layout, null);
        final NightModeAsyncImageView imgAvatar = (NightModeAsyncImageView) contentView.findViewById(R.id.img_avatar);

        UserProfile profile = commentItem.authInfo;
        if (profile != null && profile.avatarUrl.get() != null) {
            imgAvatar.setImageURI(Uri.parse(profile.avatarUrl.get()));
        }

        TextView tvCommentHot = (TextView) contentView.findViewById(R.id.comment_hot);
        tvCommentHot.setTextColor(getResources().getColor(R.color.ssxinzi12));

        EmojiTextView tvContent = (EmojiTextView) contentView.findViewById(R.id.comment_content);
        tvContent.setRealText(CommentMentionSpanner.toHighlightedSpanned(commentItem.text));
        tvContent.setTextColor(getResources().getColor(R.color.ssxinzi12));

        contentView.setOnClickListener(new CommentClickListener(item));
        popupWindow.setContentView(contentView);

        int[] array = new int[2];
        final int offSet = getResources().getDimensionPixelSize(R.dimen.hot_comment_bubble_window_offset);
        int yOffSet = 0;
        if (getActivity() instanceof ArrayChangeListener) {
            ArrayChangeListener listener = (ArrayChangeListener)getActivity();
            listener.onArrayChanged(array);
            // The activity fills array with a screen position. The bubble is placed its own height
            // plus the offset above array[1]. With array[1] = 1800, height 150 and offset 20, the
            // y offset is 1630. Without the listener the offset stays 0 and the bubble sits at the
            // top.
            yOffSet = (array[1] - popupWindow.getHeight()) - offSet;
        }

        if (!isViewInvalid()) {
            popupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, yOffSet);
            Bundle extras = buildBubbleArgs(item);
            // bubbleDelay is incremented only after this call returns, so adding 1 gives the
            // 1-based order of the bubble being shown.
            extras.putString("bubble_order", "" + (bubbleDelay + 1));
            EventLogger.onEvent("bubble_show", extras);
        }
    }

    private void onBubbleClicked(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, patchRedirect, false, 10376, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, patchRedirect, false, 10376, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        CommentItem item = commentItem;
        hideBubble();
        openCommentFromBubble(item);
        popupWindow.dismiss();
        Bundle extras = buildBubbleArgs(item);
        // By click time showNextBubble has already incremented bubbleDelay, so its plain value is
        // the same 1-based order that bubble_show logged.
        extras.putString("bubble_order", "" + (bubbleDelay));
        EventLogger.onEvent("bubble_click", extras);
    }

    private Bundle buildBubbleArgs(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 10377, new Class[]{CommentItem.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 10377, new Class[]{CommentItem.class}, Bundle.class);
        }

        CommentItem item1 = item;
        Bundle bundle = new Bundle();

        bundle.putString("group_id", "" + articleGroupId);
        bundle.putString("item_id", "" + articleItemId);
        bundle.putString("comment_id", "" + item1.id);
        bundle.putString("user_id", "" + item1.userId);
        bundle.putString("position", "detail");

        return bundle;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10378, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10378, new Class[0], Void.TYPE);
            return;
        }
        hideKeyboard();

        if (null != this.viewHolder) {
            UrlOpener.open(viewHolder.webView, TAG, "backPressed");
        }

        if (viewHolder != null && viewHolder.webView != null && viewHolder.webView.canGoBack()) {
            String url = viewHolder.webView.getUrl();
            // A page loaded from the bundled article template has nothing to go back to inside the
            // article. Back closes the detail page instead of walking the WebView history.
            if (url != null && url.startsWith("file:///android_asset/article/")) {
                exitPage(false);
            } else {
                if (this.isFullscreenShown && !viewHolder.webView.canGoBackOrForward(-2)) {
                    // copyBackForwardList maybe send exception.
                    WebBackForwardList backList = null;
                    try {
                        backList = viewHolder.webView.copyBackForwardList();
                    } catch (Exception e) {}
                    // A history of exactly [about:blank, current] means the only page behind is
                    // the blank one. Going back would show an empty page, so the detail is closed
                    // instead.
                    if (null != backList && 1 == backList.getCurrentIndex()
                            && "about:blank".equals(backList.getItemAtIndex(0).getUrl())) {
                        // empty page, close detail.
                        exitPage(false);
                        return;
                    }
                    Article currentArticle = article;
                    long groupId = currentArticle != null ? currentArticle.mGroupId : 0L;
                    long adId = detailData.adId;
                    reportArticleRead(viewHolder, currentArticle, groupId, adId, true);
                } else {
                    viewHolder.webView.goBack();
                    viewHolder.webView.setTag(R.id.webview_transform_key, null);
                    finishDetailPage();
                }
                viewHolder.scrollView.resetScroll();
                // isBound picks the button label for the event. It is reset so the next back press
                // counts as a key press unless it is set again.
                reportBackEvent(isBound ? "page_back_button" : "page_back_key");
                isBound = false;
            }
        } else {
            exitPage(false);
            dismissBubble();
        }
    }

    private void finishDetailPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10379, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10379, new Class[0], Void.TYPE);
        } else {
            if (isViewInvalid()) {
                return;
            }
            getDetailActivity().hideInfoTitle();
        }
    }

    public void onGestureBack() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10380, new Class[0], Void.TYPE);
            return;
        }
        // This must be set before exitPage, which reads it to label the close as back_gesture and
        // to report "gesture" in push_back.
        isContentLoaded = true;
        exitPage(true);
    }

    void exitPage(boolean isGesture) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isGesture ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10381, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isGesture ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10381, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // video
        if (videoController != null) {
            // The video controller may consume a back key press, but a gesture back always goes on
            // to close the page.
            if (videoController.backPress(getActivity()) && !isGesture) {
                return;
            }
        }

        if (shouldDelayFinish()) {
            lastRefreshTime = System.currentTimeMillis();
            WebViewUtils.loadUrl(viewHolder.webView, "about:blank");
            // Removing first keeps repeated back presses within the 100 ms window from queuing
            // more than one delayed finish.
            handler.removeCallbacks(mDelayFinishRunnable);
            handler.postDelayed(mDelayFinishRunnable, 100);
        } else {
            finishDetailPage();
            String closeType;
            String backType;
            // The close label follows this priority: gesture, then comment close, then the on-page
            // button, then the hardware key.
            if (isContentLoaded) {
                closeType = "back_gesture";
                backType = "back_gesture";
            } else if (commentShown) {
                closeType = "close_button";
                backType = "close_button";
            } else if (isBound) {
                closeType = "page_close_button";
                backType = "page_back_button";
            } else {
                closeType = "page_close_key";
                backType = "back_key";
            }
            extraParams.put("type", backType);
            if (!isViewInvalid()) {
                reportPushBack();
                // The flag is saved only for a page opened from push as the task root whose cell
                // reference is not valid.
                if (AppData.getInstance().getAbSettings().isDetailPushTipsEnable()
                        && ((ArticleDetailPresenter) getPresenter()).isFromPushTaskRoot()
                        && detailData.cellRef != null
                        && !detailData.isCellRefValid()) {
                    AppData.getInstance().saveCustomFlag(LEADSTYLE_ALL, true);
                }
                getDetailActivity().closeDetail(closeType);
            }
            isBound = false;
        }
    }


    private void reportPushBack() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10382, new Class[0], Void.TYPE);
            return;
        }
        boolean detailPushTipsEnable = AppData.getInstance().getAbSettings().isDetailPushTipsEnable();
        if (!detailPushTipsEnable || !(((ArticleDetailPresenter) getPresenter()).isFromPushTaskRoot())) {
            return;
        }
        Bundle params = new Bundle();
        if (article != null) {
            params.putLong("group_id", article.getGroupId());
            params.putLong("item_id", article.getItemId());
            // Same priority as the close label in exitPage, but without the comment-close case.
            params.putString("back_button_name", isContentLoaded ? "gesture" : (isBound ? "back_button" : "physical"));
            if (appContext.getCurrentActivity() instanceof FeedActivity) {
                FeedActivity feedActivity = (FeedActivity) appContext.getCurrentActivity();
                if (feedActivity != null) {
                    MainTabView tabView =  feedActivity.getCurrentTabView();
                    String categoryName = tabView != null ? tabView.getCategory() : null;
                    params.putInt("back_to_feed",
                            feedActivity.isStreamTab() && LEADSTYLE_ALL.equals(categoryName) ? 1 : 0);
                }
            } else {
                // Any current activity other than FeedActivity counts as a return to the feed. For
                // FeedActivity it counts only on the stream tab showing the "__all__" category.
                params.putInt("back_to_feed", 1);
            }
            EventLogger.onEvent("push_back", params);
        }
    }

    private boolean shouldDelayFinish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10383, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10383, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Delayed finishing applies only on API level 19, while the page has not finished loading,
        // with push enabled and for non-ad items. An app setting can also turn it off.
        return Build.VERSION.SDK_INT == 19 // Android 4.4
                && !isPageFinished
                && ((ArticleDetailPresenter) getPresenter()).isPushEnabled()
                && ((ArticleDetailPresenter) getPresenter()).getDetailContext().adId <= 0
                && !appContext.getAppSettings().disabledDelayFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10384, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10384, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Account results take precedence. Once the helper has handled the result, the request
        // codes below are not checked.
        if (AccountResultHelper.handleResult(requestCode, resultCode, data)) {
            accountResultReceived = true;
        } else if (requestCode == REQUEST_LOGIN) {
            detailPresenter.tryShowRecommend();
        } else if (REQ_NOTIFY_ITEM == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            long itemId = data.getLongExtra("comment_id", 0);
            onCommentDeleted(itemId);
        }

    }

    @NonNull
    public ArticleDetailPresenter createPresenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 10385, new Class[]{Context.class}, ArticleDetailPresenter.class)) {
            return (ArticleDetailPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 10385, new Class[]{Context.class}, ArticleDetailPresenter.class);
        }
        return new ArticleDetailPresenter(context, getDetailActivity().getLoadingView(), viewHolder, getDetailActivity().getStateData(), downloadManager
        );
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10386, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10386, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (downloadManager != null) {
            downloadManager.onResume();
        }

        DetailViewHolder holder = viewHolder;
        if (holder != null) {
            // This cancels the WebView release that onPause scheduled, for a page that returns
            // within that delay. It also re-enables network loads.
            handler.removeMessages(DetailMessage.MSG_FREE_WEBVIEW);
            holder.webView.getSettings().setBlockNetworkLoads(false);
            if (!isVisibleToUser && holder.adapter != null) {
                holder.adapter.onResume();
            }
        }
        // isVisibleToUser works as a one-shot flag here. The first resume after it is set does the
        // setup below and clears it; later resumes only refresh the read time.
        if (isVisibleToUser) {
            isVisibleToUser = false;
            // The scroll view is re-added only once the web content is ready and the view has been
            // detached from its container.
            if (isWebReady && viewHolder.scrollView.getParent() == null) {
                webContainer.addView(viewHolder.scrollView);
            }
            // show time report: notification
            if (detailData.fromNotification) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("item_id", articleItemId);
                    jSONObject.put("aggr_type", aggrType);
                } catch (Exception exception) {
                    // ignore
                }
                AppLog.onEvent(getContext(), "apn", "notice", null, articleGroupId,
                        0, jSONObject);
            }
            if (appContext.getAppSettings().disableDetailFragmentPreload()) {
                onPreload();
            }
        } else {
            updateReadTime();
        }
        updateDownloadBar();

        fontSizeMode = appContext.getFontSizeMode();
        if (holder != null && holder.commentView != null) {
            holder.commentView.onResume();
            WebViewCompat.resumeWebView(holder.webView);
        }

        if (accountResultReceived) {
            SpipeData.showLoginDupDialog(getActivity(), true);
        }
        // This is cleared on every resume, so the duplicate-login dialog appears at most once per
        // account result.
        accountResultReceived = false;

        refreshDownloadProgress();
        if (getVideoController() != null) {
            getVideoController().onPageResume();
        }

        if (commentTimer != null) {
            commentTimer.resume();
        }
        reservedHookTwo();

        if (mPolarisAdapter != null) {
            long groupId = article != null ? article.getGroupId() : 0L;
            mPolarisAdapter.resume(groupId, detailData.fromNotification);
        }
    }

    public void onPreload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10387, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10387, new Class[0], Void.TYPE);
            return;
        }
        if (viewHolder != null) {
            if (viewHolder.webView != null) {
                // Clients are attached before the data check, so the WebView has them even when
                // there is no cell to show.
                viewHolder.webView.setWebViewClient(detailViewHelper);
                viewHolder.webView.setWebChromeClient(((ArticleDetailPresenter) getPresenter()).getDetailView());
            }
        }
        if (detailData == null || detailData.cellRef == null) {
            return;
        }

        setCurrentItem(detailData.cellRef);
        ((ArticleDetailPresenter) getPresenter()).requestSubscribeStatus();
        isPreloadDone = article.isUrlArticle();

        // assign member field after data is ready
        articleGroupId = article.mGroupId;
        articleItemId = article.mItemId;
        aggrType = article.mAggrType;
        categoryName = detailData.category;
        logExtra = detailData.downloadAppExtra;
        cachedLabel = detailData.articleUrl;
        commentTime = detailData.commentGroupId;
        mExitTime = detailData.commentCount;

        if (viewHolder != null && viewHolder.commentView != null) {
            viewHolder.commentView.bindArticle(article);
        }
        if (viewHolder != null) {
            applyUserAgent(article, viewHolder.webView);
        }
        syncShareInfo(article);

        if (!appContext.isFvEnabled() && detailData.adId <= 0) {
            float delay = appContext.getScaleFactor();
            // active preload
            if (article != null && article.isUrlArticle() && delay > 1) {
                // The scale factor is used as seconds: a factor of 1.5 posts MSG_PRELOAD after
                // 1500 ms. Factors of 1 or less, and ad pages, never preload.
                handler.sendEmptyMessageDelayed(DetailMessage.MSG_PRELOAD, (long) (delay * 1000f));
            }
        }

        refreshDetailContent();
        updateReadTime();
    }

    private void updateReadTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10388, new Class[0], Void.TYPE);
            return;
        }
        Article article = this.article;
        // The first call only marks the page as loaded once. Read timing starts on later calls,
        // and only while the holder is detached and an article is present.
        if (isLoadedOnce) {
            if (article != null && viewHolder != null && viewHolder.isDetached) {
                setReadStartTime(System.currentTimeMillis());
                articleInfo = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                adId = detailData.adId;
            } else {
                setReadStartTime(0);
                articleInfo = null;
                adId = 0;
            }
        } else {
            isLoadedOnce = true;
        }

        showArticle(article);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10389, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10389, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();

        if (commentTimer != null) {
            commentTimer.suspend(isInBackground());
        }

        if (downloadManager != null) {
            downloadManager.onPause();
        }

        notifyPageDisappear();

        // video
        if (videoController != null && videoController.isVideoVisible()) {
            videoController.releaseMedia();
            // The field is cleared after release, so exitPage no longer passes back presses to a
            // released controller.
            videoController = null;
            notifyVideoClosed();
        }

        hideKeyboard();
        final DetailViewHolder holder = viewHolder; // viewHolder could be null
        final Article article = this.article;

        if (isLoadedOnce) {
            // log show time
            if (holder != null && article != null && holder.isDetached) {
                // Stay time is reported only when the read key was recorded for this same article.
                // A timer started for an earlier article is not counted for the current one.
                if (articleInfo != null && article.mGroupId == articleInfo.mGroupId) {
                    reportStayPage();
                }
            }
            setReadStartTime(0);
            articleInfo = null;
            adId = 0;
            onAccountEvent(article);
            if (extraParams != null) {
                extraParams.put("read_pct", String.valueOf(getScrollY()));
                extraParams.put("page_count", String.valueOf(computeScreenCount()));
                putEnterContext(extraParams);
                // The map is cleared right after putEnterContext, so read_pct, page_count and type
                // exist only for that call.
                extraParams.clear();
            }
        }

        appContext.sendUserSettings();
        finishTranscode();

        if (isViewInvalid() && article != null && holder != null) {
            // report page paused time
            if (article.isUrlArticle()) {
                JSONObject extra = null;
                try {
                    extra = new JSONObject();
                    extra.put("article_type", article.articleType);
                    if (!StringUtils.isEmpty(logExtra)) {
                        extra.put("log_extra", logExtra);
                    }
                } catch (JSONException e) {
                    // ignore
                }
                holder.timer.reportStayTime(holder.webView, article, detailData == null ? 0 : detailData.adId, null, extra);

                reportLoadTime();
            }
        }

        // webview should be paused when it will not show next time
        if (holder != null) {
            holder.commentView.onPause();
            if (holder.adapter != null) {
                holder.adapter.onPause();
            }

            WebViewCompat.pauseWebView(holder.webView);
            WebViewDetacher.detach(context, holder.webView);

            if (isViewInvalid()) {
                // For an invalid view, JavaScript is turned off right away instead of scheduling a
                // later release.
                holder.webView.getSettings().setJavaScriptEnabled(false);
            } else {
                // The WebView is freed if the page stays paused for 120000 ms (2 minutes).
                // onResume removes this message.
                handler.sendEmptyMessageDelayed(DetailMessage.MSG_FREE_WEBVIEW, 120000);
            }
        }

        hideBubble();

        unbindDownloadProgress();

        if (getVideoController() != null) {
            getVideoController().onPagePause();
        }
        if (mPolarisAdapter != null) {
            mPolarisAdapter.pause();
        }
    }
}
