package com.ss.android.article.base.feature.detail2.picgroup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.header.PictureCommentBar;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.DownloadManager;
import com.ss.android.newmedia.UrlUtils;
import com.ss.android.newmedia.activity.TransitionToastActivity;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class PicGroupDetailFragment extends AbsFragment implements
        WeakHandler.HandlerCallback, RelationManager.RelationListener, CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, CommentAdapter.CommentCallback,
        DetailHost, DetailWebBridge.RelatedShowListener, DetailPageView,
        DetailWebCallback, PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener,
        SubscribeManager.EntryListener, CommentCallback, JsBridge.MediaListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    Resources mResources;
    ViewGroup mContainer;
    FeedAdapterCallback mFeedAdapter;
    CustomToast mToast;
    boolean autoPlay;
    PicGroupPage viewHolder;
    private CommentItem detailModel;
    protected DownloadManager mImageLoader;
    boolean mIsPageVisible;
    protected Context context;
    String mAltUserAgent;
    private ReadTimeTracker mPolarisTaskAdapter;
    private ArticleDetailParams mFromGroup;
    FrameLayout mContentFrame;
    private CommentLoadManager mActionPresenter;
    boolean isFavoriteOpen;
    long mAdId;
    String mLogExtra;
    Article mArticle;
    long firstLoadTime;
    long mEnterTime;
    protected boolean mIsAdShown;
    protected String mUrl;
    protected long mStayPageEnterTime;
    private int mDisplayMode;
    private boolean isScrollLocked;
    private boolean isPageChanging;
    String mDefaultUserAgent;
    int mPage;
    final View.OnClickListener onClickListener;
    private final Map<String, PageInfo> pageInfos;

    private void clearNeedRefresh() {
        // When PatchProxy reports support, the call goes to accessDispatch and this body is
        // skipped. The id and the type arrays in both calls must match this method's signature.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9831, new Class[0], Void.TYPE);
        } else if (mIsAdShown) {
            mIsAdShown = false;
            resetPending(false);
        }
    }

    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, changeQuickRedirect, false, 9832, new Class[]{Article.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, changeQuickRedirect, false, 9832, new Class[]{Article.class, WebView.class}, Void.TYPE);
            return;
        }
        // A null WebView is ignored. An empty agent string leaves the WebView's current agent in
        // place.
        if (webView != null) {
            String userAgent = this.mDefaultUserAgent;
            // The alternate agent applies only to URL articles that ask for it. Every other case,
            // including a null article, gets the default.
            if (article != null && article.isUrlArticle() && article.useAltUserAgent()) {
                userAgent = this.mAltUserAgent;
            }
            if (!StringUtils.isEmpty(userAgent)) {
                webView.getSettings().setUserAgentString(userAgent);
            }
        }
    }

    private void bindPresenter(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9833, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9833, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null && article.isUrlArticle() && this.mActionPresenter != null) {
            this.mActionPresenter.setWapHeaders(article.wapHeaders);
            String userAgent = this.mAltUserAgent;
            if (!article.useAltUserAgent()) {
                userAgent = this.mDefaultUserAgent;
            }
            if (!StringUtils.isEmpty(userAgent)) {
                this.mActionPresenter.setUserAgent(userAgent);
            }
        }
    }

    private boolean hasPageContent(PicGroupPage page) {
        return page != null && page.dataLoader != null;
    }

    /**
     * Creates the data loader and the detail layout lazily and reuses them on later calls. Returns
     * true only when the detail layout exists after inflation, so callers can rely on detailLayout
     * being non-null.
     */
    private boolean initPageHolder(PicGroupPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 9834, new Class[]{PicGroupPage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 9834, new Class[]{PicGroupPage.class}, Boolean.TYPE)).booleanValue();
        }
        if (page != null) {
            if (page.dataLoader == null) {
                page.dataLoader = new PictureCommentBar(this, mResources, this.mContainer, page.swipeBackLayout, this.mImageLoader, this.onClickListener);
            }
            if (page.dataLoader.detailLayout == null) {
                page.dataLoader.detailLayout = page.dataLoader.getOrInflateDetailLayout(this.mContainer, this, getClickTag());
            }
            if (page.dataLoader.detailLayout != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lighter than initPageHolder: it only ensures the data loader and never inflates the detail
     * layout. Returns false only for a null page.
     */
    private boolean ensurePageHolder(PicGroupPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 9835, new Class[]{PicGroupPage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 9835, new Class[]{PicGroupPage.class}, Boolean.TYPE)).booleanValue();
        } else if (page != null) {
            if (page.dataLoader == null) {
                page.dataLoader = new PictureCommentBar(this, mResources, this.mContainer, page.swipeBackLayout, this.mImageLoader, this.onClickListener);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public boolean handleEvent(Article article, JSONObject obj) {
        return false;
    }

    @Override
    public boolean handleAction(Article article, int position, JSONObject obj) {
        return false;
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen videoFullscreen) {
    }

    @Override
    public int getReadPercent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], Integer.TYPE)).intValue();
        }
        // Keeps the last recorded page whose index is 0
        PageInfo pageInfo = null;
        for (PageInfo pageInfo2 : this.pageInfos.values()) {
            if (pageInfo2.index == 0) {
                pageInfo = pageInfo2;
            }
        }
        // Detail-layout mode needs at least one page, so getReadPct is never asked of an empty
        // layout. The fraction is truncated, so 0.996 gives 99.
        if (isDetailLayoutMode() && hasPageContent(this.viewHolder) && this.viewHolder.dataLoader.detailLayout != null && this.viewHolder.dataLoader.detailLayout.pageCount > 0) {
            return (int) (this.viewHolder.dataLoader.detailLayout.getReadPct() * 100.0f);
        } else if (isGalleryMode() && hasPageContent(this.viewHolder) && this.viewHolder.dataLoader.totalCount > 0) {
            // Gallery progress counts the furthest image seen. With maxIndex 4 and totalCount 10
            // this gives 5 / 10 * 100 = 50.
            return (int) ((((float) (this.viewHolder.dataLoader.maxIndex + 1)) / ((float) this.viewHolder.dataLoader.totalCount)) * 100.0f);
        } else {
            // Web progress is reported only while the index-0 page shows the bundled article
            // template or the article's own URL. Any other page reports 0.
            if (pageInfo == null || pageInfo.url == null || this.mArticle == null || !(pageInfo.url.startsWith("file:///android_asset/article/") || UrlUtils.isSameUrl(pageInfo.url, this.mArticle.articleUrl))) {
                return 0;
            }
            int contentHeight = getContentHeight();
            int webContentHeight = getWebContentHeight();
            // Guards the division below, since a zero web height would not give a usable
            // percentage.
            if (webContentHeight == 0) {
                return 0;
            }
            PageInfo realPageinfoRecord = getCurrentPageInfo();
            if (realPageinfoRecord == null) {
                return 0;
            }
            // Takes the larger of the stored percentage and the deepest visible bottom. Scrolling
            // to 1200 with an 800 view on a 4000 page gives 2000 / 4000, which is 50. The result
            // is not capped at 100.
            return Math.round(Math.max(realPageinfoRecord.percentage, ((float) (realPageinfoRecord.maxScrollHeight + contentHeight)) / ((float) webContentHeight)) * 100.0f);
        }
    }

    @Override
    public long getStayDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9837, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9837, new Class[0], Long.TYPE)).longValue();
        } else if (this.firstLoadTime < 0) {
            return -1;
        } else {
            return System.currentTimeMillis() - this.firstLoadTime;
        }
    }

    @Override
    public void fillExtraParams(String key, Object[] args, HashMap<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{key, args, map}, this, changeQuickRedirect, false, 9838, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, args, map}, this, changeQuickRedirect, false, 9838, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE);
        } else if ("cid".equals(key)) {
            map.put(key, Long.valueOf(this.mAdId));
        } else if ("log_extra".equals(key)) {
            map.put(key, this.mLogExtra);
        }
    }

    private void removeComment(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 9839, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 9839, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.viewHolder != null && this.viewHolder.presenter.deleteComment(1, itemId)) {
            this.viewHolder.commentHelper.setComments(this.viewHolder.presenter.tabs[this.viewHolder.presenter.currentTab].comments);
            this.viewHolder.commentHelper.notifyDataSetChanged();
            // The count is lowered before onArticleLoaded so the re-rendered article shows the new
            // total. The footer is then refreshed from the same presenter.
            this.mArticle.mCommentCount--;
            onArticleLoaded(this.mArticle);
            updateCommentFooter(this.viewHolder, this.viewHolder.presenter);
        }
    }

    private void reportSlideOver(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, this, changeQuickRedirect, false, 9840, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName}, this, changeQuickRedirect, false, 9840, new Class[]{String.class}, Void.TYPE);
        } else if (this.mArticle != null) {
            EventLogger2.onEvent(this.context, "slide_over", eventName, this.mArticle.getGroupId(), 0L);
        }
    }

    final void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9841, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9841, new Class[0], Void.TYPE);
            return;
        }
        Activity activity = getDetailActivity();
        if (activity != null && !activity.isFinishing()) {
            // View.INVISIBLE hides the content before the exit fade starts, so the page is not
            // drawn again during the transition.
            activity.findViewById(android.R.id.content).setVisibility(4);
            activity.finish();
            // The transition must be set right after finish() to replace the default exit
            // animation. This activity type takes it through superOverridePendingTransition.
            if (activity instanceof TransitionToastActivity) {
                ((TransitionToastActivity) activity).superOverridePendingTransition(0, android.R.anim.fade_out);
            } else {
                activity.overridePendingTransition(0, android.R.anim.fade_out);
            }
        }
    }

    private boolean isSlideAllowed() {
        // Sliding is allowed only in display mode 0 and while no page change or scroll lock is
        // active.
        return this.mDisplayMode == 0 && !this.isPageChanging && !this.isScrollLocked;
    }

    public void setPageChanging(boolean isPageChanging) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPageChanging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9842, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPageChanging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9842, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isPageChanging = isPageChanging;
        // Recomputes from all three flags, so clearing one flag does not re-enable sliding while
        // another still blocks it.
        getDetailActivity().setSlideEnabled(isSlideAllowed());
    }

    public void setScrollLocked(boolean isLocked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9843, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9843, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isScrollLocked = isLocked;
        // Unlike setPageChanging, this tolerates having no detail activity yet.
        if (getDetailActivity() != null) {
            getDetailActivity().setSlideEnabled(isSlideAllowed());
        }
    }

    public boolean isReadComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9844, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9844, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (isDetailLayoutMode()) {
            // In detail-layout mode, "complete" means the layout reports a zoomed state. Without a
            // layout this returns false.
            return this.viewHolder != null && this.viewHolder.dataLoader != null && this.viewHolder.dataLoader.detailLayout != null && this.viewHolder.dataLoader.detailLayout.isZoomed();
        } else if (isGalleryMode()) {
            // In gallery mode, completion follows the autoPlay flag.
            return this.autoPlay;
        } else {
            return false;
        }
    }

    public void setDetailModel(CommentItem detailModel) {
        if (PatchProxy.isSupport(new Object[]{detailModel}, this, changeQuickRedirect, false, 9845, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailModel}, this, changeQuickRedirect, false, 9845, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        this.detailModel = detailModel;
        // The model is stored in all cases but forwarded only when the host is a
        // NewDetailActivity.
        if (getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).setCommentInfo(detailModel);
        }
    }

    class ItemHolder {
        int position;
        ActionData actionItem;
    }

    /**
     * Per-page scroll record used by getReadPercent. Index defaults to 0, which is the entry
     * getReadPercent looks for.
     */
    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int index = 0;

        private PageInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
            }
            return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }
}
