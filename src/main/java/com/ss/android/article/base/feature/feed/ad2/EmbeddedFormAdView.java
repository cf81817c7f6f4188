/*
 * Renders a feed ad cell whose action button opens an embedded web form, on top of the base feed
 * cell. updateDivider drives binding: it takes the ad from the bound feed item, inflates a layout
 * for display types 2, 3 or 4, fills text and button, and records whether the ad is a location
 * form. Display types 3 and 4 switch sizing, button background, text size and divider through
 * applyVideoCoverTheme. Binding the multi-image theme attaches a FormClickListener to the action
 * button, and that listener and the dialog listener it creates read feedAd, isLocationForm and
 * formDialog back from this view. Most methods first hand the call to PatchProxy when it reports a
 * redirect for their id, skipping the local body.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdManager;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Embedded form ad cell in the feed.
 */
public class EmbeddedFormAdView extends BaseFeedInfoCell {
    /**
     * Redirect target consulted by the PatchProxy checks in this class; while PatchProxy reports
     * support for a method's id, the call is dispatched there and the body below it does not run.
     */
    public static ChangeQuickRedirect patchRedirect10;
    /**
     * Assigned by FormClickListener on each button click; this class only holds the reference.
     */
    FormAdDialog formDialog;
    /**
     * Recomputed on each updateDivider and read by setupView and both listener classes, where it
     * picks click_content logging and the lbs_ad versus feed_form event tag.
     */
    boolean isLocationForm;

    /**
     * Passes every argument to the base cell; this class sets none of its own fields until
     * updateDivider runs.
     */
    public EmbeddedFormAdView(Context context, DisplayHelper displayHelper,
            FeedItemCallback callback, DiggBuryController diggBuryController,
            int type, FeedAdapterCallback feedaptercallback, int mLayoutGird,
            int mColunmStyle, int mColunmWidth, int mColunmCount, int mColunmSpace, AtomicBoolean flagForAdLayout) {
        super(context, displayHelper, callback, diggBuryController, type, feedaptercallback,
                mLayoutGird, mColunmStyle, mColunmWidth, mColunmCount, mColunmSpace, flagForAdLayout);
    }

    // 设置数据
    @Override
    public void updateDivider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12514, new Class[0], Void.TYPE);
            return;
        }
        // Base divider handling runs first, so the visibility chosen below overrides it for items
        // that carry an ad.
        super.updateDivider();
        // Items without an ad get only the base divider work, and feedAd keeps whatever an earlier
        // bind stored.
        if (feedItem != null && feedItem.feedAd != null) {
            // Stores the ad in the shared field that the theme helpers and both listener classes
            // read.
            feedAd = feedItem.feedAd;

            // Gallery layouts keep the divider's space when hidden (INVISIBLE); other layouts
            // collapse it (GONE).
            if (feedItem.isGalleryLayout()) {
                dividerView.setVisibility(feedItem.hideDivider ? View.INVISIBLE : View.VISIBLE);
            } else {
                dividerView.setVisibility(feedItem.hideDivider ? View.GONE : View.VISIBLE);
            }

            // Only display types 2, 3 and 4 inflate a layout here; any other type inflates nothing
            // before binding.
            switch (feedAd.mDisplayType) {
                case 2:
                    inflateLargeImage();
                    break;
                case 3:
                    inflateMultiImageAd();
                    break;
                case 4:
                    inflateRightImageAdCreativity();
                    break;
                default:
                    break;
            }

            updateVisibilityByType();

            bindFeedItem(feedItem);

            bindActionAdInfo(feedAd.mDisplayType);
            bindActionButton(feedAd.mDisplayType);

            setLayoutStyle(feedAd.mDisplayType);
            // Needs both the location_form type and LBS info, so an ad of that type with null
            // mAdLbsInfo is handled as a plain form.
            isLocationForm = feedAd.isTypeOf("location_form") && feedAd.mAdLbsInfo != null;
            bindAdLayout(feedAd.mAdLbsInfo, isLocationForm);

            setInfoText(feedItem.title, feedAd.mDisplayType);

            applyMultiImageTheme();
            applyTopTitleTheme();

            // Sets the button label to mButtonText, or to the form_ad_action_text string when that
            // is empty, and shows the action icon.
            applyNightMode();

            setRightMargin(actionAdInfoText, feedAd.mDisplayType);
            ViewUtils.setVisibility(actionAdInfoText, View.VISIBLE);
            ViewUtils.setVisibility(actionAdButtonLayout, View.VISIBLE);

            // Runs after applyNightMode, so the icon shown there is hidden again whenever both the
            // divider and icon views exist.
            applyAbstractTheme();

            applyAdTheme();
        }
    }

    // 设置大图
    @Override
    public void bindLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12515, new Class[0], Void.TYPE);
            return;
        }
        if (rightImageAdImageLayout == null || feedItem == null || feedItem.middleImage == null
                || !feedItem.middleImage.isValid()) {
            return;
        }

        // Types 3 and 4 use the fixed item size; other types keep the ad width and scale the
        // height by the image's aspect ratio.
        if (applyVideoCoverTheme()) {
            ViewGroup.LayoutParams lp = rightImageAdImageLayout.getLayoutParams();
            lp.width = DimenConfig.itemImageWidth;
            lp.height = DimenConfig.itemImageHeight;
        } else {
            ViewGroup.LayoutParams lp = rightImageAdImageLayout.getLayoutParams();
            lp.width = DimenConfig.adImageWidth;
            // Multiplies before dividing so integer math keeps precision: a width of 300 with a
            // 640x480 image gives 300*480/640 = 225.
            lp.height = DimenConfig.adImageWidth * feedItem.middleImage.mHeight / feedItem.middleImage.mWidth;
        }
    }

    // 设置大图样式
    @Override
    public void applyLargeImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12516, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12516, new Class[0], Void.TYPE);
            return;
        }
        if (largeImage == null || feedItem == null || feedItem.largeImage == null
                || !feedItem.largeImage.isValid()) {
            return;
        }

        int width = 0;
        // Integer arithmetic with the multiply first: displayType 600 with a 1280x720 image gives
        // 600*720/1280 = 337.
        int height = displayType * feedItem.largeImage.mHeight / feedItem.largeImage.mWidth;
        setViewSize(largeImage, width, height);
    }

    @Override
    public String applyDiggInfoTheme() {
        return feedItem != null ? feedItem.label : null;
    }

    @Override
    public int applyNoDiggInfoTheme() {
        return 0;
    }

    @Override
    public int applyMultiImageAdTheme() {
        // Returns 0 when no ad is bound; onInfoBind passes this value to isEmptyTextType.
        return feedAd != null ? feedAd.mDisplayType : 0;
    }

    // 处理点击事件
    @Override
    public void setupView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect10, false, 12517, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect10, false, 12517, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Location-form ads log click_content before the click is forwarded; other ads are
        // forwarded without logging.
        if (isLocationForm) {
            AdEventLogger.logEvent(context, "embeded_ad", "click_content", feedAd.mId, 2L, feedAd.mLogExtra, 2);
        }

        // Forwards the click with this cell's position; without a feedCategory nothing is
        // forwarded.
        if (feedCategory != null) {
            feedCategory.onItemAction(position, v, new Object[0]);
        }
    }

    private void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12518, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12518, new Class[0], Void.TYPE);
            return;
        }
        if (actionAdButtonLayout == null || feedAd == null || actionAdText == null) {
            return;
        }
        ViewUtils.setVisibility(actionAdIcon, View.VISIBLE);
        if (!StringUtils.isEmpty(feedAd.mButtonText)) {
            actionAdText.setText(feedAd.mButtonText);
        } else {
            actionAdText.setText(actionAdText.getResources().getString(R.string.form_ad_action_text));
        }
    }

    // 应用回传创意图主标题
    private void applyTopTitleTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12519, new Class[0], Void.TYPE);
            return;
        }
        if (feedItem == null || feedAd == null || actionAdInfoText == null) {
            return;
        }

        String subTitle = feedAd.mSubTitle;
        // Whitespace-only subtitles count as empty, so a subtitle of "  " falls back to the item's
        // source name.
        if (!StringUtils.isEmpty(subTitle) && !StringUtils.isEmpty(subTitle.trim())) {
            actionAdInfoText.setText(subTitle);
        } else {
            actionAdInfoText.setText(feedItem.sourceName);
        }
    }

    @Override
    public void applyActionButtonTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12520, new Class[0], Void.TYPE);
            return;
        }
        // Base styling runs first; the background, text color and progress visibility are then
        // overridden for form ads.
        super.applyActionButtonTheme();

        if (applyVideoCoverTheme()) {
            ViewUtils.setBackground(actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, nightMode));
        } else {
            ViewUtils.setBackground(actionAdButtonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, nightMode));
        }

        setButtonTextColor(R.color.ad_action_btn_begin_text_color);

        // The progress bar is made INVISIBLE, so it stays hidden but keeps its space in the
        // layout.
        if (actionAdProgress != null) {
            actionAdProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void setButtonTextColor(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect10, false, 12521, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, patchRedirect10, false, 12521, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (actionAdText == null) {
            return;
        }
        // Types 3 and 4 use a color state list at 17 sp; other types use the given plain color at
        // 12 sp.
        if (applyVideoCoverTheme()) {
            actionAdText.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, nightMode)));
            actionAdText.setTextSize(17f);
        } else {
            actionAdText.setTextColor(resources.getColor(ThemeResources.passThroughResId(resId, nightMode)));
            actionAdText.setTextSize(12f);
        }
    }

    private void applyAbstractTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12522, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12522, new Class[0], Void.TYPE);
            return;
        }
        if (actionAdDivider == null || actionAdIcon == null) {
            return;
        }

        actionAdIcon.setVisibility(View.GONE);
        if (applyVideoCoverTheme()) {
            actionAdDivider.setVisibility(View.VISIBLE);
        } else {
            actionAdDivider.setVisibility(View.GONE);
        }
    }

    /**
     * True only for display types 3 and 4; this one check picks sizes, backgrounds, text colors,
     * the divider and the 0x80 flag across the class.
     */
    private boolean applyVideoCoverTheme() {
        return feedAd != null && (feedAd.mDisplayType == 3
                || feedAd.mDisplayType == 4);
    }

    @Override
    public void onInfoBind(InfoLayout.ItemInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect10, false, 12523, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect10, false, 12523, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        }
        // Info is filled only for title-only items that carry an ad; otherwise it is left
        // untouched.
        if (feedItem == null || feedAd == null || !feedItem.isTitleOnly()) {
            return;
        }

        String sourceName = feedAd.mSource;
        // A blank or whitespace-only mSource leaves info unchanged, so none of the flags below are
        // set.
        if (StringUtils.isEmpty(sourceName) || StringUtils.isEmpty(sourceName.trim())) {
            return;
        }

        // Flags are OR-ed in, so bits the caller already set are kept.
        if (applyVideoCoverTheme() && feedItem.isNotSpecial()) {
            info.flags |= 0x80;
        }
        if (isEmptyTextType(applyMultiImageAdTheme(), feedAd.mSubTitle)) {
            info.flags |= 0x100;
        }
        info.flags |= 1;
        info.name = sourceName;
    }

    final void trackAdClick(Context context, String tag, String label, BaseCommonAd commonAd, long value, int jumpType) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, commonAd, new Long(value), new Integer(jumpType)}, this, patchRedirect10, false, 12524, new Class[]{Context.class, String.class, String.class, BaseCommonAd.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, commonAd, new Long(value), new Integer(jumpType)}, this, patchRedirect10, false, 12524, new Class[]{Context.class, String.class, String.class, BaseCommonAd.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // An invalid ad or a null context means no event is logged and no click track is sent.
        if (commonAd == null || !commonAd.isValid() || context == null) {
            return;
        }
        // The application context is used for both the event log and the click-track request.
        context = context.getApplicationContext();
        AdEventLogger.logEvent(context, tag, label, commonAd.mId, value, commonAd.mLogExtra, jumpType);
        AdManager.getInstance().sendClickTrack(commonAd.mClickTrackUrl, context);
    }

    @Override
    public void applyMultiImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect10, false, 12526, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect10, false, 12526, new Class[0], Void.TYPE);
            return;
        }
        super.applyMultiImageTheme();

        // A new listener is attached on every call; it reads this view's current ad only when
        // clicked.
        setOnClickListenerSafe(actionAdButtonLayout, new FormClickListener(this));
    }
}
