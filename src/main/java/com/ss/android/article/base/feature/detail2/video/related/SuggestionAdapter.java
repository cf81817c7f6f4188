/*
 * Builds and updates the lower part of a video detail page inside the supplied root layout: alert
 * text, related album rows, a related video list, a large related video card, ad views and a debug
 * text link. bindArticle and bindData are the entry points. bindData stores the ArticleInfo it is
 * given, then binds albums, related videos through bindRelatedVideos, impression tracking, the
 * large image card, ads through bindAdInfo and debug info, in that order. The article and
 * articleInfo fields are shared state that later clicks, ad handling and impression keys read. Row
 * views keep their holder in their tag, which is how resetChildren, pauseChildren,
 * triggerAlbumClick and refreshTheme reach them. Most methods first ask PatchProxy whether it
 * supports the call and, when it does, hand the call to PatchProxy.accessDispatch instead of
 * running their own body.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.wangmeng.WangmengDetailRelateAdManager;
import com.ss.android.ad.wangmeng.WangmengVideoDetailBottomAdManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.impression.ImpressionMonitor;
import com.ss.android.article.base.feature.detail.model.AdInfo;
import com.ss.android.article.base.feature.detail.model.AdminDebugInfo;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.presenter.RelatedAlbumHolder;
import com.ss.android.article.base.feature.detail2.appad.AppAdViewHolder;
import com.ss.android.article.base.feature.detail2.ad.card.AdLargePicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.AdMediaView;
import com.ss.android.article.base.feature.detail2.ad.card.AdSmallPicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.DetailAdGroupPicLayout;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.SimpleTextView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdAppView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBannerView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdImageView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdMixBannerView;
import com.ss.android.article.base.feature.detail2.widget.ad.AdTextLinkView;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.LifecycleActivity;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Despite its name it extends nothing and owns no item list: rows are inflated and appended
 * straight into LinearLayouts with addView.
 */
public class SuggestionAdapter {

    /**
     * Passed to every PatchProxy.isSupport check below, together with a per-method integer and the
     * parameter types, to decide whether a body runs or the call is dispatched.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LayoutInflater inflater;
    /**
     * Set by bindArticle. Its mGroupId is handed to row holders as the source group id, with 0
     * used when it is null.
     */
    public Article article;
    /**
     * Set by bindData before anything is bound, even when the new value is null. bindArticle
     * compares its groupId with a new article, and hasAdContent, handleAdClick and
     * trackImpressions read it.
     */
    public ArticleInfo articleInfo;

    private ImageLoader imageFetcher;
    private ImageLoader largeImageLoader;
    private final LinearLayout rootLayout;
    private final View parentView;
    /**
     * Last value of appData.isVivoSupported() that was applied. refreshTheme compares the current
     * value with it and does nothing when they match.
     */
    private boolean nightMode = false;
    final Activity activity;
    private final AppData appData;
    private final ImageLoader imageLoader;
    /**
     * Target width used by computeImageHeight to scale the large related video image.
     */
    private final int imageWidth;

    private final int pageFrom;
    private final int pageType;
    private final int maxImageWidth;
    private final int maxImageHeight;

    /**
     * Replaced on each trackImpressions call. Only one monitor is kept, and the old one is
     * released before a new one is made.
     */
    private ImpressionMonitor impressionMonitor;
    /**
     * Type the current monitor was started with. updateVisibleRange maps it to the container to
     * measure, and only 8 has a mapping.
     */
    private int sourceType;

    //推荐视频区分布局
    private View recommendContainer;
    private RecyclerView recommendRecyclerView;
    private TextView recommendDesc;

    private View secondHeaderContent;
    private TextView alertText;
    //大图视频内容
    public RelativeLayout videoContent;
    private ImageView videoImage;
    private TextView videoTitle;
    //相关视频专辑
    private LinearLayout relatedAlbumContents;
    private LinearLayout relatedCarAdContent;
    //相关视频
    public LinearLayout relatedVideosContents;
    public SimpleTextView moreText;

    public View contentsWrapper;
    private View sofaLayout;
    public TextView sofaText;
    /**
     * Set only for app ads with display subtype 0. pauseChildren pauses its download, and the
     * theme code applies night mode to it.
     */
    private AppAdViewHolder appAdHolder;
    /**
     * Created lazily by bindAdInfo and reused on later binds. moveAdToEnd repositions it within
     * its parent.
     */
    public LinearLayout adContainer;
    private AdMixBannerView mixBannerView;
    private AdSmallPicLayout smallPicLayout;
    private AdLargePicLayout largePicLayout;
    private AdImageView imageView;
    private AdBannerView bannerView;
    private AdTextLinkView textLinkView;
    private DetailAdGroupPicLayout groupPicLayout;
    private AdAppView appView;
    private AdMediaView mediaView;
    private final DisplayHelper displayHelper;
    private int extraCount;
    private boolean recommendVisible;
    private View anchorView;

    /**
     * Every view lookup happens here, so rootLayout must already contain the ids used below, and
     * parentView must contain contents_wrapper and sofa_layout. sofaText is looked up inside
     * sofaLayout, so a missing sofa_layout stops construction at that lookup.
     */
    public SuggestionAdapter(Activity activity, DisplayHelper displayHelper, LayoutInflater inflater, LinearLayout rootLayout,
                             View parentView, ImageLoader imageLoader, ImageLoader imageFetcher, ImageLoader largeImageLoader,
                             int pageFrom, int pageType, int maxImageWidth, int maxImageHeight, int imageWidth) {
        this.activity = activity;
        this.appData = AppData.getInstance4();
        this.inflater = inflater;
        this.rootLayout = rootLayout;
        this.parentView = parentView;
        this.imageLoader = imageLoader;
        this.imageWidth = imageWidth;
        this.pageFrom = pageFrom;
        this.pageType = pageType;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.imageFetcher = imageFetcher;
        this.largeImageLoader = largeImageLoader;

        this.displayHelper = displayHelper;

        // Seeds the theme flag, so the first refreshTheme call does work only if the value has
        // changed since construction.
        nightMode = appData.isVivoSupported();

        recommendContainer = rootLayout.findViewById(R.id.recommend_container);
        recommendContainer.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.recommend_mian_bg));
        recommendDesc = rootLayout.findViewById(R.id.recomment_desc);
        recommendRecyclerView = rootLayout.findViewById(R.id.recommend_recycler_view);
        secondHeaderContent = rootLayout.findViewById(R.id.second_header_content);
        alertText = rootLayout.findViewById(R.id.alert_text);
        videoContent = rootLayout.findViewById(R.id.video_content);
        videoImage = rootLayout.findViewById(R.id.video_image);
        videoTitle = rootLayout.findViewById(R.id.video_title);
        relatedAlbumContents = rootLayout.findViewById(R.id.related_album_contents);
        relatedCarAdContent = rootLayout.findViewById(R.id.related_car_ad_content);
        relatedVideosContents = rootLayout.findViewById(R.id.video_detail_related_videos_contents);
        moreText = rootLayout.findViewById(R.id.video_detail_more_text);
        contentsWrapper = parentView.findViewById(R.id.contents_wrapper);
        sofaLayout = parentView.findViewById(R.id.sofa_layout);
        sofaText = sofaLayout.findViewById(R.id.sofa_text);
        DetailViewStyler.applyBackgroundColor(1, this.rootLayout);
        recommendDesc.setTextColor(activity.getResources().getColor(R.color.ssxinzi1));
    }

    public void bindArticle(Article article) {
        // When PatchProxy reports support, the call is dispatched and the body in the else branch
        // is skipped. The same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 11353, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 11353, new Class[]{Article.class}, Void.TYPE);
        } else {
            this.article = article;
            // The reset runs on the first bind, on a null article, or when the article's group
            // differs from the info already bound. With the same group, the rows on screen stay as
            // they are.
            if (this.articleInfo == null || article == null || this.articleInfo.groupId != article.mGroupId) {

                // With the video detail optimisation setting off, the related list and its more
                // link are hidden here until bindRelatedVideos shows them again.
                if (!AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize()) {
                    setRelatedVisible(false);
                }
                sofaLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setSofaVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11354, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11354, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        sofaLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentsVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 11355, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect, false, 11355, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        contentsWrapper.setVisibility(visibility);
    }


    public void resetChildren() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11357, new Class[0], Void.TYPE);
            return;
        }
        // An empty or missing list returns at once. Only rows tagged with a VideoDetailAdHolder
        // are touched, and other row kinds are skipped.
        if (relatedVideosContents == null || relatedVideosContents.getChildCount() <= 0)
            return;
        for (int i = 0, count = relatedVideosContents.getChildCount(); i < count; i++) {
            View child = relatedVideosContents.getChildAt(i);
            if (child != null && null != child.getTag() && child.getTag() instanceof VideoDetailAdHolder) {
                VideoDetailAdHolder adHolder = (VideoDetailAdHolder)child.getTag();
                adHolder.inflateLargeImage();
            }
        }
    }


    public void pauseChildren() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11358, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11358, new Class[0], Void.TYPE);
            return;
        }
        if (relatedVideosContents != null && relatedVideosContents.getChildCount() > 0) {
            for (int i = 0, count = relatedVideosContents.getChildCount(); i < count; i++) {
                View child = relatedVideosContents.getChildAt(i);
                if (child != null && null != child.getTag() && child.getTag() instanceof VideoDetailAdHolder) {
                    VideoDetailAdHolder adHolder = (VideoDetailAdHolder)child.getTag();
                    // Ad rows get bindClick called, and after the loop any app ad download held by
                    // appAdHolder is paused, even when the list is empty.
                    adHolder.bindClick();
                }
            }
        }
        if (appAdHolder != null) {
            appAdHolder.pauseDownload();
        }
    }

    public void triggerAlbumClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11359, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11359, new Class[0], Void.TYPE);
            return;
        }
        // Requires a bound article that belongs to a video subject (videoSubjectId greater than
        // 0). Otherwise nothing is clicked.
        if (relatedVideosContents == null || relatedVideosContents.getChildCount() <= 0 || null == article || article.videoSubjectId <= 0) return;
        RelatedAlbumHolder holder = null;
        // Searches the related video list rather than relatedAlbumContents, and clicks only the
        // first album row it finds.
        for (int i = 0; i < relatedVideosContents.getChildCount(); i++) {
            View view = relatedVideosContents.getChildAt(i);
            if (view.getTag() instanceof RelatedAlbumHolder) {
                holder = (RelatedAlbumHolder)view.getTag();
                break;
            }
        }
        if (null != holder) {
            holder.clickAlbum();
        }
    }

    public void setAlbumVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11360, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11360, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(relatedAlbumContents, visible ? View.VISIBLE : View.GONE);

    }

    private void setRelatedVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11361, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11361, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The list and its more link are always shown or hidden together.
        ViewUtils.setViewVisibility(relatedVideosContents, visible ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(moreText, visible ? View.VISIBLE : View.GONE);
    }


    public void bindData(Article current, ArticleInfo info, int displayMode) {
        if (PatchProxy.isSupport(new Object[]{current, info, displayMode}, this, changeQuickRedirect, false, 11362, new Class[]{Article.class, ArticleInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{current, info, displayMode}, this, changeQuickRedirect, false, 11362, new Class[]{Article.class, ArticleInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // True for the first non-null info or for a different groupId. A null info never counts as
        // a change. Impressions are restarted below only when this is true.
        boolean groupChanged = (this.articleInfo == null && info != null) || (this.articleInfo != null && info != null && this.articleInfo.groupId != info.groupId);
        // Stored even when null, so hasAdContent, handleAdClick and bindArticle always see the
        // latest value.
        this.articleInfo = info;
        if (!AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize()) {
            setRelatedVisible(false);
        } else {
            // Display modes 1 to 4 leave the related list's visibility unchanged, and any other
            // mode makes it visible. bindRelatedVideos repeats the same test.
            boolean showRelate = (displayMode == 2 || displayMode == 1 || displayMode == 3 || displayMode == 4) ? false : true;
            if (showRelate) {
                ViewUtils.setViewVisibility(relatedVideosContents, View.VISIBLE);
            }
        }
        // With no info, the recommend container is hidden and nothing else is bound: no albums,
        // rows, ads or debug info. The related visibility step above has already run by then.
        if (info == null) {
            recommendVisible = false;
            ViewUtils.setViewVisibility(recommendContainer, View.GONE);
            return;
        }
        if (!StringUtils.isEmpty(info.alertText)) {
            alertText.setVisibility(View.VISIBLE);
            alertText.setText(info.alertText);
        } else {
            alertText.setVisibility(View.GONE);
        }

        // 相关专辑
        int originAlbumCount = relatedAlbumContents.getChildCount();
        int targetAlbumCount = info.videoSubjects.size();
        // Reuses existing album rows by index, inflates the missing ones and removes the surplus.
        // Example: 3 existing rows and 1 subject rebind row 0, then at i = 1 remove rows 1 and 2
        // and stop. 1 existing row and 3 subjects rebind row 0 and inflate rows 1 and 2. With no
        // subjects, the album section is left exactly as it was.
        if (targetAlbumCount > 0) {
            setAlbumVisible(true);
            RelatedAlbumHolder holder = null;
            for (int i = 0, count = Math.max(originAlbumCount, targetAlbumCount); i < count; i++) {
                if (i < targetAlbumCount) {
                    if (i < originAlbumCount) {
                        View v = relatedAlbumContents.getChildAt(i);
                        View divider = v.findViewById(R.id.divider);
                        // The first row never shows its top divider, whether reused or newly
                        // inflated.
                        if (i == 0) {
                            divider.setVisibility(View.GONE);
                        }
                        v.setVisibility(View.VISIBLE);
                        holder = (RelatedAlbumHolder) v.getTag();
                    } else {
                        View v = inflater.inflate(getAlbumItemLayout(), relatedAlbumContents, false);
                        View divider = v.findViewById(R.id.divider);
                        if (i == 0) {
                            divider.setVisibility(View.GONE);
                        }
                        // Appended at the end with MATCH_PARENT width (-1) and WRAP_CONTENT height
                        // (-2). The same sizes are used for every row in this class.
                        relatedAlbumContents.addView(v, -1, -2);
                        holder = new RelatedAlbumHolder(activity, displayHelper, imageFetcher, largeImageLoader, pageFrom, pageType, maxImageWidth, maxImageHeight);
                        holder.bindView(v);
                        // The holder is stored in the tag so the reuse branch above and
                        // refreshTheme can find it on later calls.
                        v.setTag(holder);
                    }
                    if (holder != null) {
                        holder.bind(info.videoSubjects.get(i), article != null ? article.mGroupId : 0);
                    }
                } else if (i < originAlbumCount) {
                    relatedAlbumContents.removeViews(i, originAlbumCount - i);
                    break;
                }
            }
        }

        int oldCount = relatedVideosContents.getChildCount();
        int initVisibleCount = info.videoCells.size();
        // A positive section smaller than the cell count limits the rows shown at first. Example:
        // 10 cells and section 4 give 4 initial rows. A section of 0, or of 10 or more, shows all
        // 10.
        if (info.relatedVideoSection > 0 && info.relatedVideoSection < info.videoCells.size()) {
            initVisibleCount = info.relatedVideoSection;
        }
        int newCount = info.videoCells.size();
        if (newCount > 0) {
            if (groupChanged) {
                // Impressions restart only when the group changed, so rebinding the same group
                // keeps the running monitor and its counts.
                trackImpressions(newCount, 8);
            }

            //相关视频
            bindRelatedVideos(current, info, false, displayMode, oldCount, initVisibleCount, newCount);
        } else {
            // An empty related list is reported as an event instead of binding rows, and the
            // existing rows are left untouched.
            EventLogger2.onEventWithValue(activity, "video_detail", "related_video_stat", 2, 0);
        }

        // A new listener replaces the previous one on every bind and captures the current article
        // and info.
        moreText.setOnClickListener(
                new RelatedVideoClickListener(this, current, info));


        // 大图视频
        if (info.relatedVideoLargeImage != null && info.relatedVideoLargeImage.isValid()) {
            ViewUtils.setViewVisibility(videoContent, View.VISIBLE);
            // The card is shown only for a valid image. Its height is set only when
            // computeImageHeight returns a positive value; otherwise the layout height from XML
            // stays.
            int computedHeight = computeImageHeight(info.relatedVideoLargeImage);
            if (computedHeight > 0) {
                ViewGroup.LayoutParams params = videoImage.getLayoutParams();
                if (params != null) {
                    params.height = computedHeight;
                    videoImage.setLayoutParams(params);
                }
            }
            if (imageLoader != null) {
                imageLoader.bindImage(videoImage, info.relatedVideoLargeImage, false);
            }
            videoTitle.setText(info.relatedVideoTitle);
            ArticleInfoClickListener listener = new ArticleInfoClickListener(this, info);
            videoContent.setOnClickListener(listener);
        } else {
            ViewUtils.setViewVisibility(videoContent, View.GONE);
        }

        // Ads and debug info are bound last, so their views land after the album and video
        // sections in rootLayout.
        bindAdInfo(info.adInfo);
        bindAdminDebugInfo(info.adminDebugInfo);
    }

    public int getExtraVisibility() {
        // INVISIBLE rather than GONE when extraCount is positive, so the caller's view keeps its
        // space.
        return extraCount > 0 ? View.INVISIBLE : View.VISIBLE;
    }

    private void resetRelatedVideos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11363, new Class[0], Void.TYPE);
            return;
        }
        if (relatedVideosContents != null) {
            for (int i = 0, count = relatedVideosContents.getChildCount(); i < count; i++) {
                Object tag = relatedVideosContents.getChildAt(i).getTag();
                // Only RelatedVideoViewHolder rows are reset. bindRelatedVideos calls this when
                // the list is not shown for display modes 1, 3 and 4.
                if (tag instanceof RelatedVideoViewHolder) {
                    RelatedVideoViewHolder holder = (RelatedVideoViewHolder)tag;
                    holder.resetViewState();
                }
            }
        }
    }


    /**
     * Builds related video rows from info.videoCells. In a normal bind it walks indices from 0 and
     * builds the first initVisibleCount cells. With fullRefresh it appends every cell from
     * relatedVideoSection to the end and hides the more link.
     */
    final void bindRelatedVideos(Article current, ArticleInfo info, boolean fullRefresh, int displayMode, int oldCount, int initVisibleCount, int newCount) {
        if (PatchProxy.isSupport(new Object[]{current, info, new Byte(fullRefresh ? (byte) 1 : (byte) 0), displayMode, oldCount, initVisibleCount, newCount}, this, changeQuickRedirect, false, 11364, new Class[]{Article.class, ArticleInfo.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{current, info, new Byte(fullRefresh ? (byte) 1 : (byte) 0), displayMode, oldCount, initVisibleCount, newCount}, this, changeQuickRedirect, false, 11364, new Class[]{Article.class, ArticleInfo.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Nothing is built without info, its cell list or the container, and the more link is not
        // touched either.
        if (info == null || info.videoCells == null || relatedVideosContents == null) {
            return;
        }
        if (AppData.getInstance4().getAbSettings().isVideoDetailShareStrong()) {
            // The list's top margin is set to -8 dp converted to pixels while this setting is on.
            ViewUtils.updateLayoutMargin(relatedVideosContents, -3, (int) ViewUtils.dip2Px(relatedVideosContents.getContext(), -8), -3, -3);
        }
        boolean showRelate = (displayMode == 2 || displayMode == 1 || displayMode == 3 || displayMode == 4) ? false : true;
        RelatedVideoViewHolder holder = null;
        RelatedAlbumHolder albumHolder = null;
        int size = info.videoCells.size();
        int visibleCount = newCount;
        // With the optimisation setting on, a normal bind either stops here when the list is
        // hidden or there is no current article, or inserts the current article as a row. With the
        // setting off, the list and more link are made visible instead.
        if (AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize() && !fullRefresh) {
            if (!showRelate || null == current) {
                if (displayMode == 1 || displayMode == 3 || displayMode == 4) {
                    resetRelatedVideos();
                }
                return;
            }
            // the current article is inserted as an extra cell
            AdWrapper wrapper = new AdWrapper(0);
            wrapper.meta = current;
            // The wrapper goes at index 3 when there are at least 4 cells, and at the end
            // otherwise. This inserts into info.videoCells itself, so the shared list grows by one
            // on each such call.
            if (size >= 4) {
                info.videoCells.add(3, wrapper);
            } else {
                info.videoCells.add(size, wrapper);
            }
            // initVisibleCount grows only when it already covered every cell. Example: size 10 and
            // init 4 keep init at 4, and visibleCount becomes 11, so rows 0 to 3 include the
            // current article at index 3. Size 3 and init 3 put the article at index 3 and make
            // init 4.
            initVisibleCount += (size == initVisibleCount) ? 1 : 0;
            visibleCount += 1;
        } else if (!AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize()) {
            setRelatedVisible(true);
        }
        if (!fullRefresh) {
            // Example: section 4 and visibleCount 11 show the link. A section of 0, or one not
            // below visibleCount, hides it.
            moreText.setVisibility((info.relatedVideoSection > 0 && info.relatedVideoSection < visibleCount) ? View.VISIBLE : View.GONE);
        } else {
            moreText.setVisibility(View.GONE);
        }

        int mode = RelatedVideoViewHolder.MODE_COMPACT;

        // A normal bind walks up to the larger of the old row count and the new initial count, so
        // stale rows past the new range can be reached for removal. A full refresh walks every
        // cell starting at the section index, for example cells 4 to 9 of 10.
        int bounds = fullRefresh ? info.videoCells.size() : Math.max(oldCount, initVisibleCount);
        int startIndex = fullRefresh ? info.relatedVideoSection : 0;


        if (AppData.getInstance4().getAppSettings().isVideoRelatedUseWangMengAd()) {
            TTFeedAd ttFeedAd = WangmengDetailRelateAdManager.getInstance().getAd(activity);
            if (ttFeedAd != null) {
                AdWrapper wrapper = new AdWrapper(101);
                wrapper.ttFeedAd = ttFeedAd;
                // The ad is inserted at index 0 after bounds was computed, so every existing cell
                // moves one place later for the loop below.
                info.videoCells.add(0, wrapper);
            }
        }

        for (int i = startIndex; i < bounds; i++) {
            // In a normal bind an index is built only while it is below both initVisibleCount and
            // visibleCount. A full refresh builds every index it visits.
            if ((fullRefresh || i < initVisibleCount && i < visibleCount)) {
                // Cell types 0 and 2 become video rows, 3 and 4 become ad rows, and 101 becomes a
                // TTFeedAd row. Any other type becomes an album row built from the cell's data.
                if (info.videoCells.get(i).type == 0 || info.videoCells.get(i).type == 2) {
                    View view = inflater.inflate(getVideoItemLayout(), relatedVideosContents, false);
                    relatedVideosContents.addView(view, -1, -2);
                    holder = new RelatedVideoViewHolder(activity, displayHelper, imageFetcher, largeImageLoader, pageFrom, pageType, maxImageWidth, maxImageHeight, this);
                    holder.bindView(view);
                    view.setTag(holder);
                    holder.setTagText(info.videoCells.get(i).adId);
                    holder.bindData(info.videoCells.get(i), article != null ? article.mGroupId : 0, mode);
                    holder.setLogExtra(info.videoCells.get(i).title);

                } else if (info.videoCells.get(i).type == 3 || info.videoCells.get(i).type == 4) {
                    View view = inflater.inflate(getVideoItemLayout(), relatedVideosContents, false);
                    relatedVideosContents.addView(view, -1, -2);
                    VideoDetailAdHolder videoDetailAdHolder = new VideoDetailAdHolder(activity, displayHelper, imageFetcher, largeImageLoader, pageFrom, pageType, maxImageWidth, maxImageHeight, this);
                    videoDetailAdHolder.bindView(view);
                    view.setTag(videoDetailAdHolder);
                    videoDetailAdHolder.setTagText(info.videoCells.get(i).adId);
                    videoDetailAdHolder.setLogExtra(info.videoCells.get(i).title);
                    videoDetailAdHolder.bindData(info.videoCells.get(i));
                } else if (info.videoCells.get(i).type == 101) {
                    View view = inflater.inflate(getVideoItemLayout(), relatedVideosContents, false);
                    relatedVideosContents.addView(view, -1, -2);
                    RelatedAdViewHolder relatedAdViewHolder = new RelatedAdViewHolder(activity, displayHelper, imageFetcher, largeImageLoader, pageFrom, pageType, maxImageWidth, maxImageHeight, this);
                    relatedAdViewHolder.bindView(view);
                    view.setTag(relatedAdViewHolder);
                    relatedAdViewHolder.bindAd(info.videoCells.get(i).ttFeedAd);
                } else {
                    View view = inflater.inflate(getAlbumItemLayout(), relatedVideosContents, false);
                    View divider = view.findViewById(R.id.divider);
                    // As in the album section, the row at index 0 hides its divider.
                    if (i == 0) {
                        divider.setVisibility(View.GONE);
                    }
                    relatedVideosContents.addView(view, -1, -2);
                    albumHolder = new RelatedAlbumHolder(activity, displayHelper, imageFetcher, largeImageLoader, pageFrom, pageType, maxImageWidth, maxImageHeight);
                    albumHolder.bindView(view);
                    albumHolder.bind(info.videoCells.get(i).data, article != null ? article.mGroupId : 0);
                    view.setTag(albumHolder);
                }
            } else if (i < oldCount) {
                // The first index past the built range that is still below oldCount removes
                // children from that position through oldCount - 1 and ends the loop.
                relatedVideosContents.removeViews(i, oldCount - i);
                break;
            }
        }
    }

    private int getVideoItemLayout() {
        return R.layout.new_related_videos_item;
    }

    private int getAlbumItemLayout() {
        return R.layout.related_album_layout;
    }


    /**
     * Scales the image height to the fixed imageWidth while keeping the aspect ratio, using
     * integer division. Example: imageWidth 720 and a 1280x720 image give 720 * 720 / 1280 = 405.
     * Returns -1 when there is no view or the info is null, not valid or has no width.
     */
    private int computeImageHeight(ImageInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 11365, new Class[]{ImageInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 11365, new Class[]{ImageInfo.class}, Integer.TYPE)).intValue();
        }
        if (videoImage == null || info == null || !info.isValid() || info.mWidth <= 0) {
            return -1;
        }
      int videoImageWidth  =  imageWidth;
        return (videoImageWidth * info.mHeight / info.mWidth);
    }

    final void openLargeVideo(long groupId, long itemId, int aggrType, long fromGroupId, String openUrl, String youkuUrl) {
        if (PatchProxy.isSupport(new Object[]{groupId, itemId, aggrType, fromGroupId, openUrl, youkuUrl}, this, changeQuickRedirect, false, 11366, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId, itemId, aggrType, fromGroupId, openUrl, youkuUrl}, this, changeQuickRedirect, false, 11366, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Both ids must be positive, or nothing is opened and no stat is sent.
        if (groupId <= 0 || fromGroupId <= 0) {
            return;
        }
        try {
            sendStat("click_large_video");
            // The dedicated-app link is used only when it is non-empty and UrlOpener reports that
            // the named package can open it. Next comes openUrl with its scheme rewritten by
            // AdsAppBaseActivity. Only when both are absent is a new detail activity started for
            // the group.
            if (!StringUtils.isEmpty(youkuUrl) && UrlOpener.canOpenWithPackage(activity, "com.youku.phone", youkuUrl)) {
                UrlOpener.openUrl(activity, youkuUrl);
                EventLogger2.onEvent(activity, "detail", "enter_youku");
            } else if (!StringUtils.isEmpty(openUrl)) {
                UrlOpener.openUrl(activity, AdsAppBaseActivity.replaceScheme(openUrl));
            } else {
                Intent intent = new Intent(activity, NewDetailActivity.class);
                intent.putExtra("view_single_id", true);
                intent.putExtra("group_id", groupId);
                intent.putExtra("item_id", itemId);
                intent.putExtra("aggr_type", aggrType);
                intent.putExtra("detail_source", "click_related");
                if (fromGroupId > 0) {
                    intent.putExtra("from_gid", fromGroupId);
                }
                activity.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean hasAdContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11367, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11367, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // False until bindData has stored info that carries ad data.
        if (articleInfo == null || articleInfo.adInfo == null) {
            return false;
        }
        ArticleInfo.AdInfo adInfo = articleInfo.adInfo;
        // True when any of the banner, mixed, image, phone or media ads is present and valid,
        // checked in that order.
        if ((adInfo.bannerInfo != null && adInfo.bannerInfo.isValid()) || (adInfo.mixedInfo != null && adInfo.mixedInfo.isValid())
                || (adInfo.imageInfo != null && adInfo.imageInfo.isValid()) || (adInfo.phoneInfo != null && adInfo.phoneInfo.isValid())
                || (adInfo.mediaInfo != null && adInfo.mediaInfo.isValid()))
            return true;
        // Otherwise an app ad counts only when it is valid and its package is not installed.
        // Example: a valid app ad whose package is already installed yields false.
        return adInfo.appInfo != null && adInfo.appInfo.isValid() && !IntentUtils.isInstalledApp(activity, adInfo.appInfo.mPackage);
    }

    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11368, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11368, new Class[0], Void.TYPE);
            return;
        }
        Resources res = activity.getResources();
        boolean nightMode = appData.isVivoSupported();
        // Returns early when the flag has not changed since it was last applied, so repeated calls
        // under the same theme do no work.
        if (this.nightMode == nightMode) {
            return;
        }
        this.nightMode = nightMode;
        int bg_color = R.color.article_detail_color;

        DetailViewStyler.applyBackgroundColor(1, rootLayout);
        contentsWrapper.setBackgroundColor(activity.getResources().getColor(bg_color));
        int shapeId = R.drawable.bg_detail_action_like;
        int bg_apk = R.drawable.bg_detail_action;
        videoContent.setBackgroundDrawable(activity.getResources().getDrawable(bg_apk));
        res.getColorStateList(R.color.detail_action_count_text);
        int sofaColor = res.getColor(R.color.ssxinzi5);
        sofaText.setTextColor(sofaColor);


        // related videos, related articles
        LinearLayout relatedVideos = this.relatedVideosContents;
        int childCount = relatedVideos.getChildCount();
        // Video and album rows are themed through the holder in their tag. Ad rows and TTFeedAd
        // rows are skipped here.
        for (int i = 0; i < childCount; i++) {
            View relatedItem = relatedVideos.getChildAt(i);
            if (relatedItem.getTag() instanceof RelatedVideoViewHolder) {
                RelatedVideoViewHolder holder = (RelatedVideoViewHolder)relatedItem.getTag();
                holder.refreshTheme();
            } else if (relatedItem.getTag() instanceof RelatedAlbumHolder) {
                RelatedAlbumHolder holder = (RelatedAlbumHolder)relatedItem.getTag();
                holder.updateTheme();
            }
        }

        // more videos
        moreText.setTextColor(res.getColorStateList(R.color.ssxinzi1));
        moreText.setRightDrawable(res.getDrawable(R.drawable.related_video_more));
        moreText.setBottomDividerColor(res.getColor(R.color.ssxinxian1));

        // related albums
        for (int i = 0, count = relatedAlbumContents.getChildCount(); i < count; i++) {
            // Every child of relatedAlbumContents is expected to carry a RelatedAlbumHolder tag,
            // as bindData sets when it inflates album rows.
            RelatedAlbumHolder holder = (RelatedAlbumHolder) relatedAlbumContents.getChildAt(i).getTag();
            holder.updateTheme();
        }

        videoTitle.setTextColor(res.getColorStateList(R.color.ssxinzi8));
        if (null != textLinkView) {
            textLinkView.applyNightMode(nightMode);
        }
        // Ad views and the alert text are themed last, from a fresh read of the flag.
        applyThemeToChildren();
    }

    private void applyThemeToChildren() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11369, new Class[0], Void.TYPE);
            return;
        }
        boolean nightMode = appData.isVivoSupported();
        Resources res = activity.getResources();
        if (alertText != null) {
            alertText.setTextColor(res.getColor(R.color.ssxinzi2));
        }
        // Each ad view field holds only the most recent view bindAdInfo made of its kind, so only
        // that one is themed. Fields that were never set are skipped.
        if (appView != null) {
            appView.applyNightMode(nightMode);
        }

        if (appAdHolder != null) {
            appAdHolder.applyNightMode();
        }
        if (mixBannerView != null) {
            mixBannerView.applyNightMode(nightMode);
        }
        if (smallPicLayout != null) {
            smallPicLayout.applyNightMode(nightMode);
        }
        if (largePicLayout != null) {
            largePicLayout.applyNightMode(nightMode);
        }
        if (imageView != null) {
            imageView.applyNightMode(nightMode);
        }
        if (bannerView != null) {
            bannerView.applyNightMode(nightMode);
        }
        if (textLinkView != null) {
            textLinkView.applyNightMode(nightMode);
        }
        if (mediaView != null) {
            mediaView.applyNightMode(nightMode);
        }
        if (groupPicLayout != null) {
            groupPicLayout.applyNightMode(nightMode);
        }
    }


    void sendStat(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 11370, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 11370, new Class[]{String.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(activity, "detail", event);
    }

    public void handleAdClick(Context context, BaseAd detailSource) {
        if (PatchProxy.isSupport(new Object[]{context, detailSource}, this, changeQuickRedirect, false, 11371, new Class[]{Context.class, BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, detailSource}, this, changeQuickRedirect, false, 11371, new Class[]{Context.class, BaseAd.class}, Void.TYPE);
        } else if (detailSource != null) {
            // mType 1 opens a download ad and mType 2 opens a web ad. Any other type opens
            // nothing, but the event below is still logged. A null ad does nothing at all.
            if (detailSource.mType == 1) {
                AdNavigator.openDownloadAd(context, detailSource.mOpenUrl, detailSource.mPackage,
                        detailSource.mDownloadUrl, detailSource.mWebUrl,
                        detailSource.mId, detailSource.mAppName,
                        true, true, "detail_ad", null,
                        "download_confirm", detailSource.mAppName,
                        "", detailSource.mAlertText, true, detailSource
                                .mLogExtra);

            } else if (detailSource.mType == 2) {
                AdNavigator.AdClickEvent clickEvent = new AdNavigator.AdClickEvent(context, "detail_ad", "click", detailSource.mId,
                        detailSource.mLogExtra, 1);
                AdNavigator.openWebAd(context, detailSource.mOpenUrl, detailSource.mWebUrl, detailSource.mWebTitle, detailSource.mOrientation, true,
                        clickEvent);
            }
            // The event value is the bound group id, so bindData must have stored info before a
            // click arrives.
            EventLogger2.onEventWithValue(context, "video", "detail_selfad", articleInfo.groupId, 0);
        }
    }

    public void moveAdToEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11372, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11372, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing until bindAdInfo has created the container.
        if (adContainer == null || moreText == null)
            return;
        ViewParent parent = adContainer.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            // The container is moved only when the more link shares its parent. Removing and
            // re-adding it is what places it last among that parent's children.
            int index = viewGroup.indexOfChild(moreText);
            if (-1 < index) {
                viewGroup.removeView(adContainer);
                viewGroup.addView(adContainer);
            }
        }
    }

    private void trackImpressions(int count, int type) {
        if (PatchProxy.isSupport(new Object[]{count, type}, this, changeQuickRedirect, false, 11373, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count, type}, this, changeQuickRedirect, false, 11373, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Needs a positive row count and bound info; otherwise the previous monitor keeps running.
        if (count <= 0 || articleInfo == null)
            return;

        // The old monitor is released and unregistered from the activity lifecycle before the new
        // one replaces it, so only one monitor ever stays registered.
        if (impressionMonitor != null) {
            impressionMonitor.release();
            if (activity instanceof LifecycleActivity) {
                ((LifecycleActivity)activity).unregisterLifeCycleMonitor(impressionMonitor);
            }
        }

        // type 8 is the related video list
        boolean isVideo = type == 8;

        // The key is built from the bound group and item ids. The article's video id is added only
        // for type 8 with a bound article, and null is passed otherwise.
        impressionMonitor = new MediaTitleProvider(this, ArticleUtils.buildImpressionKey(articleInfo.groupId, articleInfo.itemId,
                isVideo && article != null ? article.videoId : null), type, type, isVideo);

        if (activity instanceof LifecycleActivity) {
            ((LifecycleActivity)activity).registerLifeCycleMonitor(impressionMonitor);
        }
        impressionMonitor.start(count, isVideo ? 36 : 37);
        // Remembered so updateVisibleRange can pick the matching container.
        sourceType = type;
    }

    public void updateVisibleRange(int[] range) {
        if (PatchProxy.isSupport(new Object[]{range}, this, changeQuickRedirect, false, 11374, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{range}, this, changeQuickRedirect, false, 11374, new Class[]{int[].class}, Void.TYPE);
            return;
        }
        // Nothing is reported before trackImpressions has started a monitor, or without a range.
        if (impressionMonitor == null || range == null) {
            return;
        }
        ViewGroup parent = null;
        switch (sourceType) {
            case 8:
                parent = relatedVideosContents;
                break;
        }
        if (parent != null) {
            int firstVisiblePosition = -1;
            int lastVisiblePosition = -1;

            int childCount = parent.getChildCount();
            if (childCount > 0) {
                // range[0] and range[1] are the top and bottom window y of the visible area. A
                // hidden list or an empty range reports -1 for both positions.
                if (parent.getVisibility() == View.VISIBLE && range[1] > range[0]) {
                    View firstChild = parent.getChildAt(0);
                    View lastChild = parent.getChildAt(childCount - 1);

                    // Every row is treated as having the first row's height. A zero height (not
                    // yet laid out) returns without reporting anything.
                    int childHight = firstChild.getHeight();
                    if (childHight <= 0) {
                        return;
                    }

                    int[] location = new int[2];
                    firstChild.getLocationInWindow(location);
                    int firstChildLocation = location[1];

                    lastChild.getLocationInWindow(location);
                    int lastChildLocation = location[1] + childHight;

                    // When the list lies wholly above or below the range, both positions stay -1.
                    if (firstChildLocation > range[1] || lastChildLocation < range[0]) {
                        lastVisiblePosition = -1;
                    } else {

                        if (firstChildLocation >= range[0]) {
                            firstVisiblePosition = 0;
                        } else {
                            // Example: rows 100 px high starting at y 200 with the range starting
                            // at 350 give (350 - 200) / 100 = 1, so row 0 is counted as scrolled
                            // off.
                            firstVisiblePosition = (range[0] - firstChildLocation) / childHight;
                        }

                        if (lastChildLocation < range[1]) {
                            lastVisiblePosition = childCount - 1;
                        } else {
                            // When the list extends past the range bottom, the last row is the one
                            // containing the bottom edge. Example: top 200, height 100, bottom 720
                            // give 520 / 100 = 5. A bottom of 700 gives 500 / 100 = 5, minus 1 for
                            // the zero remainder, so 4. A row whose top sits exactly on the edge
                            // is not counted.
                            lastVisiblePosition = (range[1] - firstChildLocation) / childHight - (((range[1] - firstChildLocation) % childHight) == 0 ? 1 : 0);
                        }
                        // Clamped so a wrong height estimate can never report a row past the last
                        // child.
                        lastVisiblePosition = Math.min(lastVisiblePosition, childCount - 1);
                    }
                }
                // Reached for any non-empty list, including the -1 cases above.
                impressionMonitor.updateVisibleRange(firstVisiblePosition, lastVisiblePosition);
            }
        }

    }


    private void bindAdInfo(ArticleInfo.AdInfo adInfo) {
        if (PatchProxy.isSupport(new Object[]{adInfo}, this, changeQuickRedirect, false, 11375, new Class[]{ArticleInfo.AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adInfo}, this, changeQuickRedirect, false, 11375, new Class[]{ArticleInfo.AdInfo.class}, Void.TYPE);
            return;
        }

        //region 使用网盟广告开关
        if (adInfo == null && !AppData.getInstance4().getAppSettings().isVideoDetailUseWangMengAd()) {
            // Without server ad data and with the third-party ad setting off there is nothing to
            // show, and any previous ad container and its views are left as they were.
            return;
        }
        //endregion

        if (adContainer == null) {
            // The container is made once and emptied on later binds, so earlier ad views never
            // stack up.
            adContainer = new LinearLayout(activity);
            adContainer.setOrientation(LinearLayout.VERTICAL);
        } else {
            adContainer.removeAllViews();
        }
        // Removing and then adding moves the container to the end of rootLayout, after the
        // sections bound earlier. On the first bind the removal has nothing to remove.
        rootLayout.removeView(adContainer);
        rootLayout.addView(adContainer);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // params1 is full width with an 8 dp bottom margin, and lp2 below adds 8 dp top and 15 dp
        // side margins. Each LayoutParams object is shared by every view given it in this call.
        params1.bottomMargin = (int) ViewUtils.dip2Px(activity, 8);


        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.bottomMargin = (int) ViewUtils.dip2Px(activity, 8);
        lp2.topMargin = (int) ViewUtils.dip2Px(activity, 8);
        lp2.leftMargin = (int) ViewUtils.dip2Px(activity, 15);
        lp2.rightMargin = (int) ViewUtils.dip2Px(activity, 15);

        if (AppData.getInstance4().getAppSettings().isVideoDetailUseWangMengAd()) {
            TTFeedAd ttFeedAd = WangmengVideoDetailBottomAdManager.getInstance().getAd(AppData.getInstance4().getCurrentActivity());
            if (ttFeedAd != null) {
                // When the manager returns an ad, its image mode picks DetailAdGroupPicLayout for
                // 4, AdSmallPicLayout for 2 and AdLargePicLayout otherwise. The method then
                // returns, so server ads in adInfo are not shown. A null ad falls through to the
                // server ads.
                if (ttFeedAd.getImageMode() == 4) {
                    groupPicLayout = new DetailAdGroupPicLayout(activity);
                    groupPicLayout.bindFeedAd(ttFeedAd);
                    groupPicLayout.setLayoutParams(lp2);
                    adContainer.addView(groupPicLayout);
                } else if (ttFeedAd.getImageMode() == 2) {
                    smallPicLayout = new AdSmallPicLayout(activity);
                    smallPicLayout.bindFeedAd(ttFeedAd);
                    smallPicLayout.setLayoutParams(lp2);
                    adContainer.addView(smallPicLayout);
                } else {
                    largePicLayout = new AdLargePicLayout(activity);
                    largePicLayout.bindFeedAd(ttFeedAd);
                    largePicLayout.setLayoutParams(lp2);
                    adContainer.addView(largePicLayout);
                }

                return;
            }
        }
        // Reached with a null adInfo only when the third-party setting is on but no ad was
        // available.
        if (adInfo == null) {
            return;
        }

        VideoAd appAd = adInfo.appInfo;
        if (appAd != null && appAd.isValid()) {
            // An installed app ad that checkHide approves is not shown, and a hide event carrying
            // its log_extra is sent instead.
            if (IntentUtils.isInstalledApp(activity, appAd.mPackage) &&
                    appAd.checkHide(activity,
                            "detail_ad_list")) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("log_extra", appAd.mLogExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventLogger.onAdEvent(activity,
                        "detail_ad", "hide", appAd.mId, 0,
                        extra, 1);
            } else {
                // Subtype 0 builds an AdAppView driven by appAdHolder, and 1, 3 and 4 build
                // picture layouts. Subtype 2 adds no view. Any other subtype marks the ad data
                // invalid.
                if (appAd.displaySubtype == 0) {
                    appView = new AdAppView(activity);
                    appView.setLayoutParams(lp2);
                    adContainer.addView(appView);
                    appAdHolder = new AppAdViewHolder(activity);
                    appAdHolder.bind(appView);
                    appAdHolder.bindModel(appAd);
                } else if (appAd.displaySubtype == 1) {
                    smallPicLayout = new AdSmallPicLayout(activity, 1);
                    smallPicLayout.bindAppAd(appAd);
                    smallPicLayout.setLayoutParams(params1);
                    adContainer.addView(smallPicLayout);
                } else if (appAd.displaySubtype == 2) {
                    // no view for this subtype
                } else if (appAd.displaySubtype == 3) {
                    largePicLayout = new AdLargePicLayout(activity, 1);
                    largePicLayout.bindDownloadAd(appAd);
                    largePicLayout.setLayoutParams(params1);
                    adContainer.addView(largePicLayout);
                } else if (appAd.displaySubtype == 4) {
                    groupPicLayout = new DetailAdGroupPicLayout(activity, 1);
                    groupPicLayout.bindAppAd(appAd);
                    groupPicLayout.setLayoutParams(params1);
                    adContainer.addView(groupPicLayout);
                } else {
                    appAd.mIsDataValid = false;
                }
                // The track URL is sent for every app ad that is not hidden, including subtypes
                // that add no view.
                UrlOpener.sendTrackUrl(appAd.mTrackUrl,
                        activity);
            }
        }
        // The mixed, phone, image and banner ads are each checked on their own after the app ad,
        // so several can stack in the container in that order.
        if (adInfo.mixedInfo != null && adInfo.mixedInfo.isValid()) {
            AdInfo info = adInfo.mixedInfo;
            if (info.displaySubtype == 3) {
                // A subtype 3 mixed ad with tongtouAd set uses the large picture layout. Without
                // it, a clickable banner is used whose clicks go through SourceClickListener.
                if (info.tongtouAd) {
                    largePicLayout = new AdLargePicLayout(activity, 1);
                    largePicLayout.bindVideoMixAd(adInfo.mixedInfo);
                    largePicLayout.setLayoutParams(params1);
                    adContainer.addView(largePicLayout);
                } else {
                    mixBannerView = new AdMixBannerView(activity);
                    mixBannerView.setLayoutParams(lp2);
                    adContainer.addView(mixBannerView);
                    mixBannerView.bind(adInfo.mixedInfo);
                    mixBannerView.setImage(info.image, info.imageWidth, info.imageHeight);
                    mixBannerView.setVisibility(View.VISIBLE);
                    mixBannerView.setOnClickListener(
                            new SourceClickListener(this));
                }
            } else if (info.displaySubtype == 1) {
                smallPicLayout = new AdSmallPicLayout(activity, 1);
                smallPicLayout.bindDetailAd(
                        articleInfo.mixedInfo);
                smallPicLayout.setLayoutParams(params1);
                adContainer.addView(smallPicLayout);
            } else if (info.displaySubtype == 2) {
                // no view for this type
            } else if (info.displaySubtype == 4) {
                groupPicLayout = new DetailAdGroupPicLayout(activity, 1);
                groupPicLayout.bindMixAd(
                        articleInfo.mixedInfo);
                groupPicLayout.setLayoutParams(params1);
                adContainer.addView(groupPicLayout);
            } else {
                // Unrecognised subtypes mark the mixed ad data invalid, the same way the app and
                // phone branches do.
                adInfo.mixedInfo.mIsDataValid = false;
            }
        }
        if (adInfo.phoneInfo != null && adInfo.phoneInfo.isValid()) {
            CallAdModel info = adInfo.phoneInfo;
            // Phone ads use the same subtype mapping as app ads: 1 small, 3 large and 4 group
            // pictures, with 2 adding nothing and any other value marking the data invalid.
            if (info.displaySubtype == 1) {
                smallPicLayout = new AdSmallPicLayout(activity, 1);
                smallPicLayout.bindCallAd(
                        articleInfo.phoneInfo);
                smallPicLayout.setLayoutParams(params1);
                adContainer.addView(smallPicLayout);
            } else if (info.displaySubtype == 2) {
                // no view for this type
            } else if (info.displaySubtype == 3) {
                largePicLayout = new AdLargePicLayout(activity, 1);
                largePicLayout.bindDetailAd(
                        articleInfo.phoneInfo);
                largePicLayout.setLayoutParams(params1);
                adContainer.addView(largePicLayout);
            } else if (info.displaySubtype == 4) {
                groupPicLayout = new DetailAdGroupPicLayout(activity, 1);
                groupPicLayout.bindDetailAd(
                        articleInfo.phoneInfo);
                groupPicLayout.setLayoutParams(params1);
                adContainer.addView(groupPicLayout);
            } else {
                adInfo.phoneInfo.mIsDataValid = false;
            }
        }

        if (adInfo.imageInfo != null && adInfo.imageInfo.isValid()) {
            imageView = new AdImageView(activity);
            imageView.setLayoutParams(lp2);
            adContainer.addView(imageView);
            imageView.setImage(adInfo.imageInfo.image,
                    adInfo.imageInfo.imageWidth,
                    adInfo.imageInfo.imageHeight);
            imageView.setText(adInfo.imageInfo.label);
            imageView.setVisibility(View.VISIBLE);
            // Image ad clicks go through AdPrimaryClickListener and banner clicks through
            // AdSecondaryClickListener, both holding this adapter.
            imageView.setOnClickListener(
                    new AdPrimaryClickListener(this));
        }
        if (adInfo.bannerInfo != null && adInfo.bannerInfo.isValid()) {
            bannerView = new AdBannerView(activity);
            bannerView.setLayoutParams(lp2);;
            adContainer.addView(bannerView);
            bannerView.setImage(adInfo.bannerInfo.image,
                    adInfo.bannerInfo.imageWidth,
                    adInfo.bannerInfo.imageHeight);
            bannerView.setTitleText(adInfo.bannerInfo.title);
            bannerView.setDescText(adInfo.bannerInfo.description);
            bannerView.setLabelText(adInfo.bannerInfo.label);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setOnClickListener(
                    new AdSecondaryClickListener(this));
        }
    }

    private void bindAdminDebugInfo(AdminDebugInfo info) {
        if (PatchProxy
                .isSupport(new Object[]{info}, this, changeQuickRedirect, false, 11376, new Class[]{AdminDebugInfo.class},
                        Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 11376, new Class[]{AdminDebugInfo.class}, Void.TYPE);
            return;
        }
        // A null info returns before the old view is removed, so a previously bound debug link
        // stays on screen.
        if (info == null)
            return;
        // The previous link view is removed before a new one is added, so each bind leaves at most
        // one in rootLayout, placed after the ad container.
        rootLayout.removeView(textLinkView);
        textLinkView = new AdTextLinkView(activity);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.bottomMargin = (int) ViewUtils.dip2Px(activity, 8);
        lp2.topMargin = (int) ViewUtils.dip2Px(activity, 8);
        lp2.rightMargin = (int) ViewUtils.dip2Px(activity, 15);
        lp2.leftMargin = (int) ViewUtils.dip2Px(activity, 15);
        textLinkView.setLayoutParams(lp2);
        rootLayout.addView(textLinkView);

        textLinkView.setTitleText(info.title);

        textLinkView.setVisibility(View.VISIBLE);
        textLinkView.setTitleOnClickListener(
                new AdUrlClickListener(this, info));
    }

    public void setRecommendTouchListener(View.OnTouchListener touchListener) {
        if (PatchProxy.isSupport(new Object[]{touchListener}, this, changeQuickRedirect, false, 11377, new Class[]{View.OnTouchListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{touchListener}, this, changeQuickRedirect, false, 11377, new Class[]{View.OnTouchListener.class}, Void.TYPE);
        } else if (touchListener != null && recommendRecyclerView != null) {
            recommendRecyclerView.setOnTouchListener(touchListener);
        }
    }

    /** Told when a related video row is selected and when one is opened (the detail page listens). */
    public interface ItemListener {
        void onItemSelected(View item);

        void onItemClicked();
    }

    /**
     * Optional; onItemSelected and onItemClicked forward to it only when it is set and drop events
     * otherwise.
     */
    private ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void onItemSelected(View item) {
        if (itemListener != null) {
            itemListener.onItemSelected(item);
        }
    }

    public void onItemClicked() {
        if (itemListener != null) {
            itemListener.onItemClicked();
        }
    }

    /**
     * Only stored for callers; nothing in this class reads it except getAnchorView.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public View getAnchorView() {
        return anchorView;
    }
}
