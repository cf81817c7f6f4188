/*
 * Shows an appointment-style shop ad in a feed cell by reusing the base info cell's views and
 * filling them from the ShopAd attached to the bound feed item. updateDivider is the entry point:
 * it copies feedItem.cellItemRef into adInfo, then lays out the cell for the ad's rank, binds
 * description and info bar, and fills the location and price rows. The other overrides read
 * adInfo, so they skip their work or return a default until updateDivider has set it. Image sizing
 * keeps the ad image's aspect ratio, and setupView opens the ad URL and logs a click.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.model2.ShopAd;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AppointmentAdBlock extends BaseFeedInfoCell {
    /**
     * Patch hook read by PatchProxy.isSupport at the start of each patched method here; when it
     * reports a patch, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect15;
    /**
     * Written by updateDivider from feedItem.cellItemRef whenever a feed item is bound; the image,
     * theme, info and click methods below all read it.
     */
    public ShopAd adInfo;

    /**
     * Every argument goes unchanged to the base cell; this class adds no state of its own beyond
     * adInfo.
     */
    public AppointmentAdBlock(Context context, DisplayHelper displayHelper,
            FeedItemCallback itemCallback, DiggBuryController controller, int displayMode,
            FeedAdapterCallback adapterCallback, int displayType, int horizontalPadding, int verticalPadding,
            int titleVerticalText, int abstractImageSize, AtomicBoolean statusBarScheduleFlag){
        super(context, displayHelper, itemCallback, controller, displayMode,
                adapterCallback, displayType, horizontalPadding, verticalPadding, titleVerticalText,
                abstractImageSize, statusBarScheduleFlag);
    }

    @Override
    public void updateDivider(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12535, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12535, new Class[0], Void.TYPE);
        } else if (feedItem != null) {
            // adInfo is refreshed before anything else because the layout, image, theme and info
            // methods called below all read it.
            adInfo = feedItem.cellItemRef;
            if (adInfo != null) {
                // The order is divider, image tags, then layout and style chosen by adInfo.rank,
                // and only after that the feed item and description text are bound.
                super.updateDivider();
                clearImageTags();
                initLayout(adInfo.rank);
                setLayoutStyle(adInfo.rank);
                setInfoVisible(false);
                bindFeedItem(feedItem);
                setInfoText(adInfo.description, adInfo.rank);
                infoLayout.setVisibility(View.VISIBLE);
                // An ItemInfo from InfoLayout.ItemInfo.obtain is filled by bindInfoLayout, and
                // both click listeners are attached before setInfo hands it to the info layout.
                InfoLayout.ItemInfo itemInfo = InfoLayout.ItemInfo.obtain();
                bindInfoLayout(itemInfo);
                infoLayout.setDislikeOnClickListener(dislikeClickListener);
                infoLayout.setMoreActionClickListener(closeClickListener);
                infoLayout.setInfo(itemInfo);

                // applyTopTitleTheme and applyAbstractTheme read adInfo, so they must run after it
                // is set above.
                applyTopTitleTheme();
                applyAbstractTheme();
                applyMultiImageTheme();

                // Of the ad sub-layouts, only the lbs layout is shown; the action text, app-info
                // layout and action-button layout are set to GONE.
                com.bytedance.common.utility.UIUtils.setViewVisibility(lbsAdInfoLayout,View.VISIBLE);
                com.bytedance.common.utility.UIUtils.setViewVisibility(actionAdInfoText,View.GONE);
                com.bytedance.common.utility.UIUtils.setViewVisibility(appAdInfoLayout,View.GONE);
                com.bytedance.common.utility.UIUtils.setViewVisibility(actionAdButtonLayout,View.GONE);
            }
        }
    }

    @Override
    public void setPrimaryImage(ImageInfo imageInfo){
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, changeQuickRedirect15, false, 12536, new Class[]{ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeQuickRedirect15, false, 12536, new Class[]{ImageInfo.class}, Void.TYPE);
        } else if (adInfo != null
                && rightImageAdTagIcon != null
                && imageInfo != null) {
            // The base image is set first. The appointment label is then shown only for a
            // non-empty appointment and hidden otherwise. Nothing happens if adInfo,
            // rightImageAdTagIcon or imageInfo is null.
            super.setPrimaryImage(imageInfo);
            if (com.bytedance.common.utility.StringUtils.isEmpty(adInfo.appointment)) {
                com.bytedance.common.utility.UIUtils.setViewVisibility(rightImageAdTagIcon,View.GONE);
            } else {
                com.bytedance.common.utility.UIUtils.setViewVisibility(rightImageAdTagIcon,View.VISIBLE);
                rightImageAdTagIcon.setText(adInfo.appointment);
            }
        }
    }

    @Override
    public void bindLargeImage(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12537, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12537, new Class[0], Void.TYPE);
        } else if (rightImageAdImageLayout != null && adInfo != null && adInfo.image != null) {
            // Height follows the image's height-to-width ratio, e.g. a 600x400 image at width 300
            // gives 300 * 400 / 600 = 200; integer division truncates any fraction.
            if (adInfo.image.isValid()) {
                ViewGroup.LayoutParams layoutParams = rightImageAdImageLayout.getLayoutParams();
                // Wide screens use the shared DimenConfig.itemImageWidth; other screens use this
                // cell's imageWidth.
                if(ViewUtils.isWideScreen(context)){
                    layoutParams.width = DimenConfig.itemImageWidth;
                    layoutParams.height = DimenConfig.itemImageWidth * adInfo.image.mHeight / adInfo.image.mWidth;
                }else{
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageWidth * adInfo.image.mHeight / adInfo.image.mWidth;
                }
            }
        }
    }

    @Override
    public void applyLargeImageTheme(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12538, new Class[0], Void.TYPE);
        } else if (largeImage != null && adInfo != null && adInfo.image != null) {
            if (adInfo.image.isValid()) {
                // displayType is multiplied by the image's height-to-width ratio, e.g. 720 with a
                // 1280x720 image gives 720 * 720 / 1280 = 405; setViewSize receives 0 for its
                // width argument.
                int height = displayType * adInfo.image.mHeight / adInfo.image.mWidth;
                setViewSize(largeImage, 0, height);
            }
        }
    }

    @Override
    public void applyRightImageAdTheme(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12539, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12539, new Class[0], Void.TYPE);
        } else {
            // The base theme runs first, then the tag icon's text color and background are
            // replaced with the appointment style for the current nightMode.
            super.applyRightImageAdTheme();

            if (rightImageAdTagIcon != null) {
                rightImageAdTagIcon.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi7, nightMode));
                rightImageAdTagIcon.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.appointment_ad_textpage, nightMode));
            }
        }
    }

    private void applyTopTitleTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12540, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12540, new Class[0], Void.TYPE);
        } else {
            // applyNightMode builds the location line; when it returns null or empty (no adInfo,
            // or adInfo not valid), the address view keeps its previous text.
            String content = applyNightMode();
            if (!com.bytedance.common.utility.StringUtils.isEmpty(content) && lbsAdAddressText != null) {
                lbsAdAddressText.setText(content);
            }
        }
    }

    private void applyAbstractTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12541, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12541, new Class[0], Void.TYPE);
        } else if (adInfo != null) {

            if (lbsAdInfoLayout != null) {
                lbsAdInfoLayout.setVisibility(View.VISIBLE);
            }

            // Each view is null-checked on its own, so a layout lacking one of them still gets the
            // others filled.
            if (lbsAdCurrentPriceText != null) {
                lbsAdCurrentPriceText.setText(adInfo.price);
            }

            if (lbsAdOriginPriceText != null) {
                lbsAdOriginPriceText.setText(adInfo.value);
                // The strike-through marks value as the original price beside price. It is added
                // to the paint's existing flags.
                lbsAdOriginPriceText.getPaint().setFlags(lbsAdOriginPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // An empty sales value clears whatever text the view already held.
            if (lbsAdSoldNumberText != null) {
                lbsAdSoldNumberText.setText(adInfo.sales);
            }
        }
    }

    @Override
    public void onInfoBind(InfoLayout.ItemInfo itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect15, false, 12542, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect15, false, 12542, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
        } else if (adInfo != null) {
            String source = null;
            // The ad's source is preferred and mAppName is the fallback, e.g. an empty source with
            // an app name set shows the app name.
            if (com.bytedance.common.utility.StringUtils.isEmpty(adInfo.source)){
                source = adInfo.mAppName;
            } else {
                source = adInfo.source;
            }
            if (!com.bytedance.common.utility.StringUtils.isEmpty(source)) {
                // Bit 1 of flags and the name are set only when a name was found, so itemInfo
                // stays unchanged when both source and mAppName are empty.
                itemInfo.flags |= 1;
                itemInfo.name = source;
            }
        }
    }

    public String applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12543, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12543, new Class[0], String.class);
        } else {
            // Joins area, shop and distance as area / shop distance, e.g. East, Cafe and 1.2km
            // give East / Cafe 1.2km; string concatenation writes any null field as the text null.
            if (adInfo != null && adInfo.isValid()) {
                return adInfo.merchantArea + " / " + adInfo.shop + " " + adInfo.distance;
            }
            return null;
        }
    }

    @Override
    public String applyDiggInfoTheme() {
        // Supplies the ad label, or null before updateDivider has set adInfo.
        return adInfo == null ? null : adInfo.adLabel;
    }

    @Override
    public int applyNoDiggInfoTheme() {
        // Returns the fixed value 30 whatever ad is bound.
        return 30;
    }

    @Override
    public int applyMultiImageAdTheme() {
        // Supplies the ad's rank, the same value updateDivider uses for layout, or 0 while no ad
        // is bound.
        return adInfo != null ? adInfo.rank : 0;
    }

    // Opens the ad's landing URL and logs the click.
    @Override
    public void setupView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect15, false, 12544, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect15, false, 12544, new Class[]{View.class}, Void.TYPE);
        } else if (context != null && adInfo != null && !com.bytedance.common.utility.StringUtils.isEmpty(adInfo.openUrl)) {
                    UrlOpener.openUrl(context, adInfo.openUrl);

            try {
                JSONObject extra = new JSONObject();
                // log_extra is added only when the ad carries one; the event is sent with value 1,
                // and any exception from it is swallowed.
                if (!com.bytedance.common.utility.StringUtils.isEmpty(adInfo.mLogExtra)) {
                    extra.put("log_extra", adInfo.mLogExtra);
                }
                EventLogger2.onEvent(context, "embeded_ad", "click", adInfo.mId,
                        1L,
                        extra);
            } catch (Exception e) {
            }
        }
    }

}
