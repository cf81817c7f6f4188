/*
 * Renders an SDK feed ad inside a related-video list cell, reusing the base holder's views.
 * bindView must run first so the root and the two extra text views are found. bindAd then stores
 * the ad, fills the title, and lays out images through bindContent and resolveImageMode. It sets
 * up the action label through bindClick or inflateLargeImage depending on the ad's interaction
 * type, reapplies theme, and registers the title layout and action label with the SDK.
 * RelatedAppDownloadListener later rewrites the label through setActionText, setActionTextRes and
 * formatProgress; article binding and item clicks are switched off.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class RelatedAdViewHolder extends RelatedVideoViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in bindAd. bindContent, bindClick, inflateLargeImage and setSourceText read
     * it, so they must run after that assignment.
     */
    private TTFeedAd feedAd;

    /**
     * True for interaction types 4 and 5. It picks bindClick over inflateLargeImage and picks the
     * label and tag colors in refreshTheme.
     */
    private boolean isInteractive;

    private View rootView;
    /**
     * Package-visible because RelatedAppDownloadListener writes to it directly; it is also the
     * only creative view registered with the SDK.
     */
    TextView creativeAdTv;
    /**
     * Secondary label beside the action label for progress or completion text; shown and hidden
     * through setSubLabelVisible.
     */
    private TextView appDownloadProTv;

    public RelatedAdViewHolder(Context context, DisplayHelper displayHelper, ImageLoader imageLoader, ImageLoader secondaryImageLoader,
                               int imageWidth, int imageHeight, int cellLayoutStyle, int listType, SuggestionAdapter relatedSection) {
        super(context, displayHelper, imageLoader, secondaryImageLoader, imageWidth, imageHeight, cellLayoutStyle, listType, relatedSection);
        // Ad thumbnails use a 190:124 width-to-height ratio in integer math: a width of 190 gives
        // 124, and a width of 100 gives 12400 / 190 = 65 after truncation.
        this.imageHeight = this.imageWidth * 124 / 190;
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11385, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11385, new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.bindView(view);
        // Kept so bindAd can force the cell visible on each bind.
        rootView = view;
        creativeAdTv = view.findViewById(R.id.creative_ad_tv);
        appDownloadProTv = view.findViewById(R.id.app_download_pro_tv);
    }

    /**
     * Article data binding is turned off; content comes only from bindAd.
     */
    @Override
    public void bindData(AdWrapper adWrapper, long userRepinTime, int position) {
        // Ignored.
    }

    public void bindAd(TTFeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, changeQuickRedirect, false, 11386, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, changeQuickRedirect, false, 11386, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        this.feedAd = feedAd;
        rootView.setVisibility(View.VISIBLE);
        titleView.setText(feedAd.getTitle());
        DetailViewStyler.applyTextColorWithFallback(3, titleView, resources.getColor(R.color.ssxinzi1));
        // Runs after feedAd is assigned because it reads the ad's image mode and image list.
        bindContent();

        int interactionType = feedAd.getInteractionType();
        // Types 4 and 5 get the compact icon-and-text label from bindClick. Any other type goes
        // through inflateLargeImage, whose fallback branch hides the label.
        isInteractive = interactionType == 4 || interactionType == 5;
        if (isInteractive) {
            bindClick();
        } else {
            inflateLargeImage();
        }
        // Size, padding and theme are applied after the label setup; refreshTheme reads the
        // isInteractive value set above.
        updateTextSize();
        updateTitlePadding();
        refreshTheme();
        // Zeroes the horizontal title padding and keeps the top and bottom padding.
        titleLayout.setPadding(0, titleLayout.getPaddingTop(), 0, titleLayout.getPaddingBottom());
        rightVideoTime.setDrawable((Drawable) null, false);
        ViewUtils.setViewVisibility(commentCountView, View.GONE);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(titleLayout);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(creativeAdTv);
        // The title layout serves as both the container and the only click view, and creativeAdTv
        // as the only creative view. The SDK reports events back through a new
        // RelatedAdInteractionListener.
        feedAd.registerViewForInteraction(titleLayout, clickViews, creativeViews, new RelatedAdInteractionListener(this));
    }

    /**
     * Item clicks are ignored here; ad clicks reach the SDK through the registration in bindAd.
     */
    @Override
    public void onItemClick(View v) {
        // Ignored.
    }

    /**
     * Writes ignoreRatio, useMultiMode and useLargeMode into ratio[0], ratio[1] and ratio[2], so
     * ratio needs at least three slots. Image mode 4 selects multi mode and turns large mode off;
     * any other mode keeps large mode. The returned imageMode is 0 unless the call is dispatched.
     */
    public int resolveImageMode(TTFeedAd feedAd, boolean[] ratio) {
        int imageMode = 0;
        if (PatchProxy.isSupport(new Object[]{feedAd, ratio}, this, changeQuickRedirect, false, 11387, new Class[]{TTFeedAd.class, boolean[].class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{feedAd, ratio}, this, changeQuickRedirect, false, 11387, new Class[]{TTFeedAd.class, boolean[].class}, Integer.TYPE);
        } else {
            appSettings.getLoadImagePref();
            displayHelper.getScreenWidth();
            displayHelper.getScreenHeight();

            boolean ignoreRatio = false;
            boolean useMultiMode = false;
            boolean useLargeMode = true;

            if (feedAd.getImageMode() == 4) {
                useMultiMode = true;
                useLargeMode = false;
            }

            ratio[0] = ignoreRatio;
            ratio[1] = useMultiMode;
            ratio[2] = useLargeMode;

            return imageMode;
        }
    }

    @Override
    public void bindContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11388, new Class[0], Void.TYPE);
            return;
        }
        // Every image area and duration label is hidden first, so nothing from a previous bind
        // stays visible. The branches below turn on only what this ad needs.
        ViewUtils.setViewVisibility(largeImageLayout, View.GONE);
        ViewUtils.setViewVisibility(multiImageLayout, View.GONE);
        ViewUtils.setViewVisibility(rightImage, View.GONE);
        ViewUtils.setViewVisibility(rightImageCover, View.GONE);
        ViewUtils.setViewVisibility(rightVideoTime, View.GONE);
        ViewUtils.setViewVisibility(largeVideoTime, View.GONE);

        appSettings.getLoadImagePref();
        boolean[] ratio = new boolean[3];
        // The return value is not used; only the flags written into ratio are read.
        resolveImageMode(feedAd, ratio);
        boolean ignoreRatio = ratio[0];
        boolean useMultiMode = ratio[1];
        boolean useLargeMode = ratio[2];

        ImageInfo imageInfo = null;

        List<ImageInfo> imageInfoList = WangMengAdUtils.getImageInfos(feedAd);

        // Large mode centers the text block vertically beside the right image. Otherwise the
        // centering rule is removed; below API 17, where removeRule does not exist, addRule with 0
        // is used instead.
        if (useLargeMode) {
            ViewGroup.LayoutParams layoutParams = textLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
                textLayout.setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = textLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }
                textLayout.setLayoutParams(layoutParams);
            }
        }

        // 适配多图模式
        if (useMultiMode && imageInfoList != null && !imageInfoList.isEmpty()) {
            inflateMultiImage();
            ViewUtils.setViewVisibility(multiImageLayout, View.VISIBLE);
            int imageCount = imageInfoList.size();
            ImageInfo info0 = imageInfoList.get(0);
            ImageInfo info1 = null;
            if (info0 != null && imageCount > 1) {
                info1 = imageInfoList.get(1);
            }
            ImageInfo info2 = null;
            if (info1 != null && imageCount > 2) {
                info2 = imageInfoList.get(2);
            }
            bindImage(multiImage0, info0);
            bindImage(multiImage1, info1);
            bindImage(multiImage2, info2);
        }

        // imageInfo is still null at this point, so the first image is taken whenever the list is
        // non-empty.
        if (imageInfo == null && imageInfoList != null && !imageInfoList.isEmpty()) {
            imageInfo = imageInfoList.get(0);
        }

        // The right thumbnail shows only in large mode with an image. hasPopIcon records that and
        // decides whether clearImageTags runs.
        if (useLargeMode && imageInfo != null) {
            ViewUtils.setViewVisibility(rightImage, View.VISIBLE);
            ViewUtils.setViewVisibility(rightImageCover, View.VISIBLE);
            bindImage(rightImage, imageInfo);
            hasPopIcon = true;
        } else {
            hasPopIcon = false;
        }

        // The ad label is shown in both branches.
        ViewUtils.setViewVisibility(tagView, View.VISIBLE);
        tagView.setText(R.string.ad_label_new);
        if (!hasPopIcon) {
            clearImageTags();
        }
    }

    @Override
    public void clearImageTags() {
    }

    /**
     * Places sourceView to the left of the given view id. Does nothing if sourceView is null or
     * its layout params are not RelativeLayout params.
     */
    void alignBefore(int actionTextId) {
        if (PatchProxy.isSupport(new Object[]{actionTextId}, this, changeQuickRedirect, false, 11390, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionTextId}, this, changeQuickRedirect, false, 11390, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (sourceView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = sourceView.getLayoutParams();
        if (layoutParams == null || !(layoutParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layoutParams;
        rlp.addRule(RelativeLayout.LEFT_OF, actionTextId);
        sourceView.setLayoutParams(rlp);
    }

    /**
     * Sets the action label for non-interactive ads, and returns unchanged unless bindView found
     * both text views. Type 5 gets a text-only label. Type 4 gets a download icon, the download
     * text and a RelatedAppDownloadListener. A null ad or any other type hides both the label and
     * the sub-label.
     */
    private void inflateLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11391, new Class[0], Void.TYPE);
            return;
        }
        if (creativeAdTv == null || appDownloadProTv == null) {
            return;
        }
        if (feedAd == null) {
            creativeAdTv.setVisibility(View.GONE);
            setSubLabelVisible(false);
        } else {
            int interactionType = feedAd.getInteractionType();
            if (interactionType == 5) {
                creativeAdTv.setVisibility(View.VISIBLE);
                // Clears any icon left on the label from a previous bind.
                creativeAdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setActionText(R.string.feed_actionad_call);
            } else if (interactionType == 4) {
                RelatedAppDownloadListener listener = new RelatedAppDownloadListener(this);
                creativeAdTv.setVisibility(View.VISIBLE);
                creativeAdTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_ad_details, 0, 0, 0);
                setActionText(R.string.feed_appad_download);
                feedAd.setDownloadListener(listener);
            } else {
                creativeAdTv.setVisibility(View.GONE);
                setSubLabelVisible(false);
            }
        }
    }

    /**
     * Places sourceView left of creativeAdTv, hides the sub-label, then sets the text;
     * creativeAdTv must already be bound.
     */
    void setActionText(@StringRes int res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, 11392, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, 11392, new Class[]{int.class}, Void.TYPE);
            return;
        }
        alignBefore(R.id.creative_ad_tv);
        setSubLabelVisible(false);
        creativeAdTv.setText(res);
    }

    /**
     * Builds the compact label for interactive ads. It hides sourceView and sets 14 sp text, since
     * setTextSize with a bare float uses sp. It clears the right-align and left-of rules and moves
     * creativeAdTv to the right of appDownloadProTv, with 5 dp gaps.
     */
    private void bindClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11393, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11393, new Class[0], Void.TYPE);
            return;
        }
        if (creativeAdTv == null || appDownloadProTv == null) {
            return;
        }
        ViewUtils.setViewVisibility(sourceView, View.GONE);
        float textSize = 14;
        creativeAdTv.setTextSize(textSize);
        creativeAdTv.setTextColor(context.getResources().getColor(R.color.ssxinzi6));
        appDownloadProTv.setTextSize(textSize);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) creativeAdTv.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        rlp.addRule(RelativeLayout.RIGHT_OF, R.id.app_download_pro_tv);
        rlp.leftMargin = (int) ViewUtils.dip2Px(context, 5);

        RelativeLayout.LayoutParams dprP = (RelativeLayout.LayoutParams) appDownloadProTv.getLayoutParams();
        dprP.addRule(RelativeLayout.LEFT_OF, 0);
        dprP.leftMargin = (int) ViewUtils.dip2Px(context, 5);
        dprP.rightMargin = (int) ViewUtils.dip2Px(context, 4);

        // Icon bounds start at 13 by 13 dp; the fallback branch widens them to 15 by 13 dp.
        Rect bounds = new Rect(0, 0, (int) ViewUtils.dip2Px(context, 13), (int) ViewUtils.dip2Px(context, 13));
        if (feedAd == null) {
            creativeAdTv.setVisibility(View.GONE);
            setSubLabelVisible(false);
        } else {
            int interactionType = feedAd.getInteractionType();
            // Type 5 and the fallback show an icon with text built from the ad's source. Type 4
            // shows the download icon and text and attaches a RelatedAppDownloadListener, which
            // rewrites the label as download state changes.
            if (interactionType == 5) {
                setIconDrawable(bounds, R.drawable.cellphone_ad_feed);
                setSourceText(R.string.new_related_actionad_call);
            } else if (interactionType == 4) {
                RelatedAppDownloadListener listener = new RelatedAppDownloadListener(this);
                setIconDrawable(bounds, R.drawable.download_ad_details);
                alignBefore(R.id.creative_ad_tv);

                setSubLabelVisible(false);
                creativeAdTv.setText(context.getResources().getString(R.string.feed_appad_download));
                feedAd.setDownloadListener(listener);
            } else {
                bounds.set(0, 0, (int) ViewUtils.dip2Px(context, 15), (int) ViewUtils.dip2Px(context, 13));
                setIconDrawable(bounds, R.drawable.view_detail_ad_feed);
                setSourceText(R.string.ad_action_text);
            }
        }
    }

    /**
     * Resolves subActionId to a string, with 0 meaning no sub-label, then delegates to the String
     * overload.
     */
    void setActionTextRes(@StringRes int actionId, @StringRes int subActionId, int addRuleId) {
        if (PatchProxy.isSupport(new Object[]{actionId, subActionId, addRuleId}, this, changeQuickRedirect, false, 11394, new Class[]{int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionId, subActionId, addRuleId}, this, changeQuickRedirect, false, 11394, new Class[]{int.class, int.class, int.class}, Void.TYPE);
            return;
        }
        setActionText(actionId, subActionId == 0 ? null : context.getResources().getString(subActionId), addRuleId);
    }

    /**
     * Shows creativeAdTv with no icon and the main text, and places sourceView left of addRuleId.
     * appDownloadProTv is shown with subActionStr only when that string is non-empty. The download
     * listener passes app_download_pro_tv for the active and paused states and creative_ad_tv for
     * the other states.
     */
    void setActionText(@StringRes int actionId, String subActionStr, int addRuleId) {
        if (PatchProxy.isSupport(new Object[]{actionId, subActionStr, addRuleId}, this, changeQuickRedirect, false, 11395, new Class[]{int.class, String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionId, subActionStr, addRuleId}, this, changeQuickRedirect, false, 11395, new Class[]{int.class, String.class, int.class}, Void.TYPE);
            return;
        }
        creativeAdTv.setVisibility(View.VISIBLE);
        creativeAdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        creativeAdTv.setText(actionId);
        alignBefore(addRuleId);
        if (!StringUtils.isEmpty(subActionStr)) {
            setSubLabelVisible(true);
            appDownloadProTv.setText(subActionStr);
        } else {
            setSubLabelVisible(false);
        }
    }

    /**
     * Fills a format string with the ad's source as its argument, so feedAd must be non-null.
     */
    private void setSourceText(@StringRes int sourceTextId) {
        if (PatchProxy.isSupport(new Object[]{sourceTextId}, this, changeQuickRedirect, false, 11396, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sourceTextId}, this, changeQuickRedirect, false, 11396, new Class[]{int.class}, Void.TYPE);
            return;
        }
        alignBefore(R.id.creative_ad_tv);
        setSubLabelVisible(false);
        creativeAdTv.setText(context.getResources().getString(sourceTextId, feedAd.getSource()));
    }

    /**
     * SRC_IN tints the icon to a single theme color and keeps only its shape. Explicit bounds are
     * needed because setCompoundDrawables does not size the drawable.
     */
    void setIconDrawable(Rect bounds, @DrawableRes int drawableId) {
        if (PatchProxy.isSupport(new Object[]{bounds, drawableId}, this, changeQuickRedirect, false, 11397, new Class[]{Rect.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bounds, drawableId}, this, changeQuickRedirect, false, 11397, new Class[]{Rect.class, int.class}, Void.TYPE);
            return;
        }
        creativeAdTv.setVisibility(View.VISIBLE);
        Drawable iconDrawable = context.getResources().getDrawable(drawableId);
        iconDrawable.setColorFilter(context.getResources().getColor(R.color.ssxinxian3), PorterDuff.Mode.SRC_IN);
        iconDrawable.setBounds(bounds);
        creativeAdTv.setCompoundDrawables(iconDrawable, null, null, null);
    }

    void setSubLabelVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11398, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11398, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(appDownloadProTv, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Formats a whole percentage for the sub-label; a progress of 37 is passed as the argument of
     * new_related_appad_progress.
     */
    final String formatProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, false, 11399, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, false, 11399, new Class[]{int.class}, String.class);
        } else {
            return context.getResources().getString(R.string.new_related_appad_progress, progress);
        }
    }

    /**
     * Recolors after the base theme pass. The action label uses ssxinzi6 for interactive ads and
     * ssxinzi5 otherwise. The tag gets its own color and background only for interactive ads;
     * bindAd calls this after isInteractive is set.
     */
    @Override
    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11400, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11400, new Class[0], Void.TYPE);
            return;
        }
        super.refreshTheme();
        if (creativeAdTv != null) {
            creativeAdTv.setTextColor(context.getResources().getColor(isInteractive ? R.color.ssxinzi6 : R.color.ssxinzi5));
        }

        if (appDownloadProTv != null) {
            appDownloadProTv.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
        }

        if (isInteractive && tagView != null) {
            tagView.setTextColor(context.getResources().getColor(R.color.ssxinzi6));
            tagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.related_album_label_new_bg));
        }
    }
}
