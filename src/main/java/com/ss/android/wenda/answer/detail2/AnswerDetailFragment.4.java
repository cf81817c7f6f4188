package com.ss.android.wenda.answer.detail2;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.FontConstants;
import com.ss.android.article.base.feature.app.data.CacheItem;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailFeatureListener;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.FeedAd2;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.stat.EventLogger;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.helper.MediaHelper;
import com.ss.android.newmedia.widget.ListFooter;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.theme.ThemeResources;
import com.ss.android.wenda.ui.NextAnswerView;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetailFragment extends AbsFragment implements WeakHandler.IHandler,
        ImageProvider.ImageListener, CommentPresenter, DetailHelper.DetailProvider,
        CommentLoader.CommentLoadListener, DetailFeatureListener, DetailWebCallback, DetailWidgetListener,
        CommentCallback, ImageLoadListener, ShareListener, MediaHelper.MediaListener {
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();

    SwipeOverlayFrameLayout swipeOverlay;

    AppData settings;
    Resources resources;

    ArticleDbHelper appInfoCache;

    ViewGroup rootView;

    DetailViewHolder answerHolder;

    DetailHelper detailPresenter;

    NextAnswerView nextAnswerView;

    protected Context appContext;

    private NoDataView noDataView;

    ItemKey lastItemKey;
    boolean loaded;
    long adId;
    long groupId;
    long fromGid;

    ArticleDetail detailModel;
    Article article;
    int initCount;
    String categoryName;

    long fetchTime;
    long itemStamp;
    int answerType;

    boolean hasFeedback;

    protected String detailSource;
    protected String extraJson;
    protected String categoryTag;
    protected long answerId;

    boolean highlightShown;

    protected boolean fromNotification;
    protected int layoutMode;

    private boolean isTaskRunning;

    static class ItemEntry {
        int index;
        CacheItem item;
    }

    // Scroll statistics of a detail page.
    static class ScrollInfo {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int state = 0;

        /**
         * Private, so only the enclosing class creates instances.
         */
        private ScrollInfo() {}

        @Override
        public String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage
                    + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    class LoadMoreFooter extends ListFooter {

        public LoadMoreFooter(View view) {
            super(view);
        }

        @Override
        public void loadMore() {
            // Loading more needs a bound holder; without one the request is dropped.
            if (AnswerDetailFragment.this.answerHolder != null) {
                AnswerDetailFragment.this.getOrCreatePresenter(AnswerDetailFragment.this.groupId,
                        AnswerDetailFragment.this.answerHolder);
                AnswerDetailFragment.this.updateScrollProgress(AnswerDetailFragment.this.answerHolder.commentInfo.count);
            }
        }

        @Override
        public void onRetry() {
            super.onRetry();
            AnswerDetailFragment.this.refreshCommentFooter();
        }
    }

    /**
     * Maps the font-size setting to a tag of prefix plus the pixel size: 1 gives "s_", 2 "l_", 3
     * "xl_", and any other value, including 0 or out of range, falls back to "m_" with
     * textSizesE[0]. With a density of 2, a 16 dp size gives "m_32".
     */
    private String getFontSizeSuffix(int fontSize) {
        String str = "m_" + (int) UIUtils.dip2Px(getContext(), (float) FontConstants.textSizesE[0]);
        if (fontSize == 1) {
            str = "s_" + (int) UIUtils.dip2Px(getContext(), (float) FontConstants.textSizesE[1]);
        } else if (fontSize == 2) {
            str = "l_" + (int) UIUtils.dip2Px(getContext(), (float) FontConstants.textSizesE[2]);
        } else if (fontSize == 3) {
            str = "xl_" + (int) UIUtils.dip2Px(getContext(), (float) FontConstants.textSizesE[3]);
        }
        return str;
    }

    public void onThemeChanged() {
        if (!isActive()) {
            return;
        }

        // Nothing is redrawn unless isVivoSupported() now differs from the value stored in
        // hasFeedback, so repeated calls with no change cost nothing.
        boolean needRefresh = false;
        boolean turnToFeedBack = settings.isVivoSupported();
        if (turnToFeedBack != hasFeedback) needRefresh = true;

        if (!needRefresh) return;

        this.answerHolder.infoHolder.refreshTheme();

        if (noDataView != null) {
            noDataView.refreshTheme();
        }
        // Stored before applyDayMode runs so the next theme change compares against the state just
        // applied.
        hasFeedback = turnToFeedBack;
        detailPresenter.applyTheme();
        rootView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
        applyDayMode(turnToFeedBack);
        if (nextAnswerView != null) {
            nextAnswerView.refreshTheme();
        }

    }

    void applyDayMode(boolean mode) {
        String url;
        if (mode) {
            // A true mode sends 0 to the page script and false sends 1.
            url = "javascript: TouTiao.setDayMode(0)";
        } else {
            url = "javascript: TouTiao.setDayMode(1)";
        }
        DetailViewHolder holder = this.answerHolder;
        if (holder != null) {
            Article current = this.article;
            // The script is pushed only when the holder is not bound to the current article, or
            // the article is web-typed.
            if (!(holder.isBoundTo(current)) || (current != null && current.isWebType())) {
                this.answerHolder.webView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
                WebViewUtils.loadUrl(holder.webView, url);
                Logger.d(TAG, url);
            }

            setNightMode(holder, mode);
            updateFooterVisibility();
            holder.commentAdapter.notifyDataSetChanged();
        }
    }

    void updateFooterVisibility() {
        if (this.answerHolder == null || this.answerHolder.footerView == null) {
            return;
        }

        final DetailViewHolder holder = this.answerHolder;
        // In day mode the footer is always hidden; in night mode it shows only while there is no
        // article.
        if (!holder.isNightMode) {
            holder.footerView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.footerView.setVisibility(this.article == null ? View.VISIBLE : View.INVISIBLE);
    }


    /*package*/
    void setNightMode(final DetailViewHolder holder, final boolean isNightMode) {
        // Returns early when the mode is unchanged, so the colour work runs once per switch. The
        // flag is set first so a re-entrant call stops here.
        if (holder == null || holder.isNightMode == isNightMode) {
            return;
        }
        holder.isNightMode = isNightMode;
        holder.infoHolder.hintText.setTextColor(resources.getColor(ThemeResources.getResId(R.color
                        .ssxinzi3,
                isNightMode)));
        holder.sectionTitle.setTextColor(getResources().getColor(ThemeResources.getResId(R.color
                .list_footer_text, isNightMode)));
        holder.sectionTitle.setBackgroundResource(ThemeResources.getResId(R.color
                .ss_comment_triple_section_bg, isNightMode));
        final int lineColorResId = ThemeResources.getResId(R.color.comment_line, isNightMode);
        if (holder.dividerHolder.topLine != null) {
            holder.dividerHolder.topLine.setBackgroundResource(lineColorResId);
        }
        if (holder.dividerHolder.bottomLine != null) {
            holder.dividerHolder.bottomLine.setBackgroundResource(lineColorResId);
        }
    }

    public void reportCommentMode() {

        Article article = this.getCurrentArticle();
        // A call made while the flag is set sends nothing; the flag is set before any event goes
        // out.
        if (isTaskRunning) {
            return;
        }
        isTaskRunning = true;

        String eventName = "";
        switch (article.getFlagPosition()) {
            case 1:
                eventName = "no_comments_mode";
                break;
            case 2:
                eventName = "hide_mode";
                break;
            default:
                break;
        }
        if (!StringUtils.isEmpty(eventName)) {
            sendModeEvent(eventName, article);
        }

    }

    public void sendDetailEvent(String label) {
        EventLogger.onEvent(getContext(), "detail", label);
    }

    public void sendItemEvent(String event, ItemKey itemKey) {
        // Items without a positive group id are not reported.
        if (itemKey == null || itemKey.mGroupId <= 0) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", itemKey.mItemId);
            json.put("aggr_type", itemKey.mAggrType);

        } catch (JSONException e) {
            // do nothing
        }

        EventLogger.onEvent(getContext(), "detail", event, itemKey.mGroupId, 0L, json);
    }

    private void sendEventWithItemId(String eventKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", article.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(eventKey, json);
    }

    private void sendEvent(String eventKey, JSONObject json) {
        EventLogger.onEvent(appContext, "detail", eventKey, article.mGroupId, adId, json);
    }

    private String getStatKey() {
        if (article != null) {
            // The group id as text, e.g. 12345 gives "12345"; without an article the fixed key
            // "answer_detail" is used.
            return "" + article.mGroupId;
        } else {
            return "answer_detail";
        }
    }

    public String getLogPb() {
        return categoryTag;
    }

    public void sendItemEventWithGroup(String eventKey, ItemKey itemKey, long groupId) {
        sendEventWithExtra(eventKey, itemKey, groupId, null);
    }

    public void sendEventWithExtra(String eventName, ItemKey itemKey, long groupId, JSONObject jo) {
        final String category = getLogPb();
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        long itemId = 0;
        int aggrType = 0;
        if (itemKey != null) {
            itemId = itemKey.mItemId;
            aggrType = itemKey.mAggrType;
        }
        try {
            if (jo == null) {
                jo = new JSONObject();
            }

            // Keys the caller already put in jo win over the item key; with no item key both
            // default to 0. The caller's object is changed in place.
            if (!jo.has("item_id")) {
                jo.put("item_id", itemId);
            }

            if (!jo.has("aggr_type")) {
                jo.put("aggr_type", aggrType);
            }
        } catch (Exception e) {
            // do nothing
        }

        // The log-pb tag is the label, the item's group id the value, and the groupId argument the
        // extra value.
        EventLogger.onEvent(getContext(), eventName, category,
                (itemKey != null) ? itemKey.mGroupId : 0L, groupId, jo);
    }

    /**
     * Always returns a non-null object: unparsable or empty extraJson becomes an empty object,
     * then from_gid (only when positive), category_name and user_id are added.
     */
    final JSONObject buildExtraJson() {
        JSONObject jo = null;
        try {
            if (!StringUtils.isEmpty(this.extraJson)) {
                try {
                    jo = new JSONObject(this.extraJson);
                } catch (Exception e) {
                    // ignore
                }
            }
            if (jo == null) {
                jo = new JSONObject();
            }
            if (this.fromGid > 0) {
                jo.put("from_gid", this.fromGid);
            }

            if (this.categoryName != null) {
                jo.put("category_name", this.categoryName);
            }

            if (article != null) {
                jo.put("user_id", article.getUploaderId());
            }

        } catch (JSONException e) {
            // do nothing
        }
        return jo;
    }

    /**
     * 发送详情广告show 日志
     *
     * @param ad 详情广告
     */
    private void sendAdShowEvent(BaseAd ad) {
        if (ad != null && ad.isValid()) {
            BaseAd.sendShowAdEvent(appContext, "detail_ad", ad);
        }
    }

    /**
     * No show event is sent when the advertised package is already installed.
     */
    private void sendFeedAdEvent(FeedAd2 ad) {
        if (ad != null && ad.isValid() && !IntentUtils.isInstalledApp(appContext, ad.mPackage)) {
            BaseAd.sendShowAdEvent(appContext, "detail_ad", ad);
        }
    }

    private void sendFormAdShow(FormAd ad) {
        if (ad != null && ad.isValid() && ad.mIsDataValid) {
            BaseAd.sendShowAdEvent(appContext, "detail_form", ad);
        }
    }

    /**
     * Returning false reports the event as not handled here.
     */
    @Override
    public boolean handleEvent(Article article, JSONObject jo) {
        return false;
    }

    @Override
    public boolean handleAction(Article article, int type, JSONObject jo) {
        return false;
    }

    private void bindAnswerDetail() {
        if (this.answerHolder == null) {
            return;
        }

        // An article whose detail is still pending is handed to the activity to load instead of
        // being bound, and only while the activity is alive.
        if (article != null && article.pendingDetail) {
            if (!isActivityGone()) {
                getDetailActivity().loadArticle(article);
            }
        } else {
            final DetailViewHolder holder = this.answerHolder;

            holder.scrollView.setMyOnChangedListener(new AnswerScrollListener(this, holder));

            // History and load flags are cleared before rebinding so state from the previously
            // shown answer does not carry over to this one.
            if (holder.webView.canGoBack() || holder.webView.canGoForward()) {
                holder.webView.clearHistory();
            }

            holder.webView.setTag(R.id.webview_history_key, null);
            holder.pageFinished = false;
            holder.pageStarted = false;
            holder.domReady = false;

            holder.infoLoaded = false;
            holder.contentLoaded = false;
            holder.showBottomOnLoad = false;
            holder.commentAdapter.setList((List) null);
            holder.commentAdapter.notifyDataSetChanged();

            long adId = this.adId;
            long groupId = this.groupId;
            holder.infoHolder.bindArticle(article);

            // The article's own group id takes precedence over the fragment's stored groupId.
            if (article != null) {
                groupId = article.mGroupId;
            }

            holder.scrollView.scrollTo(0, 0);

            // The bottom view is shown on first layout only when the article is the requested
            // answer with a positive id, and only once per fragment because highlightShown stays
            // set.
            if (article != null && article.mGroupId == answerId && answerId > 0 &&
                    !highlightShown) {
                highlightShown = true;
                holder.showBottomOnLoad = true;
                holder.scrollView.setShowBottomViewOnFirstLayout(true);
            }

            bindAnswer(holder, article, groupId, adId, false);

            // Reapplies colours from the current setting, since setNightMode skips work when the
            // holder already matches.
            setNightMode(holder, settings.isVivoSupported());

            updateScrollOver(holder, article);

            refreshArticleLayout();

            updateFooterVisibility();

        }
    }

    void bindAnswer(final DetailViewHolder holder, final Article article, long newGroupId, long
            adId, boolean isReloadApi) {
        if (holder == null) {
            return;
        }

        if (article.pendingDetail) {
            if (!isActivityGone()) {
                getDetailActivity().loadArticle(article);
            }
        } else {
            long groupId = article.mGroupId;
            long itemId = article.mItemId;
            int aggrType = article.mAggrType;

            onDetailDataLoaded(detailModel);
            // Read marking and fetch bookkeeping happen only once content has loaded.
            if (holder.contentLoaded) {
                long curTime = System.currentTimeMillis();
                // Marks the article read when its read timestamp is less than 60 s (60000 ms) old.
                if (article != null && curTime - article.mReadTimestamp < 60000L) {
                    markRead(article);
                }
                // Only the first loaded content, while fetchTime is still unset (zero or less),
                // records the fetch time, the item key and itemStamp.
                if (fetchTime <= 0) {
                    fetchTime = curTime;

                    lastItemKey = new ItemKey(groupId, itemId, aggrType);
                    itemStamp = adId;
                }
            }


            holder.infoHolder.bindArticle(article);
            loadCommentsIfStale(article);

            loadCommentsIfNeeded(article, holder);
        }
    }
}
