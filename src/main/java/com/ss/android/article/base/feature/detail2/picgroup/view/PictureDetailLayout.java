/*
 * Shows a picture group as a horizontal pager of zoomable images, optionally followed by one ad
 * page and one related-pictures page, with a caption panel laid over the bottom. bindData stores
 * the Article and either creates the inner PictureAdapter or refreshes its picture list.
 * setBindArticleInfo later adds related items and an ad, and that changes getCount and the page
 * types. When the page changes, setPageVisibility uses getPageType to switch the host activity's
 * bars and titles and to track the ad, and updateCaption rebuilds the "n/total" caption for the
 * new picture. Vertical gestures go through scrollContent and animateContentOut, which move the
 * current page or the caption panel and fade the caption. The shared fields adModel, feedAd and
 * adType decide whether an ad page exists and which view it uses, while pageCount and maxPosition
 * feed the paging and read statistics.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.model.feed.ItemInfoParser;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;
import com.ss.android.ad.track.AdModelMapper;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.ad.wangmeng.WangmengPicGroupAdManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.PictureAdModel;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.PictureItem;
import com.ss.android.article.base.feature.detail.presenter.RelatedPictureAdapter;
import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;
import com.ss.android.article.base.feature.detail2.event.TitleBarAdEvent;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.ui.GridViewWithHeaderAndFooter;
import com.ss.android.article.base.ui.PaddedImageSpan;
import com.ss.android.article.base.ui.ZoomImageView;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.LifecycleActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.imagezoom.ImageViewTouch;
import com.ss.android.common.ui.view.ImageViewTouchViewPager;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the double-tap listener of every picture page, so that onDoubleTap can report the zoom
 * state of the current image to the PictureCallback.
 */
public class PictureDetailLayout extends RelativeLayout implements ImageViewTouch.OnDoubleTapListener {
    /**
     * Static handle passed to every PatchProxy.isSupport and accessDispatch call in this class. A
     * method runs its own body only when isSupport returns false.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Embedded ad model stored by PictureAdapter.updateEmbeddedAd and set to null there when the
     * ad type is unknown. hasAd counts it only while isValid() is true.
     */
    PictureAdModel adModel;
    LinearLayout retryLayout;

    TextView contentText;
    ImageViewTouchViewPager viewPager;

    PictureAdapter adapter;
    ProgressBar progressBar;
    FrameLayout contentLayout;
    LayoutInflater inflater;
    Resources resources;
    ViewGroup contentContainer;
    NewDetailActivity activity;

    /**
     * Whether the caption panel is meant to be shown. toggleContent flips it, and
     * setPageVisibility reads it to decide the bar state on picture pages, so it can differ from
     * the panel's actual visibility while a fade runs.
     */
    boolean isContentVisible = true;
    boolean showFollow;


    /**
     * Set to true by either ad update method for action, app or interaction types 4 and 5. It is
     * passed to the ad page views when they are first created.
     */
    private boolean isActionAd;
    /**
     * Stays -1 until an ad is attached. updateEmbeddedAd sets 0, 1, 4 or 7 and updateFeedAd sets
     * 10001. The value picks the view in getAdView and the tracking label in reportAdShown.
     */
    private int adType = -1;
    private String adLabel;
    /**
     * Keeps reportAdShown to one tracking call for the life of this layout, however often the ad
     * page is selected again.
     */
    private boolean adTracked;

    /**
     * Pixel sizes converted from dp in initView. The caption container may be dragged between
     * translation 0 and containerHeight - headerHeight, and only while headerHeight <
     * containerHeight - bottomMargin.
     */
    private int bottomBarHeight = 0;
    int headerHeight = 0;

    int containerHeight = 0;
    int bottomMargin = 0;
    /**
     * While true, scrollContent and animateContentOut move the caption container rather than the
     * current page. animateContentOut sets it back to false when the drag ends.
     */
    boolean isDragging = false;
    private final float fadeRatio = 10.0F;
    /**
     * Starting translation added to each drag distance. For example, an offset of 100 and a
     * distance of 50 put the container at 150, within the clamp.
     */
    float dragOffset = 0.0F;
    float touchSlop;
    /**
     * Read only by getReadPct to compute the reading fraction.
     */
    int currentPosition;

    ArticleDetail articleDetail;
    private TTFeedAd feedAd;
    ArticleInfo articleInfo;
    Article detailModel;
    /**
     * Set by showSaveDialog and cleared on each ACTION_DOWN in TouchHandler, so a long press that
     * opened the save dialog is not also taken as a tap that opens the link.
     */
    private boolean isLongPressed;

    /**
     * True after initView succeeds, and false once reportPageLeave has run.
     */
    private boolean isAttached = false;
    int pendingCount = 0;



    /**
     * One handler serves the additional-info row. updateAdditionalInfo replaces its link URL on
     * every caption update, so the row always opens the link of the current picture.
     */
    private TouchHandler touchListener = new TouchHandler();
    private View additionalInfoContainer;
    private TextView additionalInfoText;
    private View splitLine;



    /**
     * Number of picture pages only, without the ad and related pages. getPageType, instantiateItem
     * and destroyItem compare positions against it, so it has to match the adapter's list.
     */
    public int pageCount;//pic count
    /**
     * Highest position made primary so far, taken as max(old, new) in setPrimaryItem.
     * reportPageLeave sends it plus one as show_pic.
     */
    int maxPosition = 0;


    /**
     * Set on every setPageVisibility call from the page type (3 means related, 2 means ad).
     * scrollContent, animateContentOut and canScrollDirection branch on them when the current page
     * has no PageHolder.
     */
    public boolean isRelatedPage;
    public boolean isAdPage;
    private boolean isOriginal = false;

    /**
     * Listeners are created once and shared: the retry listener is set on the layout's retry view
     * and on every page's retry view, and the picture click listener is set on every picture
     * image.
     */
    private View.OnClickListener retryClickListener = new RetryClickListener(this);
    private Animator.AnimatorListener showAnimListener = new ContentShowAnimListener(this);
    private Animator.AnimatorListener hideAnimListener = new ContentHideAnimListener(this);
    private View.OnClickListener pictureClickListener = new PictureClickListener(this);


    /**
     * Both constructors hand the context to initView, which does all setup.
     */
    public PictureDetailLayout(Context context) {
        super(context);
        initView(context);
    }

    public PictureDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The context has to be a NewDetailActivity, because it is cast without a check and any other
     * Context throws ClassCastException. A null context skips every step and leaves all views
     * null.
     */
    private void initView(Context context) {
        // When PatchProxy.isSupport answers true, the call and its arguments go to
        // PatchProxy.accessDispatch instead of this body. Every non-trivial method below starts
        // the same way.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 9927, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 9927, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
            activity = (NewDetailActivity) context;
            isAttached = true;
            inflater = LayoutInflater.from(context);
            // Inflates the layout into this RelativeLayout itself, so the findViewById calls that
            // follow resolve within it.
            View.inflate(context, R.layout.new_native_picture_detail_layout, this);
            retryLayout = findViewById(R.id.retry_layout);
            contentText = findViewById(R.id.picture_content_tv);
            viewPager = findViewById(R.id.view_pager);
            viewPager.setMultiTouchEnabled(false);
            progressBar = findViewById(R.id.progress_bar);
            contentLayout = findViewById(R.id.picture_content_layout);
            contentContainer = findViewById(R.id.picture_content_container);
            additionalInfoContainer = findViewById(R.id.picture_content_additional_info_container);
            additionalInfoText = findViewById(R.id.picture_car_additional_info_tv);
            splitLine = findViewById(R.id.picture_content_additional_info_split_line);
            // The additional-info row starts hidden and appears only when updateAdditionalInfo
            // finds complete type 1 info for the current picture.
            setAdditionalInfoVisibility(false);
            resources = context.getResources();
            isContentVisible = true;
            // The caption container gets its own drag listener, while the additional-info row uses
            // touchListener, which also forwards each event to the pager.
            contentContainer.setOnTouchListener(new PictureDetailTouchListener(this));
            additionalInfoContainer.setOnTouchListener(touchListener);
            // Follow is shown only when the gallery-follow switch is on and the blue-follow-button
            // switch is off.
            showFollow = AppData.getInstance4().getAbSettings().isGalleryDetailShowFollow() && !AppData.getInstance4().getAbSettings().isShowBlueFollowBtn();
            // dp values are scaled by screen density. At density 3.0 the header is 531 px, the
            // bottom bar 135 px and the margin 36 px.
            headerHeight = (int) ViewUtils.dip2Px(context, 177.0F);
            bottomBarHeight = (int) ViewUtils.dip2Px(context, 45.0F);
            bottomMargin = (int) ViewUtils.dip2Px(context, 12.0F);
            // Page margin in raw pixels, not dp, so the gap between swiped pages looks narrower on
            // denser screens.
            viewPager.setPageMargin(20);
            bindListeners();
        }
    }

    /**
     * Shows or hides the info row and its split line together, so the line never appears without
     * the row.
     */
    private void setAdditionalInfoVisibility(boolean open) {
        if (PatchProxy.isSupport(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9928, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9928, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The hidden row takes no space.
        int visibileState = open ? View.VISIBLE : View.GONE;
        ViewUtils.setViewVisibility(additionalInfoContainer, visibileState);
        ViewUtils.setViewVisibility(splitLine, visibileState);
    }

    /**
     * Passing true sets the progress bar VISIBLE (0) and false sets it GONE (8).
     */
    public void setProgressVisible(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9930, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9930, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(this.progressBar, show ? 0 : 8);
        }
    }

    String goDetailLabel;

    /**
     * Stored label used as the event label of the slide_over event in reportPageLeave.
     */
    public void setGoDetailLabel(String label) {
        goDetailLabel = label;
    }


    PictureCallback callback;

    public void setCallback(PictureCallback callback) {
        this.callback = callback;
    }

    /**
     * A null article does nothing. The first call builds the adapter and attaches the page
     * transformer and change listener, and later calls only swap the picture list, so the
     * listeners are added once. The caption is then rebuilt, and the activity gets the comment
     * count and the repin flag if its view is still valid.
     */
    public void bindData(Article data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 9931, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 9931, new Class[]{Article.class}, Void.TYPE);
        } else if (data != null) {
            detailModel = data;
            if (this.adapter == null) {
                this.adapter = new PictureAdapter(this.activity, data);
                this.viewPager.setAdapter(this.adapter);
                this.viewPager.setPageTransformer(false, new PictureDetailPageTransformer(this));
                this.viewPager.addOnPageChangeListener(new PictureDetailPageChangeListener(this));
            } else {
                this.adapter.updatePictures(data);
            }
            updateCaption();
            // toggleContent decides its direction from isContentVisible, not from the visibility
            // checked here. setBottomLayoutVisibility(0) then forces the panel VISIBLE whatever
            // the toggle did.
            if (!ViewUtils.isViewVisible(this.contentLayout)) {
                toggleContent();
            }
            setBottomLayoutVisibility(0);
            if (this.activity.isViewValid()) {
                this.activity.setCommentCount(data.mCommentCount);
                this.activity.setLoadingVisible(data.mUserRepin);
            }
        }
    }

    /**
     * Appends the placeholder text "icon" and covers those four characters with an image span, so
     * the drawable replaces the text in the caption. The span gets 8 dp of right padding.
     * Exclusive bounds keep text appended later out of the span.
     */
    private void setOriginalIcon(SpannableStringBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, quickRedirect, false, 9932, new Class[]{SpannableStringBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, quickRedirect, false, 9932, new Class[]{SpannableStringBuilder.class}, Void.TYPE);
        } else if (builder != null) {
            int iconStart = builder.length();
            builder.append("icon");
            PaddedImageSpan span = new PaddedImageSpan(this.activity, R.drawable.pic_pgc_original_all);
            span.setRightPadding((int) ViewUtils.dip2Px(this.activity, 8.0F));
            builder.setSpan(span, iconStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setOriginal(boolean original) {
        this.isOriginal = original;
    }

    /**
     * The argument is a pager position, which getPageType turns into a type. With 5 pictures, an
     * ad and related items, positions 0 to 4 are pictures (type 0 or 1), 5 is the ad (2) and 6 is
     * related (3). Nothing happens before the adapter exists or while the activity is finishing.
     */
    public void setPageVisibility(int pageType) {
        if (PatchProxy.isSupport(new Object[]{pageType}, this, quickRedirect, false, 9933, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageType}, this, quickRedirect, false, 9933, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.adapter != null && !this.activity.isFinishing()) {
            int type = this.adapter.getPageType(pageType);
            this.isRelatedPage = type == 3;
            this.isAdPage = type == 2;
            // The title-bar event is posted before the switch for every type, including 0 and 1.
            MessageBus.post(new TitleBarAdEvent(1, type));
            switch (type) {
                case 0:
                case 1:
                    this.activity.setPictureTitleVisible(false);
                    if (this.articleDetail != null) {
                        this.activity.setUserInfo(getUserInfoModel());
                    }
                    // On picture pages the activity's bars follow the caption state: all shown
                    // with the caption when it is visible, and both hidden otherwise.
                    if (this.isContentVisible) {
                        this.activity.setBarsVisible(true);
                        this.activity.setToolBarVisible(true);
                        setBottomLayoutVisibility(0);
                        break;
                    }
                    this.activity.setBarsVisible(false);
                    this.activity.setToolBarVisible(false);
                    break;
                case 2:
                    this.activity.setToolBarVisible(false);
                    this.activity.setPictureTitleVisible(true);
                    // Falls back to the built-in ad label string when there is no ad or adLabel is
                    // empty.
                    if (!hasAd() || TextUtils.isEmpty(this.adLabel)) {
                        this.activity.setPictureTitle(this.activity.getString(R.string.ad_label_new));
                    } else {
                        this.activity.setPictureTitle(this.adLabel);
                    }
                    // Stops any running caption fade before the panel is set GONE, so an
                    // unfinished animation does not keep changing it.
                    this.contentLayout.animate().cancel();
                    setBottomLayoutVisibility(8);
                    // Ad pages slide their side borders back into view and record the impression,
                    // which reportAdShown limits to one.
                    animateSidePanels();
                    reportAdShown();
                    break;
                case 3:
                    this.activity.setToolBarVisible(true);
                    this.activity.setPictureTitle(this.activity.getString(R.string.recommend_picture));
                    this.activity.setPictureTitleVisible(true);
                    this.contentLayout.animate().cancel();
                    setBottomLayoutVisibility(8);
                    // This branch reads detailModel without a null check, so the related page
                    // assumes bindData has already run.
                    long itemId = this.detailModel.mItemId;
                    long groupId = this.detailModel.mGroupId;
                    JSONObject object = new JSONObject();
                    // A failed put is ignored and the event is still logged with whatever the JSON
                    // holds.
                    try {
                        object.put("item_id", itemId);
                    } catch (JSONException e) {
                    }
                    EventLogger2.onEvent(this.activity, "slide_detail", "related_show", groupId, 0, object);
                    break;
                default:
                    break;
            }
            // Only the related page keeps the related adapter active. Every other page type pauses
            // it and turns off its "more" entry.
            if (this.adapter != null) {
                this.adapter.setActive(this.isRelatedPage);
            }
            if (this.activity.isViewValid()) {
            }
        }
    }

    /**
     * For each ad view that exists, animates its borderLayout from its current translationX back
     * to 0, starting after 300 ms and lasting 300 ms.
     */
    private void animateSidePanels() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9934, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9934, new Class[0], Void.TYPE);
            return;
        }
        if (this.adapter.adHolder != null) {
            if (this.adapter.adHolder.borderLayout != null) {
                float alpha = this.adapter.adHolder.borderLayout.getTranslationX();
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.adapter.adHolder.borderLayout, "translationX", new float[]{alpha, 0.0f});
                animator.setStartDelay(300);
                animator.setDuration(300);
                animator.start();
            }
        }
        if (this.adapter.relatedPictureView != null) {
            if (this.adapter.relatedPictureView.borderLayout != null) {
                float alpha = this.adapter.relatedPictureView.borderLayout.getTranslationX();
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.adapter.relatedPictureView.borderLayout, "translationX", new float[]{alpha, 0.0f});
                animator.setStartDelay(300);
                animator.setDuration(300);
                animator.start();
            }
        }
    }

    /**
     * Runs at most once per layout and only with an ad present. adType 0 and 4 send "detail_ad", 1
     * sends "detail_call" and 7 sends "embeded_ad". Type 10001 and any other value send nothing
     * but still set adTracked, so no later call tracks either.
     */
    private void reportAdShown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9935, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9935, new Class[0], Void.TYPE);
        } else if (!this.adTracked && hasAd()) {
            switch (this.adType) {
                case 0:
                case 4:
                    AdTracker.track(AdModelMapper.toAdData(this.adModel), "detail_ad");
                    break;
                case 1:
                    AdTracker.track(AdModelMapper.toAdData(this.adModel), "detail_call");
                    break;
                case 7:
                    AdTracker.track(AdModelMapper.toAdData(this.adModel), "embeded_ad");
                    break;
                default:
                    break;
            }
            this.adTracked = true;
        }
    }

    /**
     * True for a valid embedded model or for any feed ad. getCount and getPageType both call it,
     * so changing adModel or feedAd needs notifyDataSetChanged to keep the pager's page count in
     * step.
     */
    private boolean hasAd() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9936, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9936, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (this.adModel != null && this.adModel.isValid()) || this.feedAd != null;
    }

    /**
     * Forwards to PictureAdapter.setActive, and does nothing before bindData has created the
     * adapter.
     */
    public void setAdapterActive(boolean active) {
        if (PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9937, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9937, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.adapter != null) {
            this.adapter.setActive(active);
        }
    }

    /**
     * Needs a bound article with at least one item. When the current pager item is past the
     * pictures (ad or related page), nothing is changed and the caption keeps its last text.
     * Otherwise the text is built in order: page index, original icon when isOriginal, then the
     * picture description.
     */
    public void updateCaption() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9938, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9938, new Class[0], Void.TYPE);
        } else if (this.detailModel != null && this.detailModel.detailItems != null && this.detailModel.detailItems.size() != 0) {
            int curItem = this.viewPager.getCurrentItem();
            if (curItem < this.detailModel.detailItems.size()) {
                PictureItem item = this.detailModel.detailItems.get(curItem);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Refreshes the info row for the same pager item before the caption text is
                // replaced.
                updateAdditionalInfo();
                setPageIndex(builder);
                if (this.isOriginal) {
                    setOriginalIcon(builder);
                }
                builder.append(item.description);
                this.contentText.setText(builder, TextView.BufferType.SPANNABLE);
                // A new global layout listener is added on each caption update, so its work runs
                // at the next layout pass, after the new text has been measured.
                this.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PictureDetailLayoutListener(this));
            }
        }
    }

    /**
     * Always hides the row and clears the link first, so a picture without info never shows the
     * previous picture's data. Info is looked up by pager position in orderedInfos, and only the
     * first JSON object of that entry is read.
     */
    private void updateAdditionalInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9939, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9939, new Class[0], Void.TYPE);
            return;
        }
        setAdditionalInfoVisibility(false);
        this.touchListener.setLinkUrl(null);
        if (this.articleInfo != null && this.articleInfo.orderedInfos != null) {
            int curItem = this.viewPager.getCurrentItem();
            if (curItem < this.articleInfo.orderedInfos.size()) {
                ArticleInfo.OrderedInfo info = this.articleInfo.orderedInfos.get(curItem);
                if (info != null && info.hasInfo && info.infos != null) {
                    JSONObject infoJson = info.infos.optJSONObject(0);
                    if (infoJson != null && infoJson.optInt("type") == 1) {
                        String price = infoJson.optString("price");
                        String seriesName = infoJson.optString("series_name");
                        String openUrl = infoJson.optString("open_url");
                        // All three fields must be non-empty. For example, type 1 with series
                        // "Series A", price "25.8" and a URL shows "Series A 25.8", makes the row
                        // open that URL on tap, and logs show_event.
                        if (!(TextUtils.isEmpty(price) || TextUtils.isEmpty(seriesName) || TextUtils.isEmpty(openUrl))) {
                            setAdditionalInfoVisibility(true);
                            this.additionalInfoText.setText(formatSeriesText(seriesName, price));
                            if (!TextUtils.isEmpty(openUrl)) {
                                this.touchListener.setLinkUrl(openUrl);
                            }
                            reportGalleryEvent("show_event");
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends the price after a space only when the series name has at most 10 characters. "Series
     * A" (8 characters) with "25.8" gives "Series A 25.8", while an 11-character name is returned
     * alone.
     */
    private String formatSeriesText(String seriesName, String price) {
        if (PatchProxy.isSupport(new Object[]{seriesName, price}, this, quickRedirect, false, 9940, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{seriesName, price}, this, quickRedirect, false, 9940, new Class[]{String.class, String.class}, String.class);
        }
        StringBuilder builder = new StringBuilder(seriesName);
        return seriesName.length() > 10 ? builder.toString() : builder.append(" ").append(price).toString();
    }

    /**
     * Appends "now/all", where now is the pager index plus one. The span runs from the slash to
     * the end, so on the third of 8 pictures "3/8" is written and only "/8" gets the 12 sp span.
     * Needs the adapter, the pager and a bound detailModel.
     */
    public void setPageIndex(SpannableStringBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, quickRedirect, false, 9941, new Class[]{SpannableStringBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, quickRedirect, false, 9941, new Class[]{SpannableStringBuilder.class}, Void.TYPE);
        } else if (this.adapter != null && this.viewPager != null && this.detailModel.detailItems != null) {
            int all = this.detailModel.detailItems.size();
            int now = this.viewPager.getCurrentItem() + 1;
            String pageIndexStr = now + "/" + all;
            int start = builder.length() + pageIndexStr.indexOf("/");
            int end = builder.length() + pageIndexStr.length();
            builder.append(pageIndexStr);
            // The 12 size follows the user's font scale. The trailing space and description stay at
            // normal size.
            int pageTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) 12, this.resources.getDisplayMetrics());
            builder.setSpan(new AbsoluteSizeSpan(pageTextSize, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
    }

    /**
     * Returns false when a caption drag is under way or no adapter exists, and true once the
     * current page has been handled. Page fade is alpha = max(1 - 10*|distance| / height, 0): with
     * a height of 2000, a distance of 100 gives 0.5 and any distance of 200 or more gives 0. With
     * height 0, adAlpha / 255 is used instead.
     */
    public boolean scrollContent(int distance, int adAlpha, boolean animationEffect) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(distance), Integer.valueOf(adAlpha), new Byte(animationEffect ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9942, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(distance), Integer.valueOf(adAlpha), new Byte(animationEffect ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9942, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.isDragging) {
            // The caption container moves only when the header fits above the bottom margin. With
            // containerHeight 1000 and headerHeight 354 its translation stays between 0 and 646.
            if (this.headerHeight < this.containerHeight - this.bottomMargin) {
                if (((float) distance) + this.dragOffset >= 0.0f && ((float) distance) + this.dragOffset <= ((float) (this.containerHeight - this.headerHeight))) {
                    this.contentContainer.setTranslationY(((float) distance) + this.dragOffset);
                } else if (((float) distance) + this.dragOffset < 0.0f && this.contentContainer.getTranslationY() > 0.0f) {
                    this.contentContainer.setTranslationY(0.0f);
                } else if (((float) distance) + this.dragOffset > ((float) (this.containerHeight - this.headerHeight)) && this.contentContainer.getTranslationY() < ((float) distance) + this.dragOffset) {
                    this.contentContainer.setTranslationY((float) (this.containerHeight - this.headerHeight));
                }
            }
            return false;
        } else if (this.adapter == null) {
            return false;
        }
        // A PageHolder is tagged on picture pages and on the embedded ad page (type 7). The
        // related page and the other ad views have none and fall through to the branches below.
        PageHolder holder = this.adapter.getCurrentHolder();
        float alpha;
        if (holder != null) {
            if (getHeight() != 0) {
                alpha = Math.max(1.0f - ((10.0f * ((float) Math.abs(distance))) / ((float) getHeight())), 0.0f);
            } else {
                alpha = ((float) adAlpha) / 255.0f;
            }
            if (animationEffect) {
                holder.imageView.animate().setDuration(200).translationY((float) distance);
                // The caption moves down by the absolute distance, so dragging the image up or
                // down both push the caption off the bottom while it fades.
                this.contentLayout.animate().setDuration(200).translationY((float) Math.abs(distance)).alpha(alpha);
                if (holder.retryLayout != null && holder.retryLayout.getVisibility() == View.VISIBLE) {
                    holder.retryLayout.animate().setDuration(200).alpha(alpha);
                }
            } else {
                holder.imageView.setTranslationY((float) distance);
                this.contentLayout.setAlpha(alpha);
                if (holder.retryLayout != null && holder.retryLayout.getVisibility() == View.VISIBLE) {
                    holder.retryLayout.setAlpha(alpha);
                }
            }
        } else if (this.isRelatedPage && this.adapter.relatedHolderView != null) {
            if (animationEffect) {
                // Only the animated path attaches PictureDetailAnimatorListener. The immediate
                // path hides relatedGridView, which is the tag header when one was added and
                // otherwise null.
                this.adapter.relatedHolderView.animate().setListener(new PictureDetailAnimatorListener(this)).setDuration(200).translationY((float) distance);
            } else {
                if (this.adapter.relatedGridView != null) {
                    this.adapter.relatedGridView.setAlpha(0.0f);
                }
                this.adapter.relatedHolderView.setTranslationY((float) distance);
            }
        } else if (this.isAdPage && this.adapter.adHolder != null) {
            PictureAdView adView = this.adapter.adHolder;
            if (getHeight() != 0) {
                alpha = Math.max(1.0f - ((10.0f * ((float) Math.abs(distance))) / ((float) getHeight())), 0.0f);
            } else {
                alpha = ((float) adAlpha) / 255.0f;
            }
            if (animationEffect) {
                adView.animateOffset(alpha, distance);
            } else {
                adView.setAlphaOffset(alpha, distance);
            }
        } else if (this.isAdPage && this.adapter.relatedPictureView != null) {
            PictureAdPageView relatedView = this.adapter.relatedPictureView;
            if (getHeight() != 0) {
                alpha = Math.max(1.0f - ((10.0f * ((float) Math.abs(distance))) / ((float) getHeight())), 0.0f);
            } else {
                alpha = ((float) adAlpha) / 255.0f;
            }
            if (animationEffect) {
                relatedView.animateAlpha(alpha, distance);
            } else {
                relatedView.setTransitionProgress(alpha, distance);
            }
        }
        return true;
    }


    /**
     * Has three modes. During a caption drag it settles the container fully open (sign < 0 gives
     * translation 0) or at the lower bound, clears isDragging and returns false. Without a
     * listener it returns true and does nothing. Otherwise it slides the current page out by its
     * own height in the sign's direction, so an image 1600 px tall with a negative sign goes to
     * -1600.
     */
    public boolean animateContentOut(int sign, int offset, Animator.AnimatorListener listener) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(sign), Integer.valueOf(offset), listener}, this, quickRedirect, false, 9943, new Class[]{Integer.TYPE, Integer.TYPE, Animator.AnimatorListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(sign), Integer.valueOf(offset), listener}, this, quickRedirect, false, 9943, new Class[]{Integer.TYPE, Integer.TYPE, Animator.AnimatorListener.class}, Boolean.TYPE)).booleanValue();
        }else if(isDragging){
            if(headerHeight<containerHeight-bottomMargin){
                if(sign + dragOffset >= 0 && sign + dragOffset <= containerHeight - headerHeight){
                    if(sign < 0){
                        ViewCompat.animate(contentContainer).setDuration(200).translationY(0).start();
                    }else{
                        ViewCompat.animate(contentContainer).setDuration(200).translationY(containerHeight - headerHeight).start();
                    }
                }else if(sign + dragOffset < 0 && contentContainer.getTranslationY() > 0){
                    contentContainer.setTranslationY(0);
                }else if(sign + dragOffset > containerHeight - headerHeight && contentContainer.getTranslationY() < sign + dragOffset){
                    contentContainer.setTranslationY(containerHeight - headerHeight);
                }

            }
            // The drag ends here whether or not the header-fit check allowed any movement.
            isDragging=false;
        }else if(listener == null){
            return true;
        }else {
            PageHolder holder = adapter.getCurrentHolder();
            if(holder != null){
                int height = holder.imageView.getHeight();
                if(sign < 0){
                    height = -height;
                }
                // A settings switch chooses the transition. The old path uses the view animator.
                // The new one uses an ObjectAnimator with a single target value, which starts from
                // the current translationY, plus an update listener given that start and the
                // target.
                if(!AppData.getInstance4().getAppSettings().useNewTransitionAnimation()){
                    holder.imageView.animate().translationY((float) height).setListener(listener);
                }else{
                    float previousTranslationY = holder.imageView.getTranslationY();
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(holder.imageView, View.TRANSLATION_Y,
                            new float[]{height});
                    translationY.addListener(listener);
                    translationY.addUpdateListener(new TranslationUpdateListener(this, previousTranslationY, height));
                    translationY.start();
                }
                // The caption slides down by the page height and fades to 0 at the same time.
                contentLayout.animate().translationY(Math.abs(height)).alpha(0.0f);
                if(holder.retryLayout != null && holder.retryLayout.getVisibility() == VISIBLE){
                    holder.retryLayout.animate().alpha(0.0f);
                }
            }else if(isRelatedPage && adapter.relatedHolderView != null){
                int height = adapter.relatedHolderView.getHeight();
                if(sign < 0){
                    height = -height;
                }
                adapter.relatedHolderView.animate().translationY(height).setListener(listener);
            }else if(isAdPage && adapter.adHolder != null){
                int height = adapter.adHolder.getHeight();
                if(sign < 0){
                    height = -height;
                }
                adapter.adHolder.animate().translationY(height).setListener(listener);
            }else if(isAdPage && adapter.relatedPictureView != null){
                int height = adapter.relatedPictureView.getHeight();
                if(sign < 0){
                    height = -height;
                }
                adapter.relatedPictureView.animate().translationY(height).setListener(listener);
            }
            return true;
        }
        return false;
    }

    /**
     * Only the PictureAdView ad page has a video to pause. Other pages, or no adapter, make this a
     * no-op.
     */
    public void pauseVideo(){
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,9944,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,9944,new Class[0],Void.TYPE);
        }else if(adapter != null && adapter.adHolder != null){
            adapter.adHolder.pauseVideo();
        }
    }

    /**
     * Resumes the same PictureAdView video that pauseVideo stops, with the same no-op cases.
     */
    public void resumeVideo(){
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,9945,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,9945,new Class[0],Void.TYPE);
        }else if(adapter != null && adapter.adHolder != null){
            adapter.adHolder.resumeVideo();
        }
    }

    /**
     * Logs slide_over with show_pic = maxPosition + 1 and all_pic = pageCount. After reaching
     * position 3 of 8 pictures it sends 4 and 8. Since maxPosition also counts ad and related
     * positions, show_pic can be larger than all_pic.
     */
    public void reportPageLeave(){
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,9946,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,9946,new Class[0],Void.TYPE);
        }else{
            isAttached = false;
            if(activity != null && detailModel != null){
                JSONObject object = new JSONObject();
                try {
                    object.put("show_pic",maxPosition + 1);
                    object.put("all_pic",pageCount);
                } catch (JSONException e) {

                }
                EventLogger2.onEvent(activity,"slide_over",goDetailLabel,detailModel.mGroupId,0,object);
            }
        }
    }


    /**
     * Children are drawn only while this layout is VISIBLE. Otherwise nothing is drawn at all.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if(PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 9947, new Class[]{Canvas.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 9947, new Class[]{Canvas.class}, Void.TYPE);
        }else if(getVisibility() == VISIBLE){
            super.dispatchDraw(canvas);
        }
    }

    private void bindListeners(){
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,9948,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,9948,new Class[0],Void.TYPE);
        }else{
            retryLayout.setOnClickListener(retryClickListener);
        }
    }


    /**
     * Sets the caption panel's visibility at once, with no fade. Callers pass 0 (VISIBLE) or 8
     * (GONE).
     */
    final void setBottomLayoutVisibility(int visibility){
        if(PatchProxy.isSupport(new Object[]{visibility},this,quickRedirect,false,9962,new Class[]{Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{visibility}, this, quickRedirect, false, 9962, new Class[]{Integer.TYPE}, Void.TYPE);
        }else{
            contentLayout.setVisibility(visibility);
        }
    }

    public void setRetryVisible(boolean visible){
        if(PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)},this,quickRedirect,false,9949,new Class[]{Boolean.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9949, new Class[]{Boolean.TYPE}, Void.TYPE);
        }else{
            // The hidden retry layout still keeps its space.
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            ViewUtils.setViewVisibility(retryLayout, visibility);
        }
    }

    /**
     * The activity is told the state before the flip, then the panel fades over 220 ms in the
     * matching direction. Starting visible, the activity gets true, the fade goes to 0, the flag
     * becomes false and "hide_content" is logged.
     */
    public void toggleContent(){
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,9950,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9950, new Class[0], Void.TYPE);
        }else{
            if(this.activity.isViewValid()){
                activity.onToggleContent(isContentVisible);
            }
            if(isContentVisible){    //隐藏底部
                contentLayout.animate().alpha(0.0f).setDuration(220).setListener(hideAnimListener);
            }else {      //显示底部
                contentLayout.animate().alpha(1.0f).setDuration(220).setListener(showAnimListener);
            }
            // The flag changes when the fade starts, not when it ends, so isContentVisible already
            // holds the target state during the animation.
            isContentVisible = !isContentVisible ? true : false;
            reportEvent(isContentVisible ? "show_content" : "hide_content");
        }
    }

    /**
     * Marks the long press before any check, so even a press on an empty URL stops the following
     * release from counting as a tap. The dialog, with a save listener for this position, opens
     * only when the activity is an Activity, while long_press is logged for any non-empty URL.
     */
    public void showSaveDialog(String url,int position){
        if(PatchProxy.isSupport(new Object[]{url,position},this,quickRedirect,false,9951,new Class[]{String.class,Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{url, Integer.valueOf(position)}, this, quickRedirect, false, 9951, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        }else{
            isLongPressed = true;
            if(activity == null || StringUtils.isEmpty(url)){
                return;
            }
            if(activity instanceof Activity){
                ImageSaveDialog saveDialog = new ImageSaveDialog(activity,url);
                saveDialog.setListener(new PictureSaveListener(this,position));
                saveDialog.show();
            }
            reportSlideEvent("long_press");
        }
    }

    /**
     * Opens the save dialog for a full ImageInfo, without a listener or event. It is used for the
     * embedded ad image.
     */
    void showImageDialog(ImageInfo imageInfo){
        if(PatchProxy.isSupport(new Object[]{imageInfo},this,quickRedirect,false,9952,new Class[]{ImageInfo.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, quickRedirect, false, 9952, new Class[]{ImageInfo.class}, Void.TYPE);
        }else if(activity != null && imageInfo != null){
            if(activity instanceof Activity){
                ImageSaveDialog saveDialog = new ImageSaveDialog(activity,imageInfo);
                saveDialog.show();
            }
        }
    }

    /**
     * With no network only a toast appears. Otherwise the current page's existing controller is
     * set on the image again, the page is marked loaded (image shown, retry hidden) and its
     * progress bar is shown. retryView is only checked for null.
     */
    void reloadImage(View retryView){
        if(PatchProxy.isSupport(new Object[]{retryView},this,quickRedirect,false,9953,new Class[]{View.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{retryView}, this, quickRedirect, false, 9953, new Class[]{View.class}, Void.TYPE);
        }else if(!NetworkUtils2.isNetworkAvailable(activity)){
            ViewUtils.showToast(activity,R.drawable.close_popup_textpage, R.string.network_unavailable);
        }else if(retryView != null && adapter != null){
            PageHolder holder = adapter.getCurrentHolder();
            if (holder == null || holder.imageView == null) {
                return;
            }
            DraweeController controller = holder.imageView.getController();
            if (controller != null) {
                holder.imageView.setController(controller);
                holder.setImageLoaded(true);
                try {
                    ViewUtils.setViewVisibility(holder.progressBar, View.VISIBLE);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * dir 0 gives true when the image is at minimum scale and the pager cannot scroll further
     * left. dir 2 and 3 (mapped to -1 and 1 vertically) give true when the image is at minimum
     * scale, unless the touch is inside a visible caption that can still scroll that way. Any
     * other dir on a picture page gives false.
     */
    public boolean canScrollDirection(int dir,float y){
        if(PatchProxy.isSupport(new Object[]{Integer.valueOf(dir),Float.valueOf(y)},this,quickRedirect,false,9954,new Class[]{Integer.TYPE,Float.TYPE},Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(dir), Float.valueOf(y)}, this, quickRedirect, false, 9954, new Class[]{Integer.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        PageHolder holder = adapter.getCurrentHolder();
        if(holder != null){
            switch (dir){
                case 0:
                    return holder.imageView.isAtMinScale() && !ViewCompat.canScrollHorizontally(this.viewPager, -1)? true : false;
                case 2:
                    return (!holder.imageView.isAtMinScale() || (this.contentText.isShown() && y >= this.contentLayout.getY() && ViewCompat.canScrollVertically(this.contentText, -1))) ? false : true;
                case 3:
                    return (!holder.imageView.isAtMinScale() || (this.contentText.isShown() && y >= this.contentLayout.getY() && ViewCompat.canScrollVertically(this.contentText, 1))) ? false : true;
                default:
                    return false;
            }
        }
        View currentView = adapter.currentView;
        // The related page keeps its GridHolder as the plain view tag, so it is recognised here,
        // and it gives true only when the grid cannot scroll further in the requested direction.
        if(currentView != null && currentView.getTag() instanceof GridHolder && (dir == 2 || dir == 3)){
            GridHolder gridHolder = (GridHolder)currentView.getTag();
            if(Logger.debug())
                Logger.d("PictureGroupLayout","gridview is can scroll " + ViewCompat.canScrollVertically(gridHolder.gridView,dir == 2 ? -1 : 1));
            return ViewCompat.canScrollVertically(gridHolder.gridView,dir == 2 ? -1 : 1) ? false : true;
        }else if(!this.isAdPage || (dir != 2 && dir != 3)){
            return false;
        }
        return true;
    }

    /**
     * Position 2 of 8 pictures gives 3/8 = 0.375. With no pictures it returns 0 instead of
     * dividing by zero.
     */
    public float getReadPct(){
        if(pageCount > 0){
            return (float) (currentPosition+1) / pageCount;
        }else{
            return 0.0f;
        }
    }

    /**
     * Stores the info, and if the adapter exists adds the related page and then an ad. With a
     * valid embedded model and the feed-ad switch on, an available feed ad wins and the embedded
     * ad is the fallback. Without a valid model the feed ad is requested only when the switch is
     * on, and updateFeedAd ignores a null result.
     */
    public void setBindArticleInfo(ArticleInfo articleInfo){
        if(PatchProxy.isSupport(new Object[]{articleInfo},this,quickRedirect,false,9955,new Class[]{ArticleInfo.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, quickRedirect, false, 9955, new Class[]{ArticleInfo.class}, Void.TYPE);
        }else{
            this.articleInfo = articleInfo;
            if(this.adapter != null){
                this.adapter.updateRelated(articleInfo.galleryItems,articleInfo.galleryLabels);
                if(articleInfo != null && articleInfo.imageRecomInfo != null && articleInfo.imageRecomInfo.isValid()){
                    if(AppData.getInstance4().getAppSettings().isPictureDetailUseWangMengAd()){
                        TTFeedAd feedAd = WangmengPicGroupAdManager.getInstance().getAd(getContext());
                        if(feedAd != null){
                            this.adapter.updateFeedAd(feedAd);
                        }else{
                            this.adapter.updateEmbeddedAd(articleInfo);
                        }
                    }else{
                        this.adapter.updateEmbeddedAd(articleInfo);
                    }
                }else if(AppData.getInstance4().getAppSettings().isPictureDetailUseWangMengAd()){
                    this.adapter.updateFeedAd(WangmengPicGroupAdManager.getInstance().getAd(getContext()));
                }
            }
            updateCaption();
        }
    }

    /**
     * Stored only so setPageVisibility can decide whether to pass user info to the activity.
     */
    public void setArticleDetail(ArticleDetail articleDetail){
        this.articleDetail = articleDetail;
    }

    @Override
    public void onDoubleTap() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9956, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9956, new Class[0], Void.TYPE);
        } else if (this.adapter != null) {
            boolean isDraging = false;
            PageHolder holder = this.adapter.getCurrentHolder();
            if (holder != null && holder.imageView != null) {
                if (!holder.imageView.isAtMinScale()) {
                    isDraging = true;
                }
                if (this.callback != null) {
                    this.callback.onDragStateChanged(isDraging);
                }
            }
        }
    }

    /**
     * True only when the current page has an image that is not at minimum scale. Related and
     * non-image ad pages always give false.
     */
    public boolean isImageZoomed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9957, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9957, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.adapter != null) {
            PageHolder holder = this.adapter.getCurrentHolder();
            if (!(holder == null || holder.imageView == null || holder.imageView.isAtMinScale())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs show_follow_button under the media user id. It falls back to userInfo.user_id when that
     * id is zero or negative, and any exception during the build or the log is swallowed.
     */
    public void reportFollowShown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9958, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9958, new Class[0], Void.TYPE);
        } else if (this.detailModel != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("item_id", this.detailModel.mItemId);
                long mediaUserId = this.detailModel.mediaUserId;
                if (mediaUserId <= 0 && this.detailModel.userInfo != null) {
                    mediaUserId = this.detailModel.userInfo.user_id;
                }
                EventLogger2.onEvent(getContext(), "slide_detail", "show_follow_button", mediaUserId, 0, object);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null or empty event name is dropped. Otherwise it is logged under the slide_detail tag
     * with no extra data.
     */
    public void reportEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 9959, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 9959, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(event)) {
            EventLogger2.onEvent(this.activity, "slide_detail", event);
        }
    }

    public void reportSlideEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 9960, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 9960, new Class[]{String.class}, Void.TYPE);
        } else {
            reportSlideEventAt(event, -1);
        }
    }

    /**
     * Without a bound article both ids are 0. The position key is added only for a non-negative
     * index, so reportSlideEvent, which passes -1, leaves it out.
     */
    public void reportSlideEventAt(String event, int index) {
        if (PatchProxy.isSupport(new Object[]{event, Integer.valueOf(index)}, this, quickRedirect, false, 9961, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, Integer.valueOf(index)}, this, quickRedirect, false, 9961, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(event)) {
            long itemId;
            long groupId;
            if (this.detailModel != null) {
                itemId = this.detailModel.mItemId;
                groupId = this.detailModel.mGroupId;
            } else {
                groupId = 0L;
                itemId = 0L;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("item_id", itemId);
                if (index >= 0) {
                    object.put("position", index);
                }
                EventLogger2.onEvent(this.activity, "slide_detail", event, groupId, 0, object);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when the article has no media info. Auth type, info and verified state are
     * copied from userInfo only when its user_auth_info is non-empty.
     */
    public UserProfile getUserInfoModel() {
        UserProfile userProfile;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9963, new Class[0], UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9963, new Class[0], UserProfile.class);
        }
        userProfile = null;
        if(this.detailModel != null && this.detailModel.mediaInfo != null){
            userProfile = this.detailModel.mediaInfo.toUserInfo();
            if(this.detailModel.userInfo != null && !TextUtils.isEmpty(this.detailModel.userInfo.user_auth_info)){
                userProfile.setAuthType(this.detailModel.userInfo.authType);
                userProfile.setAuthInfo(this.detailModel.userInfo.authInfo);
                userProfile.setAuthenticated(this.detailModel.userInfo.isUserVerified());
            }
        }
        return userProfile;
    }

    /**
     * True only for exactly one label holding at least 3 images. Two labels, or one label with 2
     * images, give false.
     */
    private boolean hasRelatedPictures(List<ArticleInfo.GalleryLabel> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, 9964, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, 9964, new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        return list != null && list.size() == 1 && list.get(0).imageList != null && list.get(0).imageList.size() >= 3;
    }

    /**
     * Sends a v3 event with a fixed obj_id and the group id, so detailModel must be bound. A JSON
     * failure is printed and the event is not sent.
     */
    private void reportGalleryEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, 9965, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, 9965, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("obj_id", "page_detail_gallery_pic");
            object.put("group_id", this.detailModel.mGroupId);
            EventLogger.onEventV3(tag, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards touches on the additional info bar to the pager and opens the link on a short tap.
     */
    private class TouchHandler implements View.OnTouchListener {
        public static ChangeQuickRedirect quickRedirect;
        private float downX;
        private float downY;
        private long downTime;
        private String linkUrl;
        private int touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(PictureDetailLayout.this.getContext()));

        TouchHandler() {}

        public void setLinkUrl(String url) {
            linkUrl = url;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{view, event}, this, quickRedirect, false, 9980, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, quickRedirect, false, 9980, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // Every event goes to the pager first, so horizontal swipes that start on the info row
            // still change pages. The method then always returns true and takes the whole gesture.
            PictureDetailLayout.this.viewPager.dispatchTouchEvent(event);
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                // ACTION_DOWN (0) records where and when the touch started and clears the
                // long-press flag. ACTION_UP (1) opens the link only for a short tap with no long
                // press in between.
                case 0:
                    downX = x;
                    downY = y;
                    PictureDetailLayout.this.isLongPressed = false;
                    downTime = System.currentTimeMillis();
                    break;
                case 1:
                    long currentTimeMillis = System.currentTimeMillis();
                    if (!PictureDetailLayout.this.isLongPressed && isClick(x, y, currentTimeMillis)
                            && PictureDetailLayout.this.touchListener != null) {
                        openLink();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * A tap must end within 100 ms and move less than the paging slop on each axis. With a
         * slop of 16 px, a down at (100, 50) and an up 80 ms later at (104, 52) counts, while the
         * same up at 120 ms does not.
         */
        private boolean isClick(float x, float y, long time) {
            if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y), new Long(time)}, this, quickRedirect, false, 9981, new Class[]{Float.TYPE, Float.TYPE, Long.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y), new Long(time)}, this, quickRedirect, false, 9981, new Class[]{Float.TYPE, Float.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
            }
            return time - downTime < 100L && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop;
        }

        /**
         * Opens the current URL and logs clk_event, and does nothing while no link is set.
         */
        private void openLink() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9982, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9982, new Class[0], Void.TYPE);
            } else if (!TextUtils.isEmpty(linkUrl)) {
                UrlOpener.openUrl(PictureDetailLayout.this.getContext(), linkUrl);
                PictureDetailLayout.this.reportGalleryEvent("clk_event");
            }
        }
    }

    /**
     * onDragStateChanged receives the zoom state from onDoubleTap. Content and page events are
     * part of the same callback object given to setCallback.
     */
    public interface PictureCallback {
        void onContentShown();

        void onContentHidden();

        void onPageSelected(int position, boolean fromUser);

        void onDragStateChanged(boolean dragging);
    }

    /**
     * The next three holders are tags on the single ad or related views, so later calls find the
     * same view parts without looking them up again.
     */
    private class FeedAdHolder {
        PictureAdPageView adView;
    }

    private class AdHolder {
        PictureAdView adView;
    }

    private class GridHolder {
        GridViewWithHeaderAndFooter gridView;
    }

    /**
     * Holds the views of a picture page or of the embedded ad page, stored under the holder tag
     * id. loadFailed is read by setPrimaryItem to retry the load when the page becomes current.
     */
    static class PageHolder {
        public static ChangeQuickRedirect quickRedirect;
        ZoomImageView imageView;
        LinearLayout retryLayout;
        ProgressBar progressBar;
        boolean loadFailed;
        PictureRecommendBorderLayout borderLayout;

        private PageHolder() {}

        /**
         * Shows the image and hides retry when loaded, does the reverse when not, and keeps
         * loadFailed as the inverse. Errors while changing visibility are swallowed.
         */
        void setImageLoaded(boolean loaded) {
            if (PatchProxy.isSupport(new Object[]{new Byte(loaded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10016, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(loaded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10016, new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                loadFailed = !loaded;
                try {
                    ViewUtils.setViewVisibility(imageView, loaded ? 0 : 8);
                    ViewUtils.setViewVisibility(retryLayout, loaded ? 8 : 0);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Page order is pictures, then the ad page when hasAd, then the related page when related
     * items exist. Picture views are pooled and reused, while the ad and related views are single
     * instances kept in fields and built once.
     */
    class PictureAdapter extends PagerAdapter {
        public static ChangeQuickRedirect quickRedirect;
        final PictureDetailLayout detailLayout = PictureDetailLayout.this;
        private View currentView;
        private List<ItemInfoParser> relatedItems;
        RelatedPictureAdapter relatedAdapter;
        View relatedHolderView;
        View relatedGridView;
        PictureAdView adHolder;
        PictureAdPageView relatedPictureView;
        /**
         * Only views from positions below pageCount enter this pool, and only those positions take
         * views from it, so a pooled view is always a picture page.
         */
        private LinkedList<View> recycledViews = new LinkedList<>();
        private List<PictureItem> pictures = new ArrayList<>();
        /**
         * Starts at -1 so the first setPrimaryItem call, even for position 0, always records the
         * page.
         */
        private int primaryPosition = -1;
        LayoutInflater inflater;

        /**
         * An article with no items leaves the list empty and does not touch pageCount.
         */
        public PictureAdapter(Context context, Article article) {
            if (context != null && article != null) {
                inflater = LayoutInflater.from(context);
                if (article.detailItems != null && article.detailItems.size() > 0) {
                    pictures.addAll(article.detailItems);
                    PictureDetailLayout.this.pageCount = pictures.size();
                }
            }
        }

        /**
         * Replaces the list only when the article has items, but notifies the pager either way.
         */
        public void updatePictures(Article article) {
            if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 9983, new Class[]{Article.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 9983, new Class[]{Article.class}, Void.TYPE);
            } else if (article != null) {
                if (article.hasDetailItems()) {
                    pictures.clear();
                    pictures.addAll(article.detailItems);
                    PictureDetailLayout.this.pageCount = pictures.size();
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Does nothing when the model is valid and checkHide returns true. Otherwise a valid model
         * is stored and typed, load_finish is logged and the pager is refreshed. An invalid model
         * only refreshes, and keeps any adModel already set.
         */
        public void updateEmbeddedAd(ArticleInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 9984, new Class[]{ArticleInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 9984, new Class[]{ArticleInfo.class}, Void.TYPE);
            } else if (info.imageRecomInfo == null || !info.imageRecomInfo.isValid()
                    || !info.imageRecomInfo.checkHide(PictureDetailLayout.this.getContext(), "image_recom_ad")) {
                if (info.imageRecomInfo != null && info.imageRecomInfo.isValid()) {
                    PictureDetailLayout.this.adModel = info.imageRecomInfo;
                    // adType set here drives both getAdView and reportAdShown. imageMode 0 gives
                    // 7, the embedded picture page. Otherwise web gives 0, action gives 1 and app
                    // gives 4, all shown by PictureAdView. An unknown type drops the ad and leaves
                    // adType as it was.
                    if (PictureDetailLayout.this.adModel.displayType == 0) {
                        PictureDetailLayout.this.adType = 7;
                    } else {
                        switch (PictureDetailLayout.this.adModel.typeName) {
                            case "web":
                                PictureDetailLayout.this.adType = 0;
                                break;
                            case "action":
                                PictureDetailLayout.this.adType = 1;
                                PictureDetailLayout.this.isActionAd = true;
                                break;
                            case "app":
                                PictureDetailLayout.this.adType = 4;
                                PictureDetailLayout.this.isActionAd = true;
                                break;
                            default:
                                PictureDetailLayout.this.adModel = null;
                                notifyDataSetChanged();
                                return;
                        }
                    }
                    // The load is logged only after a known type was assigned. The unknown-type
                    // branch has already returned.
                    AdEventLogger.onEvent(PictureDetailLayout.this.activity, "embeded_ad", "load_finish",
                            PictureDetailLayout.this.adModel.mId, 0L, PictureDetailLayout.this.adModel.mLogExtra, 1);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * A null ad is ignored. Interaction types 4 and 5 mark an action ad. adType becomes 10001
         * even when an embedded model was set earlier, so getAdView shows the feed ad view.
         */
        public void updateFeedAd(TTFeedAd ad) {
            if (PatchProxy.isSupport(new Object[]{ad}, this, quickRedirect, false, 9985, new Class[]{TTFeedAd.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ad}, this, quickRedirect, false, 9985, new Class[]{TTFeedAd.class}, Void.TYPE);
            } else if (ad != null) {
                switch (ad.getInteractionType()) {
                    case 4:
                        PictureDetailLayout.this.isActionAd = true;
                        break;
                    case 5:
                        PictureDetailLayout.this.isActionAd = true;
                        break;
                    default:
                        break;
                }
                PictureDetailLayout.this.feedAd = ad;
                PictureDetailLayout.this.adType = 10001;
                notifyDataSetChanged();
            }
        }

        /**
         * Needs an activity, a bound article and a non-empty item list. The related adapter is
         * created once and gets new items on later calls. Its "more" entry is set only when
         * hasRelatedPictures holds, and cleared on an update otherwise.
         */
        public void updateRelated(List<ItemInfoParser> items, List<ArticleInfo.GalleryLabel> labels) {
            if (PatchProxy.isSupport(new Object[]{items, labels}, this, quickRedirect, false, 9986, new Class[]{List.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{items, labels}, this, quickRedirect, false, 9986, new Class[]{List.class, List.class}, Void.TYPE);
            } else if (PictureDetailLayout.this.activity != null && PictureDetailLayout.this.detailModel != null && items != null
                    && items.size() != 0) {
                if (relatedAdapter == null) {
                    relatedAdapter = new RelatedPictureAdapter(PictureDetailLayout.this.activity, items,
                            PictureDetailLayout.this.detailModel, 2);
                    if (PictureDetailLayout.this.hasRelatedPictures(labels)) {
                        relatedAdapter.setMoreInfo(labels.get(0));
                    }
                } else {
                    relatedAdapter.setItems(items);
                    if (PictureDetailLayout.this.hasRelatedPictures(labels)) {
                        relatedAdapter.setMoreInfo(labels.get(0));
                    } else {
                        relatedAdapter.setMoreInfo(null);
                    }
                }
                // A non-empty relatedItems list makes getCount add the related page, which is why
                // the notify follows.
                relatedItems = items;
                if (PictureDetailLayout.this.adapter != null) {
                    PictureDetailLayout.this.adapter.notifyDataSetChanged();
                }
                PictureDetailLayout.this.updateCaption();
            }
        }

        /**
         * Resumes the related adapter when active and pauses it otherwise. This does nothing
         * before any related items arrive.
         */
        public void setActive(boolean active) {
            if (PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9987, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9987, new Class[]{Boolean.TYPE}, Void.TYPE);
            } else if (relatedAdapter != null) {
                relatedAdapter.setMoreEnabled(active);
                if (active) {
                    relatedAdapter.onResume();
                } else {
                    relatedAdapter.onPause();
                }
            }
        }

        /**
         * Picture count, plus one for related items, plus one for an ad. Eight pictures with both
         * give 10 pages.
         */
        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9988, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9988, new Class[0], Integer.TYPE)).intValue();
            }
            if (pictures == null) {
                return 0;
            }
            int count = pictures.size();
            if (relatedItems != null && relatedItems.size() > 0) {
                count++;
            }
            if (PictureDetailLayout.this.hasAd()) {
                count++;
            }
            return count;
        }

        public int getPictureCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9989, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9989, new Class[0], Integer.TYPE)).intValue();
            }
            return pictures != null ? pictures.size() : 0;
        }

        /**
         * Compares against the picture count, so a negative position or any ad or related position
         * gives false.
         */
        public boolean isLastPicture(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 9990, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 9990, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            return position >= 0 && position == getPictureCount() - 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the position stored on the view, so existing pages stay in place on
         * notifyDataSetChanged. Untagged objects get -2 (POSITION_NONE) and are rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 9991, new Class[]{Object.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 9991, new Class[]{Object.class}, Integer.TYPE)).intValue();
            }
            Object position = null;
            if (object instanceof View) {
                position = ((View) object).getTag(R.id.picture_detail_item_position);
            }
            return position instanceof Integer ? ((Integer) position).intValue() : -2;
        }

        /**
         * Reuses a pooled view only for picture positions, so ad and related pages always get null
         * and build or return their single view. Removing the view before adding it keeps the same
         * related or ad view, if already a child, from being added twice.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 9992, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 9992, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            View view = createPage(position < PictureDetailLayout.this.pageCount && !recycledViews.isEmpty() ? recycledViews.removeFirst() : null, position, container);
            container.removeView(view);
            container.addView(view);
            view.setTag(R.id.picture_detail_item_position, Integer.valueOf(position));
            return view;
        }

        /**
         * Removes the page from the container, and pools it only when it came from a picture
         * position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 9993, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 9993, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
                if (position < PictureDetailLayout.this.pageCount) {
                    recycledViews.add(view);
                }
            }
        }

        /**
         * Returns null for a negative or out-of-range position instead of throwing.
         */
        public PictureItem getPicture(int position) {
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 9994, new Class[]{Integer.TYPE}, PictureItem.class)
                    ? (PictureItem) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 9994, new Class[]{Integer.TYPE}, PictureItem.class)
                    : pictures != null && position < pictures.size() && position >= 0 ? pictures.get(position) : null;
        }

        /**
         * ViewPager calls this repeatedly for the same page, so work runs only when the position
         * changes. It then raises maxPosition, records the current view, and reloads the image if
         * the last load failed and the network is now up.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 9995, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 9995, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else if (primaryPosition != position && object instanceof View) {
                primaryPosition = position;
                PictureDetailLayout.this.maxPosition = position <= PictureDetailLayout.this.maxPosition ? PictureDetailLayout.this.maxPosition : position;
                currentView = (View) object;
                PageHolder holder = getCurrentHolder();
                if (holder != null && holder.loadFailed && NetworkUtils2.isNetworkAvailable(PictureDetailLayout.this.activity)) {
                    PictureDetailLayout.this.reloadImage(holder.retryLayout);
                }
            }
        }

        /**
         * Non-null only for views tagged with a PageHolder, which are picture pages and the
         * embedded ad page.
         */
        PageHolder getCurrentHolder() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9996, new Class[0], PageHolder.class)) {
                return (PageHolder) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9996, new Class[0], PageHolder.class);
            }
            if (currentView == null) {
                return null;
            }
            Object tag = currentView.getTag(R.id.picture_detail_holder_tag);
            return tag instanceof PageHolder ? (PageHolder) tag : null;
        }

        /**
         * Builds the page for the type getPageType gives. Types 0 and 1 both use the picture view.
         */
        private View createPage(View convertView, int position, ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 9997, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 9997, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class);
            }
            switch (getPageType(position)) {
                case 2:
                    return getAdView(convertView, position, container);
                case 3:
                    return getRelatedView(container);
                default:
                    return getPictureView(convertView, position, container);
            }
        }

        /**
         * 0: first picture, 1: other picture, 2: ad page, 3: related pictures page.
         */
        public int getPageType(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 9998, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 9998, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            }
            int type = 0;
            int count = PictureDetailLayout.this.pageCount;
            boolean hasAd = PictureDetailLayout.this.hasAd();
            if (hasAd) {
                count++;
            }
            if (position != 0) {
                // Count is pageCount plus the ad. With 5 pictures and an ad, count is 6: position
                // 5 gives 2 (ad) and 6 gives 3 (related). Without an ad, position 5 gives 3.
                // Related items are not checked here.
                type = hasAd && position == count - 1 ? 2 : position == count ? 3 : 1;
            }
            return type;
        }

        /**
         * Builds the related page once. With more than one gallery label a PictureTagHeader
         * becomes the grid header and is kept as relatedGridView. Otherwise the grid loses its
         * margins and gets blank header and footer spacers. Every call rebinds the adapter,
         * category key, grid and recycler listener.
         */
        private View getRelatedView(ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{container}, this, quickRedirect, false, 9999, new Class[]{ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container}, this, quickRedirect, false, 9999, new Class[]{ViewGroup.class}, View.class);
            }
            GridHolder holder;
            if (relatedHolderView == null) {
                relatedHolderView = inflater.inflate(R.layout.picture_detail_related_image_layout, container, false);
                holder = new GridHolder();
                holder.gridView = relatedHolderView.findViewById(R.id.related_picture_gridview);
                if (PictureDetailLayout.this.articleInfo != null && PictureDetailLayout.this.articleInfo.galleryLabels != null
                        && PictureDetailLayout.this.articleInfo.galleryLabels.size() > 1) {
                    // The last argument is true when there are more than 4 gallery items.
                    ViewGroup header = new PictureTagHeader(PictureDetailLayout.this.activity, holder.gridView, PictureDetailLayout.this.articleInfo.galleryLabels, 1,
                            PictureDetailLayout.this.articleInfo.galleryItems != null && PictureDetailLayout.this.articleInfo.galleryItems.size() > 4).getView();
                    holder.gridView.addHeaderView(header);
                    relatedGridView = header;
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.gridView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    holder.gridView.setLayoutParams(layoutParams);
                    View headerSpace = new View(PictureDetailLayout.this.activity);
                    View footerSpace = new View(PictureDetailLayout.this.activity);
                    // Spacers span the full width (-1, MATCH_PARENT) and are as tall as the title
                    // bar minus the related-picture gap, so the grid clears the bar at both ends.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,
                            PictureDetailLayout.this.resources.getDimensionPixelOffset(R.dimen.pic_detail_title_bar_height)
                            - PictureDetailLayout.this.resources.getDimensionPixelOffset(R.dimen.pic_detail_related_picture_vertical_gap));
                    headerSpace.setLayoutParams(params);
                    footerSpace.setLayoutParams(params);
                    holder.gridView.addHeaderView(headerSpace);
                    holder.gridView.addFooterView(footerSpace);
                }
                relatedHolderView.setTag(holder);
            } else {
                holder = (GridHolder) relatedHolderView.getTag();
            }
            if (holder != null && relatedAdapter != null) {
                holder.gridView.setAdapter(relatedAdapter);
                if (PictureDetailLayout.this.detailModel != null && PictureDetailLayout.this.activity != null) {
                    relatedAdapter.setCategoryKey(ArticleUtils.buildItemKey(PictureDetailLayout.this.detailModel.mGroupId,
                            PictureDetailLayout.this.detailModel.mItemId));
                    relatedAdapter.setGridView(holder.gridView);
                    holder.gridView.setRecyclerListener(relatedAdapter);
                    if (PictureDetailLayout.this.activity instanceof LifecycleActivity) {
                        LifecycleActivity lifecycleActivity = PictureDetailLayout.this.activity;
                        // Unregisters before registering, so calling getRelatedView again does not
                        // stack registrations of the same adapter.
                        lifecycleActivity.unregisterLifeCycleMonitor(relatedAdapter);
                        lifecycleActivity.registerLifeCycleMonitor(relatedAdapter);
                    }
                }
            }
            return relatedHolderView;
        }

        /**
         * Inflates a new page with its holder or reuses a pooled one. Retry is hidden and progress
         * shown before every bind, so a reused view does not keep a stale error. The image is
         * loaded and the click and long-press listeners set only for a valid ImageInfo at that
         * position.
         */
        private View getPictureView(View convertView, int position, ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 10000, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 10000, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class);
            }
            View view;
            PageHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.picture_detail_item, container, false);
                holder = new PageHolder();
                holder.imageView = view.findViewById(R.id.zoomimageview);
                holder.retryLayout = view.findViewById(R.id.picture_item_retry_layout);
                holder.progressBar = view.findViewById(R.id.picture_item_progress_bar);
                view.setTag(R.id.picture_detail_holder_tag, holder);
                view.setTag(R.id.picture_detail_item_position, Integer.valueOf(position));
                holder.retryLayout.setOnClickListener(PictureDetailLayout.this.retryClickListener);
            } else {
                Object tag = convertView.getTag(R.id.picture_detail_holder_tag);
                holder = tag instanceof PageHolder ? (PageHolder) tag : null;
                view = convertView;
            }
            if (holder != null) {
                if (holder.imageView != null) {
                    holder.imageView.setDoubleTapListener(PictureDetailLayout.this);
                }
                ViewUtils.setViewVisibility(holder.retryLayout, View.GONE);
                ViewUtils.setViewVisibility(holder.progressBar, View.VISIBLE);
                PictureItem item = getPicture(position);
                ImageInfo imageInfo = item != null ? item.image : null;
                if (holder.imageView != null && imageInfo != null && imageInfo.isValid()) {
                    loadImage(holder, imageInfo);
                    holder.imageView.setMyOnClickListener(PictureDetailLayout.this.pictureClickListener);
                    // The long-press listener keeps this page's position, so a reused view gets a
                    // listener for its new position.
                    holder.imageView.setOnLongClickListener(new PictureLongClickListener(this, position));
                }
            }
            return view;
        }

        /**
         * Types 0, 1 and 4 use the single PictureAdView, 7 the embedded image page and 10001 the
         * feed ad view. Any other adType returns null.
         */
        private View getAdView(View convertView, int position, ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 10001, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 10001, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class);
            }
            View view = null;
            switch (PictureDetailLayout.this.adType) {
                case 0:
                case 1:
                case 4:
                    view = getAdDetailView();
                    break;
                case 7:
                    view = getEmbeddedAdView(convertView, position, container);
                    break;
                case 10001:
                    view = getFeedAdView();
                    break;
                default:
                    break;
            }
            return view;
        }

        /**
         * Returns convertView as is when no embedded model is set. Since ad positions are never
         * below pageCount, instantiateItem passes null here and a new page is inflated each time.
         * The border shows, with a LastPageClickListener, only when the related adapter has items,
         * and the image is fit to width.
         */
        private View getEmbeddedAdView(View convertView, int position, ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 10002, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{convertView, new Integer(position), container}, this, quickRedirect, false, 10002, new Class[]{View.class, Integer.TYPE, ViewGroup.class}, View.class);
            }
            if (PictureDetailLayout.this.adModel == null) {
                return convertView;
            }
            View view;
            PageHolder holder = null;
            if (convertView == null) {
                view = inflater.inflate(R.layout.picture_detail_recommend, container, false);
                holder = new PageHolder();
                holder.imageView = view.findViewById(R.id.zoomimageview);
                holder.retryLayout = view.findViewById(R.id.picture_item_retry_layout);
                holder.progressBar = view.findViewById(R.id.picture_item_progress_bar);
                holder.borderLayout = view.findViewById(R.id.picture_recom_border);
                view.setTag(R.id.picture_detail_holder_tag, holder);
                view.setTag(R.id.picture_detail_item_position, Integer.valueOf(position));
                holder.retryLayout.setOnClickListener(PictureDetailLayout.this.retryClickListener);
            } else {
                Object tag = convertView.getTag(R.id.picture_detail_holder_tag);
                if (tag instanceof PageHolder) {
                    holder = (PageHolder) tag;
                }
                view = convertView;
            }
            if (holder != null) {
                ViewUtils.setViewVisibility(holder.retryLayout, View.GONE);
                ViewUtils.setViewVisibility(holder.progressBar, View.VISIBLE);
                ViewUtils.setViewVisibility(holder.borderLayout, View.GONE);
                ImageInfo imageInfo = PictureDetailLayout.this.adModel.image;
                loadImage(holder, imageInfo);
                holder.imageView.setMyOnClickListener(new RecommendAdClickListener(this));
                holder.imageView.setOnLongClickListener(new ImageLongClickListener(this, imageInfo));
                if (relatedAdapter != null && relatedAdapter.getCount() > 0) {
                    ViewUtils.setViewVisibility(holder.borderLayout, View.VISIBLE);
                    holder.borderLayout.setOnClickListener(new LastPageClickListener(this));
                }
                holder.imageView.setFitToWidth(true);
            }
            return view;
        }

        /**
         * The ad view is created once, so the action flag and the has-related flag given to its
         * constructor are fixed at first build. Later calls only rebind the current adModel and
         * reset the border click listener.
         */
        private View getAdDetailView() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10003, new Class[0], View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10003, new Class[0], View.class);
            }
            AdHolder holder;
            if (adHolder == null) {
                holder = new AdHolder();
                adHolder = new PictureAdView(PictureDetailLayout.this.activity, PictureDetailLayout.this.isActionAd,
                        relatedAdapter != null && relatedAdapter.getCount() > 0);
                holder.adView = adHolder;
                adHolder.setTag(holder);
            } else {
                Object tag = adHolder.getTag();
                holder = tag instanceof AdHolder ? (AdHolder) tag : null;
            }
            if (holder != null) {
                holder.adView.bindData(PictureDetailLayout.this.adModel);
                if (holder.adView.borderLayout != null) {
                    holder.adView.borderLayout.setOnClickListener(new JumpToLastPageClickListener(this));
                }
            }
            return adHolder;
        }

        /**
         * Same single-instance pattern for the feed ad: created once with the flags at that time,
         * then rebound to the current feedAd on every call.
         */
        private View getFeedAdView() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10004, new Class[0], View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10004, new Class[0], View.class);
            }
            FeedAdHolder holder;
            if (relatedPictureView == null) {
                holder = new FeedAdHolder();
                relatedPictureView = new PictureAdPageView(PictureDetailLayout.this.activity, PictureDetailLayout.this.isActionAd,
                        relatedAdapter != null && relatedAdapter.getCount() > 0);
                holder.adView = relatedPictureView;
                relatedPictureView.setTag(holder);
            } else {
                Object tag = relatedPictureView.getTag();
                holder = tag instanceof FeedAdHolder ? (FeedAdHolder) tag : null;
            }
            if (holder != null) {
                holder.adView.bindAd(PictureDetailLayout.this.feedAd);
                if (holder.adView.borderLayout != null) {
                    holder.adView.borderLayout.setOnClickListener(new LastPageGuardClickListener(this));
                }
            }
            return relatedPictureView;
        }

        /**
         * Builds a Fresco controller that plays animations, keeps the last image when a load fails
         * and shows the first available request, passing the old controller so it can be reused. A
         * null info or an unconvertible image loads nothing and leaves the progress bar as it was.
         */
        private void loadImage(PageHolder holder, ImageInfo info) {
            if (PatchProxy.isSupport(new Object[]{holder, info}, this, quickRedirect, false, 10005, new Class[]{PageHolder.class, ImageInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, info}, this, quickRedirect, false, 10005, new Class[]{PageHolder.class, ImageInfo.class}, Void.TYPE);
            } else if (info != null) {
                Image image = ImageInfoUtils.toImage(info);
                if (image != null) {
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true).setRetainImageOnFailure(true).setFirstAvailableImageRequests(FrescoImageLoader.createRequests(image));
                    if (holder.imageView.getController() != null) {
                        builder.setOldController(holder.imageView.getController());
                    }
                    holder.imageView.setController(builder.build());
                    holder.imageView.setFitToScreen(true);
                    // The PictureLoadCallback given to setHierarchy keeps this holder, so load
                    // results for this page go back to its holder.
                    holder.imageView.setHierarchy(new PictureLoadCallback(this, holder));
                }
            }
        }
    }
}
