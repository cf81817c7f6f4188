/*
 * Builds and maintains the block under an article's body inside a caller-supplied LinearLayout:
 * the alertText summary, a single row of tag chips, a stack of ads, a like/share bar, a
 * related-news list and an admin debug link, plus a "sofa" header kept in the root view.
 * bindArticle is the entry point. It empties the container and re-adds sections in the iteration
 * order of the article's extraMap, reusing cached section views where it can. The host then
 * forwards lifecycle calls (onResume, onPause, releaseAdViews), theme changes (onThemeChanged) and
 * scroll windows (updateImpressions), which keep the ad views and related-news impression tracking
 * in step. Most methods first ask PatchProxy whether the call is redirected and, if so, return
 * without running their own body.
 */
package com.ss.android.article.base.feature.detail2.footer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.ad.wangmeng.FeedAdCache;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.app.impression.ImpressionMonitor;
import com.ss.android.article.base.feature.detail.model.AdminDebugInfo;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.appad.AppAdViewHolder;
import com.ss.android.article.base.feature.detail2.ad.card.AdLargePicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.AdMediaView;
import com.ss.android.article.base.feature.detail2.ad.card.AdSmallPicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.DetailAdGroupPicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.DetailAdView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdAppView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBannerView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdImageView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdMixBannerView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdTextLinkView;
import com.ss.android.article.base.feature.detail2.widget.DetailEmotionBar;
import com.ss.android.article.base.feature.detail2.widget.RelatedNewsLayout;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.LifecycleActivity;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.util.UrlOpener;

import im.quar.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页正文下方的内容区：摘要、标签、广告、点赞栏、相关新闻、管理员调试入口，以及主题切换。
 */
public class ArticleFooterManager {
    /**
     * Static handle shared by all instances and passed to every PatchProxy.isSupport and
     * accessDispatch call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True once the sofa has been looked up or inflated. inflateSofaHeader checks it so the header
     * layout goes into rootView at most once. The constructor sets it when isReport is false, so
     * on that path the sofa is only looked up in the existing hierarchy and never inflated.
     */
    private boolean sofaInflated;
    /**
     * Parent of every footer section. bindArticle empties it and re-adds sections, then gives the
     * first child a 44-unit top margin in place of the usual 60.
     */
    public final LinearLayout contentContainer;
    public final ViewGroup rootView;
    /**
     * Log type from the latest startImpressionTracking call. updateImpressions maps only type 9,
     * to rewardAvatarView; with any other value it reports nothing.
     */
    private int impressionType;

    public DiggAnimationView diggAnimator;
    public TagLayout tagLayout;
    public DetailEmotionBar likeBar;
    /**
     * Holds the RelatedNewsLayout that shows related news. updateImpressions measures its children
     * to find which rows are on screen.
     */
    public RelatedNewsLayout rewardAvatarView;
    public LinearLayout adContainer;
    public AdAppView downloadAdView;
    /**
     * Drives the download-style AdAppView. It is created only for an app ad of displayType 0 and
     * is later called from onResume, onPause and onThemeChanged.
     */
    private AppAdViewHolder adHelper;
    public AdMixBannerView actionAdView;
    public DetailAdView articleAdView;
    public AdImageView titleAdView;
    public AdBannerView pictureAdView;
    public AdTextLinkView adminDebugView;
    /**
     * Most recent AdLargePicLayout built by addAdViews. Later branches in the same bind overwrite
     * this field, so lifecycle and theme calls reach only the last one created.
     */
    public AdLargePicLayout miniAdView;
    /**
     * Most recent AdSmallPicLayout. As with miniAdView, a later branch in the same bind replaces
     * the reference.
     */
    public AdSmallPicLayout videoAdView;
    /**
     * Most recent DetailAdGroupPicLayout. onResume and onPause start and stop its download
     * listening.
     */
    public DetailAdGroupPicLayout bannerAdView;
    public AdMediaView recommendView;
    private TextView summaryText;
    /**
     * Article bound by the last bindArticle call, read by the ad, lifecycle and logging code. Its
     * groupId is compared with feedItem.mGroupId to decide whether the sofa stays visible.
     */
    public ArticleInfo article;
    public Article feedItem;
    public boolean rewardHidden;
    /**
     * Passed to EventLogger2 with every event sent through sendEvent.
     */
    private long enterTimestamp;
    /**
     * Used for inflation, resources and view construction. When it is a LifecycleActivity, the
     * impression tracker is also registered with it.
     */
    final Activity activity;
    private final AppData appConfig;
    private ImpressionMonitor impressionHelper;
    public boolean isReport = true;
    /**
     * Scratch array reused by updateImpressions for getLocationInWindow, so each scroll callback
     * allocates nothing new.
     */
    private int[] locationBuffer = new int[2];

    /**
     * Found under rootView in the constructor and toggled as a whole by setFooterVisibility.
     */
    public View contentsWrapper;
    public View sofaLayout;
    public TextView sofaText;
    /**
     * Kept so that a sofa inflated after the listener was set still receives clicks.
     */
    private OnClickListener sofaClickListener;

    /**
     * Looks up contents_wrapper at once. When isReport is false, the sofa is expected to exist
     * already in rootView. It is found by id, its width is set to the full screen width, and
     * sofaInflated is marked so inflateSofaHeader never inflates a second copy.
     */
    public ArticleFooterManager(Activity activity, LinearLayout container, ViewGroup rootView, boolean isReport) {
        this.activity = activity;
        this.appConfig = AppData.getInstance4();
        contentContainer = container;
        this.rootView = rootView;
        contentsWrapper = this.rootView.findViewById(R.id.contents_wrapper);

        if (!isReport) {
            sofaInflated = true;
            sofaLayout = rootView.findViewById(R.id.sofa_layout);
            if (sofaLayout != null) {
                // The width is changed on the existing LayoutParams and then reassigned through
                // setLayoutParams, so the view requests a new layout with the new width.
                ViewGroup.LayoutParams layoutParams = sofaLayout.getLayoutParams();
                layoutParams.width = ViewUtils.getScreenWidth(activity);
                sofaLayout.setLayoutParams(layoutParams);
                sofaText = sofaLayout.findViewById(R.id.sofa_text);
            }
        }
    }

    public void setDiggAnimator(DiggAnimationView view) {
        this.diggAnimator = view;
    }

    /**
     * Stores the feed item and hides the sofa unless the bound article and the feed item have the
     * same group id. If called before bindArticle, article is still null, so the sofa is hidden.
     */
    public void setFeedItem(Article feedItem) {
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, changeQuickRedirect, false, 9397, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, changeQuickRedirect, false, 9397, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        this.feedItem = feedItem;
        // For example, article.groupId 100 with mGroupId 100 leaves the sofa as it is, while a
        // mismatch or a null on either side hides it.
        if (article == null || feedItem == null || this.article.groupId != feedItem.mGroupId) {
            ViewUtils.setViewVisibility(sofaLayout, View.GONE);
        }
    }

    /**
     * Showing goes through showSofaHeader, which may inflate the header first. Hiding only changes
     * visibility and never inflates.
     */
    public void setSofaVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9398, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9398, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (visible) {
            showSofaHeader();
        } else {
            hideSofa();
        }
    }

    public void setSofaClickListener(final OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 9399, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 9399, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        // A null listener is ignored and any earlier listener stays in place.
        if (listener == null) {
            return;
        }

        // The listener is stored before it is applied so that inflateSofaHeader can attach it to a
        // sofa created later.
        sofaClickListener = listener;
        if (sofaLayout != null) {
            sofaLayout.setOnClickListener(sofaClickListener);
        }
    }

    private void showSofaHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9400, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9400, new Class[0], Void.TYPE);
            return;
        }
        // Inflation comes first because sofaLayout can still be null until the header exists. Once
        // sofaInflated is set, this step does nothing.
        inflateSofaHeader();
        ViewUtils.setViewVisibility(sofaLayout, View.VISIBLE);
    }

    private void hideSofa() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9401, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9401, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(sofaLayout, View.GONE);
    }

    public void setFooterVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 9402, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 9402, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Takes one of the View visibility constants and applies it to the whole contents_wrapper.
        contentsWrapper.setVisibility(visibility);
    }

    public void refreshLikeNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9403, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9403, new Class[0], Void.TYPE);
            return;
        }
        ArticleInfo article = this.article;
        if (article != null && this.likeBar != null) {
            // toggleLike runs before the count is set. The number shown is whatever
            // article.getLikeNum() returns at this moment, so the article should already hold the
            // new count.
            this.likeBar.toggleLike();
            this.likeBar.setLikeNum(article.getLikeNum());
        }
    }

    private void inflateSofaHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9404, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9404, new Class[0], Void.TYPE);
            return;
        }
        // Also true on the constructor's isReport == false path, where the sofa is looked up
        // rather than inflated.
        if (sofaInflated) {
            return;
        }
        // The flag is set before inflating, so the layout is never inflated twice, even if
        // sofa_layout is not found afterwards.
        sofaInflated = true;
        // Passing rootView as the parent attaches the inflated header to it directly, which is why
        // it is then found with findViewById.
        LayoutInflater.from(activity).inflate(R.layout.new_article_detail_sofa_header_content, rootView);
        this.sofaLayout = rootView.findViewById(R.id.sofa_layout);
        if (this.sofaLayout != null) {
            // Applies a listener given earlier to setSofaClickListener, which could not reach the
            // view before it existed.
            if (this.sofaClickListener != null) {
                this.sofaLayout.setOnClickListener(sofaClickListener);
            }
            this.sofaText = sofaLayout.findViewById(R.id.sofa_text);
        }
    }

    /**
     * Rebuilds the whole footer for one article. A null article is ignored and leaves the previous
     * footer showing. alertText always comes first when present. The remaining sections follow the
     * iteration order of extraMap, and keys not listed in the switch add nothing.
     */
    public void bindArticle(ArticleInfo article, long enterTimestamp, OnClickListener operateListener, OnClickListener dislikeListener) {
        if (PatchProxy.isSupport(new Object[]{article, new Long(enterTimestamp), operateListener, dislikeListener}, this, changeQuickRedirect, false, 9406, new Class[]{ArticleInfo.class, long.class, OnClickListener.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Long(enterTimestamp), operateListener, dislikeListener}, this, changeQuickRedirect, false, 9406, new Class[]{ArticleInfo.class, long.class, OnClickListener.class, OnClickListener.class}, Void.TYPE);
            return;
        }
        if (article == null)
            return;

        // freshBind is true when no article was bound before or the group id has changed.
        // Rebinding the same group keeps the current impression tracker rather than restarting it.
        boolean freshBind = this.article == null && article != null || this.article != null && article != null && this.article.groupId != article.groupId;
        this.article = article;
        this.enterTimestamp = enterTimestamp;
        // Every child is removed first because the cached section views are re-added below. Adding
        // a view that still has a parent throws IllegalStateException.
        contentContainer.removeAllViews();
        if (!TextUtils.isEmpty(article.alertText)) {
            addSummary(article.alertText);
        }
        // Each value is cast by its key without checks, so a value of the wrong type for its key
        // throws ClassCastException.
        for (Map.Entry<String, Object> entry : article.extraMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            switch (key) {
                case "labels":
                    addTags((List<ArticleInfo.LabelWord>) value);
                    break;
                case "ad":
                    addAdViews((ArticleInfo.AdInfo) value);
                    break;
                case "like_and_rewards":
                    addLikeBar((ArticleInfo.LikeAndRewards) value, operateListener, dislikeListener);
                    break;
                case "related_news":
                    List<ArticleInfo.RelatedNews> items = (List<ArticleInfo.RelatedNews>) value;
                    // An empty related-news list adds no section and starts no tracking.
                    if (!items.isEmpty()) {
                        if (freshBind) {
                            // One tracked slot per related item, with log type 9, which
                            // updateImpressions maps to rewardAvatarView.
                            startImpressionTracking(items.size(), 9);
                        }
                        addRewardAvatars(items);
                    }
                    break;
                case "admin_debug":
                    addAdminDebug((AdminDebugInfo) value);
                    break;
            }
        }
        if (contentContainer.getChildCount() > 0) {
            // Replaces the first section's params with fresh full-width, wrap-height ones whose
            // top margin is 44 scaled units, smaller than the 60 used between sections.
            contentContainer.getChildAt(0).setLayoutParams(createMarginParams(AutoUtils.scaleValue(44)));
        }
    }

    /**
     * Builds the ad section. With the wangMeng setting on, a cached TTFeedAd takes priority, gets
     * one view and suppresses everything from adInfo. Otherwise each sub-ad in adInfo (app, mixed,
     * phone, form, image, banner, media) is checked in turn and may add its own view, so several
     * ads can stack in adContainer.
     */
    private void addAdViews(ArticleInfo.AdInfo adInfo) {
        if (PatchProxy.isSupport(new Object[]{adInfo}, this, changeQuickRedirect, false, 9407, new Class[]{ArticleInfo.AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adInfo}, this, changeQuickRedirect, false, 9407, new Class[]{ArticleInfo.AdInfo.class}, Void.TYPE);
            return;
        }
        // Returns without a container only when there is no ad data and the wangMeng setting is
        // off. With the setting on, a null adInfo still gets a container that a cached feed ad can
        // fill.
        if (adInfo == null && !(AppData.getInstance4().getAppSettings().isArticleBottomUseWangMengAd()))
            return;
        // The container is created once with a 60-unit top margin and is only emptied on later
        // binds.
        if (adContainer == null) {
            adContainer = new LinearLayout(activity);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            adContainer.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
        } else {
            adContainer.removeAllViews();
        }
        contentContainer.addView(adContainer);
        LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each ad view gets an 8dp bottom gap so stacked ads stay apart.
        adLayoutParams.bottomMargin = (int) ViewUtils.dip2Px(activity, 8.0F);

        // 文章底部优先尝试使用 TTFeedAd 信息流广告，取到则不再展示其他广告
        if (AppData.getInstance4().getAppSettings().isArticleBottomUseWangMengAd()) {
            TTFeedAd wangMengAd = FeedAdCache.getInstance().getAd(AppData.getInstance4().getCurrentActivity());
            if (wangMengAd != null) {
                // imageMode 4 picks the group-picture layout, 2 the small-picture layout and any
                // other value the large-picture layout. The view is stored in the matching field
                // so lifecycle and theme calls reach it.
                if (wangMengAd.getImageMode() == 4) {
                    bannerAdView = new DetailAdGroupPicLayout(activity);
                    bannerAdView.bindFeedAd(wangMengAd);
                    bannerAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(bannerAdView);
                } else if (wangMengAd.getImageMode() == 2) {
                    videoAdView = new AdSmallPicLayout(activity);
                    videoAdView.bindFeedAd(wangMengAd);
                    videoAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(videoAdView);
                } else {
                    miniAdView = new AdLargePicLayout(activity);
                    miniAdView.bindFeedAd(wangMengAd);
                    miniAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(miniAdView);
                }
                // Returning here skips all adInfo ads and also the final margin reset, so this
                // single feed ad keeps its 8dp bottom margin.
                return;
            }
        }

        if (adInfo != null) {
            // An app ad is built only when it is valid and checkHide with the "detail_ad" tag lets
            // it show. displayType 0 to 4 picks the view, and any other value clears mIsDataValid
            // instead of adding one.
            if (adInfo.appInfo != null && adInfo.appInfo.isValid() && !adInfo.appInfo.checkHide(activity, "detail_ad")) {
                if (adInfo.appInfo.displayType == 0) {
                    downloadAdView = new AdAppView(activity);
                    downloadAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(downloadAdView);
                    // The download-style view is bound through AppAdViewHolder. onResume, onPause
                    // and onThemeChanged later drive it through adHelper.
                    adHelper = new AppAdViewHolder(activity);
                    adHelper.bind(downloadAdView);
                    adHelper.bindModel(adInfo.appInfo);
                } else if (adInfo.appInfo.displayType == 1) {
                    videoAdView = new AdSmallPicLayout(activity);
                    videoAdView.bindAd(adInfo.appInfo);
                    videoAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(videoAdView);
                } else if (adInfo.appInfo.displayType == 2) {
                    articleAdView = new DetailAdView(activity);
                    articleAdView.setArticle(feedItem);
                    articleAdView.bindAd(adInfo.appInfo);
                    articleAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(articleAdView);
                } else if (adInfo.appInfo.displayType == 3) {
                    miniAdView = new AdLargePicLayout(activity);
                    miniAdView.bindAd(adInfo.appInfo);
                    miniAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(miniAdView);
                } else if (adInfo.appInfo.displayType == 4) {
                    bannerAdView = new DetailAdGroupPicLayout(activity);
                    bannerAdView.bindAd(adInfo.appInfo);
                    bannerAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(bannerAdView);
                } else {
                    adInfo.appInfo.mIsDataValid = false;
                }
                // Sent for every app ad that passed the checks above, including one whose
                // displayType matched no view.
                UrlOpener.sendTrackUrl(adInfo.appInfo.mTrackUrl, activity);
            }

            // Mixed ads pick a view by displaySubtype. Subtype 3 is an image banner whose clicks
            // go to ShareOptionClickListener. Subtypes 1, 2 and 4 use the small, detail and group
            // layouts. Any other subtype clears mIsDataValid.
            if (adInfo.mixedInfo != null && adInfo.mixedInfo.isValid()) {
                if (adInfo.mixedInfo.displaySubtype == 3) {
                    actionAdView = new AdMixBannerView(activity);
                    actionAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(actionAdView);
                    actionAdView.bind(adInfo.mixedInfo);
                    actionAdView.setImage(adInfo.mixedInfo.image, adInfo.mixedInfo.imageWidth, adInfo.mixedInfo.imageHeight);
                    actionAdView.setVisibility(View.VISIBLE);
                    actionAdView.setOnClickListener(new ShareOptionClickListener(this));
                } else if (adInfo.mixedInfo.displaySubtype == 1) {
                    videoAdView = new AdSmallPicLayout(activity);
                    videoAdView.bindAd(article.mixedInfo);
                    videoAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(videoAdView);
                } else if (adInfo.mixedInfo.displaySubtype == 2) {
                    articleAdView = new DetailAdView(activity);
                    articleAdView.setArticle(feedItem);
                    articleAdView.bindAd(article.mixedInfo);
                    articleAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(articleAdView);
                } else if (adInfo.mixedInfo.displaySubtype == 4) {
                    bannerAdView = new DetailAdGroupPicLayout(activity);
                    bannerAdView.bindAd(article.mixedInfo);
                    bannerAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(bannerAdView);
                } else {
                    adInfo.mixedInfo.mIsDataValid = false;
                }
            }

            // Phone ads map subtypes 1 to 4 to the small, detail, large and group layouts. Other
            // subtypes clear mIsDataValid.
            if (adInfo.phoneInfo != null && adInfo.phoneInfo.isValid()) {
                if (adInfo.phoneInfo.displaySubtype == 1) {
                    videoAdView = new AdSmallPicLayout(activity);
                    videoAdView.bindAd(article.phoneInfo);
                    videoAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(videoAdView);
                } else if (adInfo.phoneInfo.displaySubtype == 2) {
                    articleAdView = new DetailAdView(activity);
                    articleAdView.setArticle(feedItem);
                    articleAdView.bindAd(article.phoneInfo);
                    articleAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(articleAdView);
                } else if (adInfo.phoneInfo.displaySubtype == 3) {
                    miniAdView = new AdLargePicLayout(activity);
                    miniAdView.bindAd(article.phoneInfo);
                    miniAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(miniAdView);
                } else if (adInfo.phoneInfo.displaySubtype == 4) {
                    bannerAdView = new DetailAdGroupPicLayout(activity);
                    bannerAdView.bindAd(article.phoneInfo);
                    bannerAdView.setLayoutParams(adLayoutParams);
                    adContainer.addView(bannerAdView);
                } else {
                    adInfo.phoneInfo.mIsDataValid = false;
                }
            }

            if (adInfo.formInfo != null && adInfo.formInfo.isValid()) {
                // Form ads use the same table as phone ads but switch on displayType. The default
                // case clears mIsDataValid and adds nothing.
                switch (adInfo.formInfo.displayType) {
                    case 1:
                        videoAdView = new AdSmallPicLayout(activity);
                        videoAdView.bindAd((BaseAd) article.formInfo);
                        videoAdView.setLayoutParams(adLayoutParams);
                        adContainer.addView(videoAdView);
                        break;
                    case 2:
                        articleAdView = new DetailAdView(activity);
                        articleAdView.bindAd((BaseAd) article.formInfo);
                        articleAdView.setArticle(feedItem);
                        articleAdView.setLayoutParams(adLayoutParams);
                        adContainer.addView(articleAdView);
                        break;
                    case 3:
                        miniAdView = new AdLargePicLayout(activity);
                        miniAdView.bindAd((BaseAd) article.formInfo);
                        miniAdView.setLayoutParams(adLayoutParams);
                        adContainer.addView(miniAdView);
                        break;
                    case 4:
                        bannerAdView = new DetailAdGroupPicLayout(activity);
                        bannerAdView.bindAd((BaseAd) article.formInfo);
                        bannerAdView.setLayoutParams(adLayoutParams);
                        adContainer.addView(bannerAdView);
                        break;
                    default:
                        adInfo.formInfo.mIsDataValid = false;

                }
            }

            // Image and banner ads each have one fixed view. Their clicks go to
            // ActionClickListener and ActionItemClickListener, which are given this manager.
            if (adInfo.imageInfo != null && adInfo.imageInfo.isValid()) {
                titleAdView = new AdImageView(activity);
                titleAdView.setLayoutParams(adLayoutParams);
                adContainer.addView(titleAdView);
                titleAdView.setImage(adInfo.imageInfo.image, adInfo.imageInfo.imageWidth, adInfo.imageInfo.imageHeight);
                titleAdView.setText(adInfo.imageInfo.label);
                titleAdView.setVisibility(View.VISIBLE);
                titleAdView.setOnClickListener(new ActionClickListener(this));
            }

            if (adInfo.bannerInfo != null && adInfo.bannerInfo.isValid()) {
                pictureAdView = new AdBannerView(activity);
                pictureAdView.setLayoutParams(adLayoutParams);
                adContainer.addView(pictureAdView);
                pictureAdView.setImage(adInfo.bannerInfo.image, adInfo.bannerInfo.imageWidth, adInfo.bannerInfo.imageHeight);
                pictureAdView.setTitleText(adInfo.bannerInfo.title);
                pictureAdView.setDescText(adInfo.bannerInfo.description);
                pictureAdView.setLabelText(adInfo.bannerInfo.label);
                pictureAdView.setVisibility(View.VISIBLE);
                pictureAdView.setOnClickListener(new ActionItemClickListener(this));
            }

            if (adInfo.mediaInfo != null && adInfo.mediaInfo.isValid()) {
                recommendView = new AdMediaView(activity);
                recommendView.setLayoutParams(adLayoutParams);
                // The media view is bound with the whole ArticleInfo rather than with mediaInfo
                // alone.
                recommendView.bindData(article);
                recommendView.setVisibility(View.VISIBLE);
                adContainer.addView(recommendView);
            }

            // 最后一个广告不留底部间距
            if (adContainer != null && adContainer.getChildCount() > 0) {
                // The replacement params are new, so all of the last view's margins become zero.
                // When the container is empty, nothing changes.
                adContainer.getChildAt(adContainer.getChildCount() - 1).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void addSummary(String summary) {
        if (PatchProxy.isSupport(new Object[]{summary}, this, changeQuickRedirect, false, 9408, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{summary}, this, changeQuickRedirect, false, 9408, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty summary adds nothing, although bindArticle already skips that case.
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        // Colour, size, line spacing and margin are set only when the view is first created. Later
        // binds only re-add it and change the text, so fontSizeMode is read once.
        if (summaryText == null) {
            summaryText = new TextView(activity);
            Resources res = activity.getResources();
            summaryText.setTextColor(res.getColor(R.color.ssxinzi3));
            int fontSizeMode = appConfig.getFontSizeMode();
            // Out-of-range modes fall back to 0, which keeps the textSizesE lookup inside indices
            // 0 to 3. For example, mode 5 or -1 uses textSizesE[0].
            if (fontSizeMode < 0 || fontSizeMode > 3) {
                fontSizeMode = 0;
            }
            summaryText.setTextSize(ApiUrls.textSizesE[fontSizeMode]);
            // With a multiplier of 0, the line height equals the added amount, 1.5 times the text
            // size in pixels. For example, 48px text gives 72px lines.
            summaryText.setLineSpacing(summaryText.getTextSize() * 1.50f, 0);
            summaryText.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
        }
        contentContainer.addView(summaryText);
        summaryText.setText(summary);
    }

    private void addTags(List<ArticleInfo.LabelWord> labels) {
        if (PatchProxy.isSupport(new Object[]{labels}, this, changeQuickRedirect, false, 9409, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labels}, this, changeQuickRedirect, false, 9409, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Old tags are cleared before the empty check. A null or empty list therefore leaves no
        // stale tags, and the layout is not re-added to the container.
        if (tagLayout != null) {
            tagLayout.removeAllViews();
        }

        if (labels == null || labels.isEmpty()) {
            return;
        }

        int tagSpacing = AutoUtils.scaleValue(12);
        if (tagLayout == null) {
            tagLayout = new TagLayout(activity);
            tagLayout.setHorizontalSpacing(tagSpacing);
            tagLayout.setVerticalSpacing(tagSpacing);
            tagLayout.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
        }
        contentContainer.addView(tagLayout);

        // 标签只排一行，超出可用宽度后不再添加
        int maxWidth = ViewUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.detail_ad_layout_padding) * 2;
        // Accumulates each tag's width plus one spacing per gap. With maxWidth 600, spacing 12 and
        // tags 200, 250 and 180 wide, the totals are 200, 462 and 654, so the third tag and every
        // later one are dropped.
        int currentWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            ArticleInfo.LabelWord label = labels.get(i);
            // 1-based position passed to the click listener together with the label.
            int pos = i + 1;
            View v = TagLayout.createTagView(activity, label.word);
            // measure(0, 0) passes UNSPECIFIED specs, giving the still-unattached tag its natural
            // width.
            v.measure(0, 0);
            currentWidth += v.getMeasuredWidth();
            if (i > 0) {
                currentWidth += tagSpacing;
            }
            if (currentWidth > maxWidth) {
                return;
            }
            tagLayout.addTag(v, new ConcernWordClickListener(this, pos, label));
        }
    }

    /**
     * Creates the like bar once, wiring in the digg animation view only if setDiggAnimator ran
     * earlier, plus the report flag. On every bind it re-adds the bar, clears the admire and
     * reward state, re-installs the share, like and report listeners, and applies the like state
     * and count from data.
     */
    private void addLikeBar(ArticleInfo.LikeAndRewards data, OnClickListener likeClick, OnClickListener dislikeClick) {
        if (PatchProxy.isSupport(new Object[]{data, likeClick, dislikeClick}, this, changeQuickRedirect, false, 9410, new Class[]{ArticleInfo.LikeAndRewards.class, OnClickListener.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, likeClick, dislikeClick}, this, changeQuickRedirect, false, 9410, new Class[]{ArticleInfo.LikeAndRewards.class, OnClickListener.class, OnClickListener.class}, Void.TYPE);
            return;
        }
        if (likeBar == null) {
            likeBar = new DetailEmotionBar(activity);
            likeBar.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
            if (diggAnimator != null) {
                this.likeBar.setDiggAnimationView(diggAnimator);
            }
            this.likeBar.setIsReport(isReport);
        }
        contentContainer.addView(likeBar);

        // The admire area is reset to hidden with a count of 0 and no avatars. onDiggAdded returns
        // early while isAdmireVisible is false.
        rewardHidden = false;
        likeBar.setAdmireButtonVisible(false);
        likeBar.setAdmireNum(0);
        likeBar.setRewardUserAvatars(Collections.emptyList());

        likeBar.setOnShareFirstPosClickListener(new ShareWxClickListener(this));

        likeBar.setOnShareSecondPosClickListener(new ShareWxTimelineClickListener(this));

        likeBar.setOnLikeClickListener(likeClick);
        likeBar.setOnReportClickListener(dislikeClick);

        likeBar.setLiked(data.userLike);
        likeBar.setLikeNum(data.likeNum);
        // Applied on every bind so that a reused bar matches the current night mode.
        likeBar.applyTheme(appConfig.isNightMode());
    }

    // 赞赏头像的最多显示个数：低密度屏幕或赞赏数较多时显示更少
    private int getAvatarLimit(int admires) {
        if (PatchProxy.isSupport(new Object[]{new Integer(admires)}, this, changeQuickRedirect, false, 9411, new Class[]{int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(admires)}, this, changeQuickRedirect, false, 9411, new Class[]{int.class}, Integer.TYPE);
        }
        // Screens below DENSITY_XHIGH (320 dpi) count as lower density, and the step happens above
        // 999 admires. For example, 1000 admires at 240 dpi allow 6, while 999 admires at 480 dpi
        // allow 9.
        boolean lowerDPI = activity.getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_XHIGH;
        if (admires > 999) {
            return lowerDPI ? 6 : 8;
        }
        return lowerDPI ? 7 : 9;
    }

    public void onDiggAdded(FeedUser user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 9412, new Class[]{FeedUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 9412, new Class[]{FeedUser.class}, Void.TYPE);
            return;
        }
        // Ignored when there is no bar, the admire area is hidden, or user is null.
        if (this.likeBar == null || !this.likeBar.isAdmireVisible() || user == null) {
            return;
        }
        // Both counts include the new admire, and the limit is taken from the new admire total.
        int admires = this.likeBar.getAdmireNum() + 1;
        int avatars = this.likeBar.getAvatarCount() + 1;
        int limit = getAvatarLimit(admires);
        this.likeBar.setAdmireNum(admires);
        // avatars already counts the newcomer, so with limit 9 a user is added while 7 are shown
        // (8 < 9) but not while 8 are shown (9 < 9 fails). At most limit minus one avatars appear,
        // while the admire number keeps rising.
        if (avatars < limit) {
            this.likeBar.addRewardUser(user);
        }
    }

    private void addRewardAvatars(List<ArticleInfo.RelatedNews> relatedNews) {
        if (PatchProxy.isSupport(new Object[]{relatedNews}, this, changeQuickRedirect, false, 9413, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedNews}, this, changeQuickRedirect, false, 9413, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The layout is created once with a 60-unit top margin. Later binds empty it before
        // binding the new items.
        if (rewardAvatarView == null) {
            rewardAvatarView = new RelatedNewsLayout(activity);
            rewardAvatarView.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
        } else {
            rewardAvatarView.removeAllViews();
        }
        contentContainer.addView(rewardAvatarView);
        // Passes the feed item's group id, or 0 when no feed item has been set.
        rewardAvatarView.bindItems(relatedNews, feedItem != null ? feedItem.mGroupId : 0);
    }

    /**
     * Returns a new full-width, wrap-height LayoutParams with only a top margin, so no two
     * sections share an instance. It is static, which is why its PatchProxy check passes a null
     * receiver.
     */
    private static LinearLayout.LayoutParams createMarginParams(int margin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(margin)}, null, changeQuickRedirect, true, 9414, new Class[]{Integer.TYPE}, LinearLayout.LayoutParams.class)) {
            return (LinearLayout.LayoutParams) PatchProxy.accessDispatch(new Object[]{new Integer(margin)}, null, changeQuickRedirect, true, 9414, new Class[]{Integer.TYPE}, LinearLayout.LayoutParams.class);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        return params;
    }

    public boolean hasAdContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9415, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9415, new Class[0], Boolean.TYPE);
        }
        // Judged only from the bound article's adInfo, not from the views built or the wangMeng
        // cache.
        if (article == null || article.adInfo == null) {
            return false;
        }
        ArticleInfo.AdInfo info = article.adInfo;
        // True if any listed sub-ad is valid. An app ad counts only while its package is not
        // installed.
        return info.bannerInfo != null && info.bannerInfo.isValid()
                || info.mixedInfo != null && info.mixedInfo.isValid()
                || info.imageInfo != null && info.imageInfo.isValid()
                || info.phoneInfo != null && info.phoneInfo.isValid()
                || info.mediaInfo != null && info.mediaInfo.isValid()
                || info.appInfo != null && info.appInfo.isValid() && !IntentUtils.isInstalledApp(activity, info.appInfo.mPackage)
                || info.taobaoSdkInfo != null && info.taobaoSdkInfo.isValid()
                || info.formInfo != null && info.formInfo.isValid();
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9416, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9416, new Class[0], Void.TYPE);
            return;
        }
        // Without a bound article or adInfo, no ad view is resumed.
        if (article == null || article.adInfo == null) {
            return;
        }
        // adHelper exists only if an app ad of displayType 0 was built. The check reads appInfo
        // from the article itself.
        if (article.appInfo != null && article.appInfo.isValid() && adHelper != null) {
            adHelper.updateAppInfo();
        }

        // Each stored ad view gets its resume-side call. onPause makes the matching calls in the
        // same order.
        if (articleAdView != null) {
            articleAdView.resumeDownload();
        }
        if (miniAdView != null) {
            miniAdView.onShow();
        }
        if (videoAdView != null) {
            videoAdView.reportAdShow();
        }
        if (bannerAdView != null) {
            bannerAdView.startDownloadListening();
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9417, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9417, new Class[0], Void.TYPE);
            return;
        }
        // Same guard as onResume, so the pause and resume calls stay paired.
        if (article == null || article.adInfo == null) {
            return;
        }
        // Each call here undoes the matching call in onResume: pause download, hide, report hide
        // and stop listening.
        if (article.appInfo != null && article.appInfo.isValid() && adHelper != null) {
            adHelper.onPause();
        }

        if (articleAdView != null) {
            articleAdView.pauseDownload();
        }
        if (miniAdView != null) {
            miniAdView.onHide();
        }
        if (videoAdView != null) {
            videoAdView.reportAdHide();
        }
        if (bannerAdView != null) {
            bannerAdView.stopDownloadListening();
        }
    }

    public void onThemeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9418, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9418, new Class[0], Void.TYPE);
            return;
        }
        // Read once so that every view below gets the same night flag.
        boolean night = appConfig.isNightMode();
        if (summaryText != null) {
            // The summary re-reads its colour resource rather than taking the night flag.
            summaryText.setTextColor(activity.getResources().getColor(R.color.ssxinzi3));
        }
        if (tagLayout != null) {
            tagLayout.refreshTheme();
        }
        if (likeBar != null) {
            likeBar.applyTheme(night);
        }
        if (rewardAvatarView != null) {
            rewardAvatarView.updateTheme();
        }
        if (downloadAdView != null) {
            downloadAdView.applyNightMode(night);
        }
        if (adHelper != null) {
            adHelper.applyNightMode();
        }
        if (actionAdView != null) {
            actionAdView.applyNightMode(night);
        }
        if (articleAdView != null) {
            articleAdView.applyNightMode(night);
        }
        if (videoAdView != null) {
            videoAdView.applyNightMode(night);
        }
        if (miniAdView != null) {
            miniAdView.applyNightMode(night);
        }
        if (titleAdView != null) {
            titleAdView.applyNightMode(night);
        }
        if (pictureAdView != null) {
            pictureAdView.applyNightMode(night);
        }
        if (adminDebugView != null) {
            adminDebugView.applyNightMode(night);
        }
        if (recommendView != null) {
            recommendView.applyNightMode(night);
        }
        if (bannerAdView != null) {
            bannerAdView.applyNightMode(night);
        }
    }

    void sendEventWithItemId(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 9419, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 9419, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // feedItem must be set, since its mItemId is read without a null check. A JSONException
        // only prints a trace, and the event is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("item_id", feedItem.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(tag, obj);
    }

    void sendEvent(String tag, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{tag, extra}, this, changeQuickRedirect, false, 9420, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, extra}, this, changeQuickRedirect, false, 9420, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Dropped when no article is bound or its groupId is 0. Otherwise it is logged under the
        // "detail" category with the group id and the enter time from bindArticle.
        if (article == null || article.groupId == 0) {
            return;
        }
        EventLogger2.onEvent(activity, "detail", tag, article.groupId, enterTimestamp, extra);
    }

    public void handleAdClick(Context context, BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{context, ad}, this, changeQuickRedirect, false, 9421, new Class[]{Context.class, BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ad}, this, changeQuickRedirect, false, 9421, new Class[]{Context.class, BaseAd.class}, Void.TYPE);
            return;
        }
        if (ad == null) {
            return;
        }
        // mType 1 takes the app-ad path with the ad's open, download and web URLs. mType 2 takes
        // the web-ad path with a click event tagged "detail_ad". Other types do nothing.
        if (ad.mType == 1) {
            AdNavigator.handleAppAdClick(context, ad.mOpenUrl, ad.mPackage, ad.mDownloadUrl, ad.mWebUrl, ad.mId, ad.mAppName,
                    true, true, "detail_ad", null, "download_confirm", ad.mAppName, "", ad.mAlertText, true, ad.mLogExtra);
        } else if (ad.mType == 2) {
            AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(activity, "detail_ad", "click", ad.mId, ad.mLogExtra);
            AdNavigator.handleWebAdClick(context, ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle, ad.mOrientation, true, event);
        }
    }

    private void startImpressionTracking(int count, int logType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), new Integer(logType)}, this, changeQuickRedirect, false, 9422, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), new Integer(logType)}, this, changeQuickRedirect, false, 9422, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        // Nothing starts when there are no items or no bound article, and any existing tracker is
        // then left running.
        if (count <= 0 || article == null) {
            return;
        }
        // The old tracker is released and unregistered before it is replaced, so only one tracker
        // follows the activity lifecycle.
        if (impressionHelper != null) {
            impressionHelper.release();
            if (activity instanceof LifecycleActivity) {
                ((LifecycleActivity) activity).unregisterLifeCycleMonitor(impressionHelper);
            }
        }

        // Log type 8 counts as video. Only then is the feed item's videoId put into the impression
        // key; otherwise null is passed.
        boolean video = logType == 8;
        impressionHelper = new RelatedImpressionIdProvider(this,
                ArticleUtils.buildImpressionKey(article.groupId, article.itemId, (video && feedItem != null ? feedItem.videoId : null)), logType);
        if (activity instanceof LifecycleActivity) {
            ((LifecycleActivity) activity).registerLifeCycleMonitor(impressionHelper);
        }
        impressionHelper.start(count, video ? 36 : 37);
        // Stored after start so that updateImpressions knows which view group to measure.
        impressionType = logType;
    }

    // 根据可见区域 [location[0], location[1]] 计算当前可见的相关新闻条目范围
    public void updateImpressions(int[] location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, 9423, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, 9423, new Class[]{int[].class}, Void.TYPE);
            return;
        }
        // Runs on every call, even when no tracker exists, so an offscreen ad video is released
        // during scrolling.
        checkAdOffscreen();
        if (this.impressionHelper == null || location == null) {
            return;
        }
        // -1 and -1 are reported when the list is hidden, the window is empty or no row overlaps
        // it.
        int start = -1, end = -1;
        ViewGroup itemGroup = null;
        switch (impressionType) {
            case 9:
                itemGroup = rewardAvatarView;
                break;
        }
        if (itemGroup == null) {
            return;
        }
        int childCount = itemGroup.getChildCount();
        if (childCount <= 0) {
            return;
        }
        if (itemGroup.getVisibility() == View.VISIBLE
                && location[1] > location[0]) {
            View firstChild = itemGroup.getChildAt(0);
            View lastChild = itemGroup.getChildAt(childCount - 1);
            int firstHeight = firstChild.getHeight();
            // A zero height means the list has not been laid out yet. Returning here sends no
            // report rather than a -1 range.
            if (firstHeight <= 0) {
                return;
            }
            // Every row is assumed to be as tall as the first child. The list's bottom is the last
            // child's top plus that height.
            int gridHeight = 0 + firstHeight;
            firstChild.getLocationInWindow(locationBuffer);
            int itemTop = locationBuffer[1];
            lastChild.getLocationInWindow(locationBuffer);
            int rowBottom = locationBuffer[1] + gridHeight;
            // The list overlaps the window when its top is not below the window's bottom and its
            // bottom is not above the window's top.
            if (itemTop <= location[1] && rowBottom >= location[0]) {
                if (itemTop >= location[0]) {
                    start = 0;
                } else {
                    // With itemTop 1000, row height 200, five rows (rowBottom 2000) and window
                    // [1300, 1700], start is 300 / 200 = 1.
                    start = (location[0] - itemTop) / gridHeight;
                }
                if (rowBottom < location[1]) {
                    end = childCount - 1;
                } else {
                    // In the same example, 700 / 200 = 3 with remainder 100, so end is 3 and rows
                    // 1 to 3 are visible. With a window bottom of 1800, 800 / 200 = 4 with
                    // remainder 0 gives 3, because row 4 only begins at 1800.
                    end = (location[1] - itemTop) / gridHeight - ((location[1] - itemTop) % gridHeight == 0 ? 1 : 0);
                }
                // Keeps end within the children even when the rounding above overshoots.
                end = Math.min(end, childCount - 1);
            }
        }
        impressionHelper.updateVisibleRange(start, end);
    }

    private void checkAdOffscreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9424, new Class[0], Void.TYPE);
            return;
        }
        if (articleAdView != null && adContainer != null) {
            int[] top = new int[2];
            articleAdView.getLocationOnScreen(top);
            int location = top[1];
            // Released when the view ends above the screen top or starts below heightPixels. For
            // example, top -500 with height 400 ends at -100 and is released.
            if (location + articleAdView.getMeasuredHeight() < 0 || location > activity.getResources().getDisplayMetrics().heightPixels) {
                articleAdView.releaseVideo();
            }
        }
    }

    public void releaseAdViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], Void.TYPE);
            return;
        }
        // The video is released first, then the same pause path as onPause runs for all ad views.
        if (articleAdView != null && adContainer != null) {
            articleAdView.releaseVideo();
        }
        onPause();
    }

    private void addAdminDebug(AdminDebugInfo admindebugInfo) {
        if (PatchProxy.isSupport(new Object[]{admindebugInfo}, this, changeQuickRedirect, false, 9426, new Class[]{AdminDebugInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{admindebugInfo}, this, changeQuickRedirect, false, 9426, new Class[]{AdminDebugInfo.class}, Void.TYPE);
            return;
        }
        // A new view is made on each call rather than reused. It gets 8dp top and bottom margins,
        // and bindArticle overrides them if it is the first section.
        if (admindebugInfo != null) {
            adminDebugView = new AdTextLinkView(activity);
            LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLayoutParams.bottomMargin = (int) ViewUtils.dip2Px(activity, 8.0F);
            adLayoutParams.topMargin = (int) ViewUtils.dip2Px(activity, 8.0F);
            adminDebugView.setLayoutParams(adLayoutParams);
            contentContainer.addView(adminDebugView);

            adminDebugView.setTitleText(admindebugInfo.title);
            adminDebugView.setVisibility(View.VISIBLE);
            // Title clicks go to OpenLinkClickListener together with this manager and the debug
            // info.
            adminDebugView.setTitleOnClickListener(new OpenLinkClickListener(this, admindebugInfo));
        }
    }

    public View getContentContainer() {
        return contentContainer;
    }

    public View getRootView() {
        return rootView;
    }

    public void setIsReport(boolean isReport) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9427, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9427, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // An existing bar is updated now, and a bar created later reads this field in addLikeBar.
        this.isReport = isReport;
        if (likeBar != null) {
            likeBar.setIsReport(isReport);
        }
    }

    /** Whether comments may be written: where they may not, the "be the first" sofa stays hidden. */
    public void setCommentEnabled(boolean enabled) {
        // Enabling never shows the sofa. That takes a separate setSofaVisible(true) call.
        if (!enabled) {
            setSofaVisible(false);
        }
    }
}
