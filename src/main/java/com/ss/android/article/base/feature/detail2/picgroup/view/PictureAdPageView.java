/*
 * Renders one feed ad from the ad SDK as a page in a picture gallery. bindAd picks a binding by
 * the ad's interaction type: 5 goes to bindActionAd, 4 to bindAppAd, anything else to bindImageAd.
 * Each binding fills the title and the first image. A false result, as when the ad has no images,
 * hides the page; success registers the views with the ad for interaction. The action button in
 * the creative area switches between an idle style and a progress style through
 * updateActionButton, and animateAlpha and setTransitionProgress move and fade the same child
 * views while the gallery pages between items.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class PictureAdPageView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private AsyncImageView imageView;
    /**
     * The creative container and the views found inside it stay null when the layout has no
     * creative-area stub.
     */
    private ViewGroup creativeContainer;            //创意容器
    private RelativeLayout creativeArea;       //创意区域
    private TextView sourceView;
    private FrameLayout creativeButton;        //下载进度按钮
    private ProgressBar progressBar;
    private TextView actionButtonText;
    /**
     * Set only when the page is built with showBorder; every use checks for null.
     */
    @Nullable
    PictureNewAdBorderLayout borderLayout;
    /**
     * Last ad passed to bindAd or a bind method, kept even when binding fails; registerInteraction
     * and isDownloadType read it.
     */
    private TTFeedAd feedAd;

    public PictureAdPageView(Context context, boolean isInfoblock, boolean showBorder) {
        super(context);
        initViews(isInfoblock, showBorder);
    }

    public void initViews(boolean isInfoblock, boolean showBorder) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // rest is skipped; every method below starts with the same check.
        if (PatchProxy.isSupport(new Object[]{new Byte(isInfoblock ? (byte) 1 : (byte) 0), new Byte(showBorder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10053, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isInfoblock ? (byte) 1 : (byte) 0), new Byte(showBorder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10053, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Inflates the layout straight into this view, so the ids below are looked up among its
        // own children.
        inflate(getContext(), R.layout.picture_detail_ad_page, this);
        titleView = findViewById(R.id.ad_title);
        imageView = findViewById(R.id.ad_pic);
        borderLayout = showBorder ? (PictureNewAdBorderLayout) findViewById(R.id.picture_recom_border) : null;
        // The creative area is inflated from its stub here, once, so its views exist before any ad
        // is bound, even if they stay hidden for plain image ads.
        ViewStub stub = findViewById(R.id.stub_ad_creative_area);
        if (stub != null) {
            creativeContainer = (ViewGroup) stub.inflate();
            creativeArea = creativeContainer.findViewById(R.id.ad_creative_area);
            sourceView = creativeContainer.findViewById(R.id.ad_source);
            creativeButton = creativeContainer.findViewById(R.id.ad_creative_btn);
            progressBar = creativeContainer.findViewById(R.id.ad_progress_bar);
            actionButtonText = creativeContainer.findViewById(R.id.ad_btn_tv);
        }
    }

    public void bindAd(final TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 10054, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 10054, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        // A null ad leaves the page showing whatever was bound before.
        if (ad == null) return;
        feedAd = ad;
        boolean success;
        if (ad.getInteractionType() == 5) {
            success = bindActionAd(ad);
        } else if (ad.getInteractionType() == 4) {
            //App应用
            success = bindAppAd(ad);
        } else {
            success = bindImageAd(ad);
        }
        // Success registers the title, image and creative area with the ad; failure hides the
        // whole page.
        if (success) {
            registerInteraction();
        } else {
            setVisibility(GONE);
        }
    }

    private boolean bindImageAd(final TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 10055, new Class[]{TTFeedAd.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 10055, new Class[]{TTFeedAd.class}, Boolean.TYPE);
        }
        if (ad == null) return false;

        // Stored before the image check, so a failed bind still replaces the ad that
        // isDownloadType sees.
        feedAd = ad;
        ViewUtils.setViewVisibility(titleView, View.VISIBLE);
        ViewUtils.setViewVisibility(imageView, View.VISIBLE);
        // Plain image ads have no action button, so the creative area is hidden; these visibility
        // changes happen even if the image check below fails.
        ViewUtils.setViewVisibility(creativeArea, View.GONE);
        List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(ad);
        if (imageInfos == null || imageInfos.isEmpty()) {
            return false;
        }
        // Only the first image is loaded, through loadImageFitWidth with 15 dp converted to pixels
        // as the last argument.
        ImageInfoUtils.loadImageFitWidth(getContext(), imageView, imageInfos.get(0),
                (int) ViewUtils.dipToPx(getContext(), 15));

        ViewUtils.setText(titleView, ad.getTitle());
        return true;
    }

    private boolean bindActionAd(final TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 10056, new Class[]{TTFeedAd.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 10056, new Class[]{TTFeedAd.class}, Boolean.TYPE);
        }
        if (ad == null) return false;
        feedAd = ad;
        ViewUtils.setViewVisibility(titleView, View.VISIBLE);
        ViewUtils.setViewVisibility(imageView, View.VISIBLE);
        // Action ads show the creative area with the ad's source and a fixed label from resources.
        ViewUtils.setViewVisibility(creativeArea, View.VISIBLE);
        List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(ad);
        if (imageInfos == null || imageInfos.isEmpty()) {
            return false;
        }
        ImageInfoUtils.loadImageFitWidth(getContext(), imageView, imageInfos.get(0),
                (int) ViewUtils.dipToPx(getContext(), 15));

        ViewUtils.setText(titleView, ad.getTitle());
        ViewUtils.setText(sourceView, ad.getSource());
        // setActionText puts the button in its idle style with no progress.
        setActionText(getResources().getString(R.string.actionad_action_text));
        return true;
    }

    private boolean bindAppAd(final TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 10057, new Class[]{TTFeedAd.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 10057, new Class[]{TTFeedAd.class}, Boolean.TYPE);
        }
        if (ad == null) return false;
        feedAd = ad;
        ViewUtils.setViewVisibility(titleView, View.VISIBLE);
        ViewUtils.setViewVisibility(imageView, View.VISIBLE);
        ViewUtils.setViewVisibility(creativeArea, View.VISIBLE);
        List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(ad);
        if (imageInfos == null || imageInfos.isEmpty()) {
            return false;
        }
        ImageInfoUtils.loadImageFitWidth(getContext(), imageView, imageInfos.get(0),
                (int) ViewUtils.dipToPx(getContext(), 15));

        ViewUtils.setText(titleView, ad.getTitle());
        ViewUtils.setText(sourceView, ad.getSource());
        // Unlike bindActionAd, no label is set here; the ad's download listener is given this page
        // instead.
        bindDownloadListener(ad);
        return true;
    }

    private void bindDownloadListener(final TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 10058, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 10058, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        if (ad == null) return;
        ad.setDownloadListener(new AppDownloadListener(this));
    }

    /**
     * Called only from bindAd after a bind returned true, when feedAd has just been set.
     */
    private void registerInteraction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10059, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10059, new Class[0], Void.TYPE);
            return;
        }
        // Both lists depend on creativeArea: without the stub, no creative views are registered
        // and the click list is passed as null; with it, title and image are creative views and
        // the creative area is the click view.
        List<View> creativeViews = new ArrayList<>();
        if (creativeArea != null) {
            creativeViews.add(titleView);
        }
        if (creativeArea != null) {
            creativeViews.add(imageView);
        }
        List<View> clickViews = new ArrayList<>();
        if (creativeArea != null) {
            clickViews.add(creativeArea);
        } else {
            clickViews = null;
        }
        // The whole page is the container, and PictureAdInteractionListener gets this page.
        feedAd.registerViewForInteraction(this, creativeViews, clickViews, new PictureAdInteractionListener(this));
    }

    /**
     * Logs one event with the ad's title, image mode and interaction type plus the caller's
     * position and action strings; a null ad logs nothing.
     */
    public void sendAdEvent(TTFeedAd ad, String position, String action) {
        if (PatchProxy.isSupport(new Object[]{ad, position, action}, this, changeQuickRedirect, false, 10060, new Class[]{TTFeedAd.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, position, action}, this, changeQuickRedirect, false, 10060, new Class[]{TTFeedAd.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (ad == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", ad.getTitle());
        bundle.putInt("ad_image_model", ad.getImageMode());
        bundle.putInt("ad_Interaction", ad.getInteractionType());
        bundle.putString("position", position);
        bundle.putString("action", action);
        EventLogger.onEvent("wang_memg_ad_event", bundle);
    }

    private void setActionText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 10061, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 10061, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Always the idle style: not downloading, progress 0.
        updateActionButton(false, 0, text);
    }

    /**
     * Switches the action button between a progress style and an idle style. For example, (true,
     * 40, null) keeps the current label, shows the bar at 40 and clears the button background,
     * while (false, 0, text) hides the bar and restores the start background.
     */
    void updateActionButton(boolean isDownloading, int progress, CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDownloading ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, changeQuickRedirect, false, 10062, new Class[]{Boolean.TYPE, Integer.TYPE, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDownloading ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, changeQuickRedirect, false, 10062, new Class[]{Boolean.TYPE, Integer.TYPE, CharSequence.class}, Void.TYPE);
            return;
        }
        // Null or empty text leaves the current label as it is.
        if (!TextUtils.isEmpty(text)) {
            ViewUtils.setText(actionButtonText, text);
        }
        if (isDownloading) {
            ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
            progressBar.setProgress(progress);
            actionButtonText.setTextColor(getResources().getColorStateList(R.color.ssxinzi8_selector));
            ViewUtils.setBackgroundResource(creativeButton, getResources(), R.color.transparent);
        } else {
            ViewUtils.setViewVisibility(progressBar, View.GONE);
            actionButtonText.setTextColor(getResources().getColorStateList(R.color.ssxinzi6_selector));
            ViewUtils.setBackgroundDrawable(creativeButton, getResources().getDrawable(R.drawable.ad_action_btn_begin_bg));
        }
    }

    /**
     * Attach, detach and touch dispatch behave as in the superclass unless a replacement is
     * registered.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10063, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10063, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10064, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10064, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
    }

    public void animateAlpha(float alpha, int offset) {
        if (PatchProxy.isSupport(new Object[]{new Float(alpha), new Integer(offset)}, this, changeQuickRedirect, false, 10065, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha), new Integer(offset)}, this, changeQuickRedirect, false, 10065, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // No duration is set for the page's own fade; only the children below are given 200 ms.
        animate().alpha(alpha);
        if (this.titleView != null) {
            // Math.abs makes offsets of -30 and 30 both slide down by 30, unlike
            // setTransitionProgress, which keeps the sign. The title fades with the page, while
            // the image slides but does not fade.
            this.titleView.animate().setDuration(200L).translationY(Math.abs(offset)).alpha(alpha);
        }
        if (imageView != null) {
            imageView.animate().setDuration(200L).translationY(Math.abs(offset));
        }
        // (int) alpha truncates, so 1.0 gives 1 and an opaque border, while 0.99 or 0.5 give 0 and
        // a fully transparent one.
        if (borderLayout != null) {
            // 仅当alpha为1时边框不透明
            borderLayout.setAlpha(((int) alpha) & 1);
        }
        // Only interaction types 4 and 5 bind with the creative area visible, so it is moved only
        // for them.
        if (isDownloadType() && creativeArea != null) {
            creativeArea.animate().setDuration(200L).translationY(Math.abs(offset)).alpha(alpha);
        }
    }

    /**
     * True only for interaction types 5 and 4, the two that bind with the creative area shown;
     * false when no ad has been bound.
     */
    public boolean isDownloadType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10066, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10066, new Class[0], Boolean.TYPE);
        }
        return feedAd != null && (feedAd.getInteractionType() == 5 || feedAd.getInteractionType() == 4);
    }

    /**
     * Sets the same properties as animateAlpha at once, without animation; offset is used with its
     * sign, and the page's own alpha is not touched.
     */
    public void setTransitionProgress(float alpha, int offset) {
        if (PatchProxy.isSupport(new Object[]{new Float(alpha), new Integer(offset)}, this, changeQuickRedirect, false, 10067, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha), new Integer(offset)}, this, changeQuickRedirect, false, 10067, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (titleView != null) {
            titleView.setAlpha(alpha);
            titleView.setTranslationY(offset);
        }
        if (borderLayout != null) {
            borderLayout.setAlpha(((int) alpha) & 1);
        }
        if (isDownloadType() && creativeArea != null) {
            creativeArea.setAlpha(alpha);
            creativeArea.setTranslationY(offset);
        }
        if (imageView != null) {
            imageView.setTranslationY(offset);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 10068, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 10068, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        return super.dispatchTouchEvent(event);
    }
}
