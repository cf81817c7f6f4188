/*
 * Binds a feed ad cell whose call-to-action button sits beside an info text, and picks one of four
 * layouts by the ad's display type. updateDivider is the entry point. After the base class runs,
 * it caches feedItem.feedAd and inflates the layout for display types 1 to 4. It then binds data,
 * text, button and theme in a fixed order, and finally forces the action info text and button
 * visible while hiding the location and app info layouts. Display types 3 and 4 form one group,
 * tested by applyNightMode, that switches image sizes, icons, button background and text size.
 * Each patchable method first asks PatchProxy for a registered replacement and, if one exists,
 * dispatches to it and skips its own body. unbind hides the info text and restores the info layout
 * margins so the cell can be reused.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

public class ActionAdCell extends BaseFeedInfoCell {
    public static ChangeQuickRedirect patchRedirect9;
    /**
     * Set on each updateDivider pass with an ad and passed to bindAdLayout. It is true only when
     * the ad's type is "location_action" and it carries location info.
     */
    private boolean lbsAction;
    /**
     * Created once per cell with this cell as its owner. applyMultiImageTheme attaches it to the
     * action button layout on every bind.
     */
    final View.OnClickListener actionClickListener = new AdCallClickListener(this);

    public ActionAdCell(Context context, DisplayHelper displayHelper,
                        FeedItemCallback callback, DiggBuryController diggBuryController,
                        int category, FeedAdapterCallback feedAdapterCallback,
                        int multiImageListItemHeight, int largeImageItemHeight,
                        int adItemPaddingLeft, int adItemPaddingRight,
                        int topPadWithoutImageMore, AtomicBoolean mMoreFuncInitFlag) {
        super(context, displayHelper, callback, diggBuryController, category, feedAdapterCallback,
                multiImageListItemHeight, largeImageItemHeight, adItemPaddingLeft, adItemPaddingRight,
                topPadWithoutImageMore, mMoreFuncInitFlag);
    }

    @Override
    public void updateDivider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12195, new Class[0], Void.TYPE);
            return;
        }
        // The base update runs first, so every step below overrides what it set on the shared
        // views.
        super.updateDivider();
        if (this.feedItem != null) {
            // feedAd is re-read from the item on every pass, so a recycled cell does not keep the
            // previous item's ad. When the item has no ad, nothing below runs.
            this.feedAd = this.feedItem.feedAd;
            if (this.feedAd != null) {
                // Display types outside 1 to 4 inflate no layout, yet the binding and theming
                // steps below still run against whatever views already exist.
                switch (this.feedAd.mDisplayType) {
                    case 1:
                        inflateRightImageAd();
                        break;
                    case 2:
                        inflateLargeImage();
                        break;
                    case 3:
                        inflateMultiImageAd();
                        break;
                    case 4:
                        inflateRightImageAdCreativity();
                        break;
                }
                updateVisibilityByType();
                bindFeedItem(this.feedItem);
                bindActionAdInfo(this.feedAd.mDisplayType);
                bindActionButton(this.feedAd.mDisplayType);
                setLayoutStyle(this.feedAd.mDisplayType);
                // For example, type "location_action" with null mAdLbsInfo gives false, so
                // bindAdLayout receives null info and false.
                this.lbsAction = this.feedAd.isTypeOf("location_action") && this.feedAd.mAdLbsInfo != null;
                bindAdLayout(this.feedAd.mAdLbsInfo, this.lbsAction);
                setInfoText(this.feedItem.title, this.feedAd.mDisplayType);
                applyMultiImageTheme();
                // applyVideoCoverTheme writes actionAdInfoText from the subtitle or title after
                // setInfoText has run. applyAbstractTheme then sets the button label.
                applyVideoCoverTheme();
                applyAbstractTheme();
                setRightMargin(this.actionAdInfoText, this.feedAd.mDisplayType);
                // These four visibility calls come after all binding and theming, so they win over
                // anything set earlier. On every bind with an ad, the location and app info
                // layouts end hidden and the action text and button end shown.
                ViewUtils.setViewVisibility(this.lbsAdInfoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.appAdInfoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.actionAdInfoText, View.VISIBLE);
                ViewUtils.setViewVisibility(this.actionAdButtonLayout, View.VISIBLE);
                // Runs last because applyAbstractTheme above makes actionAdIcon visible. For
                // display types 3 and 4 this hides it again and shows the creative icon instead.
                applyTopTitleTheme();
            }
        }
    }

    /**
     * Swaps the header between two looks. For display types 3 and 4 the divider and the creative
     * icon show and the standard icon is hidden; for every other type it is the reverse. Does
     * nothing unless both the divider and the standard icon exist.
     */
    private void applyTopTitleTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12196, new Class[0], Void.TYPE);
        } else if (this.actionAdDivider != null && this.actionAdIcon != null) {
            if (applyNightMode()) {
                this.actionAdDivider.setVisibility(View.VISIBLE);
                this.actionAdIcon.setVisibility(View.GONE);
                ViewUtils.setViewVisibility(this.actionCreativeAdIcon, View.VISIBLE);
                return;
            }
            this.actionAdDivider.setVisibility(View.GONE);
            this.actionAdIcon.setVisibility(View.VISIBLE);
            ViewUtils.setViewVisibility(this.actionCreativeAdIcon, View.GONE);
        }
    }

    /**
     * Shows the standard action icon and sets the button label. It uses the ad's own button text
     * when that is non-empty. Otherwise it uses the default action string only when the ad type is
     * exactly "action"; any other type with empty button text keeps the label already on the view.
     */
    private void applyAbstractTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12197, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12197, new Class[0], Void.TYPE);
        } else if (this.actionAdButtonLayout != null && this.feedAd != null && this.actionAdText != null) {
            ViewUtils.setViewVisibility(this.actionAdIcon, View.VISIBLE);
            if (!StringUtils.isEmpty(this.feedAd.mButtonText)) {
                this.actionAdText.setText(this.feedAd.mButtonText);
            } else if ("action".equals(this.feedAd.mType)) {
                this.actionAdText.setText(this.resources.getString(R.string.actionad_action_text));
            }
        }
    }

    /**
     * Extends the base text theme. The info text takes colour ssxinzi3 resolved for the current
     * night mode, and the progress bar gets a freshly themed drawable.
     */
    @Override
    public void applyActionAdTextTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12198, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12198, new Class[0], Void.TYPE);
            return;
        }
        super.applyActionAdTextTheme();
        if (this.actionAdInfoText != null) {
            int inforId = ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode);
            this.actionAdInfoText.setTextColor(inforId);
        }
        if (this.actionAdProgress != null) {
            Drawable progressDrawable = this.resources.getDrawable(
                    ThemeResources.passThroughResId(R.drawable.action_ad_progress_bar_horizontal, this.nightMode));
            Drawable oldDrawable = this.actionAdProgress.getProgressDrawable();
            // The old bounds are copied before the swap and reapplied to the replacement, so the
            // new drawable covers the same area as the one it replaces.
            Rect bounds = oldDrawable != null ? oldDrawable.copyBounds() : null;
            this.actionAdProgress.setProgressDrawable(progressDrawable);
            if (bounds != null) {
                progressDrawable.setBounds(bounds);
            }
        }
    }

    /**
     * For display types 3 and 4 the resource argument is ignored, and the text takes the
     * creativity colour state list at 17. Otherwise it takes the given colour resolved for night
     * mode at 12. setTextSize(float) reads both values as sp.
     */
    private void setButtonTextColor(int resource) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resource)}, this, patchRedirect9, false, 12199, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resource)}, this, patchRedirect9, false, 12199, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.actionAdText != null) {
            if (applyNightMode()) {
                this.actionAdText.setTextColor(this.resources.getColorStateList(
                        ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, this.nightMode)));
                this.actionAdText.setTextSize(17.0f);
                return;
            }
            this.actionAdText.setTextColor(this.resources.getColor(ThemeResources.passThroughResId(resource, this.nightMode)));
            this.actionAdText.setTextSize(12.0f);
        }
    }

    /**
     * Applies the button theme for this cell: a transparent background for display types 3 and 4,
     * the begin background drawable otherwise, then the text colour through setButtonTextColor.
     */
    @Override
    public void applyActionButtonTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12200, new Class[0], Void.TYPE);
            return;
        }
        super.applyActionButtonTheme();
        if (applyNightMode()) {
            ViewUtils.setViewBackgroundResource(this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, this.nightMode));
        } else {
            ViewUtils.setViewBackgroundResource(this.actionAdButtonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, this.nightMode));
        }
        setButtonTextColor(R.color.ad_action_btn_begin_text_color);
        if (this.actionAdProgress != null) {
            // INVISIBLE rather than GONE, so the progress bar still takes its space in the button
            // layout.
            this.actionAdProgress.setVisibility(View.INVISIBLE);
        }
        if (this.actionCreativeAdIcon != null) {
            // The creative icon always gets the phone image, resolved for night mode. Whether it
            // is shown is decided by applyTopTitleTheme.
            this.actionCreativeAdIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_phone_icon_bg, this.nightMode));
        }
    }

    /**
     * Depends only on the ad's display type, not on any theme setting. Returns true for types 3
     * and 4, and false for other types or when there is no ad.
     */
    public boolean applyNightMode() {
        return this.feedAd != null && (this.feedAd.mDisplayType == 3 || this.feedAd.mDisplayType == 4);
    }

    /**
     * Needs the item, the ad and the info text view. A subtitle of only spaces, such as "  ",
     * trims to empty and counts as missing.
     */
    private void applyVideoCoverTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12201, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12201, new Class[0], Void.TYPE);
        } else if (this.feedItem != null && this.feedAd != null && this.actionAdInfoText != null) {
            String textString = this.feedAd.mSubTitle;
            // Falls back to the item's title when the ad has no usable subtitle
            if (StringUtils.isEmpty(textString) || StringUtils.isEmpty(textString.trim())) {
                this.actionAdInfoText.setText(this.feedItem.title);
            } else {
                this.actionAdInfoText.setText(textString);
            }
        }
    }

    /**
     * For display types 3 and 4 the image gets the fixed item image size. For other types it gets
     * the ad image width and a height that keeps the source aspect ratio. Nothing changes unless
     * the item's middle image exists and passes isValid().
     */
    @Override
    public void bindLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12202, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12202, new Class[0], Void.TYPE);
        } else if (this.largeImage != null && this.feedItem != null && this.feedItem.middleImage != null && this.feedItem.middleImage.isValid()) {
            ViewGroup.LayoutParams params;
            if (applyNightMode()) {
                params = this.largeImage.getLayoutParams();
                params.width = DimenConfig.itemImageWidth;
                params.height = DimenConfig.itemImageHeight;
                return;
            }
            params = this.largeImage.getLayoutParams();
            params.width = DimenConfig.adImageWidth;
            // For example, adImageWidth 300 with a 200×100 image gives 300*100/200 = 150.
            // Multiplying before dividing keeps the integer result from losing precision.
            params.height = (DimenConfig.adImageWidth * this.feedItem.middleImage.mHeight) / this.feedItem.middleImage.mWidth;
        }
    }

    /**
     * Height follows the large image's aspect ratio, with displayType as the width factor, and 0
     * is passed as the width. For example, displayType 600 and a 400×300 image give 600*300/400 =
     * 450. Runs only for an existing layout and a valid large image.
     */
    @Override
    public void applyLargeImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12203, new Class[0], Void.TYPE);
        } else if (this.largeImageLayout != null && this.feedItem != null && this.feedItem.largeImage != null && this.feedItem.largeImage.isValid()) {
            setViewSize(this.largeImageLayout, 0, (this.displayType * this.feedItem.largeImage.mHeight) / this.feedItem.largeImage.mWidth);
        }
    }

    /**
     * Forwards a click to the category callback with this cell's position and an empty argument
     * array, and does nothing when no callback is set. ActionBarClickListener calls this after
     * marking the item read.
     */
    @Override
    public void setupView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect9, false, 12204, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect9, false, 12204, new Class[]{View.class}, Void.TYPE);
        } else if (this.feedCategory != null) {
            this.feedCategory.onItemAction(this.position, view, new Object[0]);
        }
    }

    /**
     * Fills the info row with the ad source. It skips entirely when there is no ad, the item hides
     * source info, or the source is blank after trimming. Flags are OR-ed in, so bits set earlier
     * are kept.
     */
    @Override
    public void onInfoBind(InfoLayout.ItemInfo infoAd) {
        if (PatchProxy.isSupport(new Object[]{infoAd}, this, patchRedirect9, false, 12205, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoAd}, this, patchRedirect9, false, 12205, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
        } else if (this.feedAd != null && this.feedItem.showSourceInfo()) {
            String textString = this.feedAd.mSource;
            if (!StringUtils.isEmpty(textString) && !StringUtils.isEmpty(textString.trim())) {
                if (applyNightMode() && this.feedItem.showSourceAvatar()) {
                    // Bit 128 is added only for display types 3 and 4 when the item also shows a
                    // source avatar.
                    infoAd.flags |= 128;
                }
                if (isEmptyTextType(this.feedAd.mDisplayType, this.feedAd.mSubTitle)) {
                    infoAd.flags |= 256;
                }
                // Bit 1 is set for every non-blank source. For example, display type 3 with an
                // avatar and a true isEmptyTextType gives flags |= 385.
                infoAd.flags |= 1;
                infoAd.name = textString;
            }
        }
    }

    @Override
    public void applyMultiImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12206, new Class[0], Void.TYPE);
            return;
        }
        super.applyMultiImageTheme();
        // Runs after the base theming, so the action button layout ends up with this cell's
        // listener.
        setOnClickListenerSafe(this.actionAdButtonLayout, this.actionClickListener);
    }

    /**
     * Returns the ad's display type, or 0 when there is no ad.
     */
    @Override
    public int applyMultiImageAdTheme() {
        return this.feedAd != null ? this.feedAd.mDisplayType : 0;
    }

    /**
     * Returns the item's extra data, or null when there is no item.
     */
    @Override
    public String applyDiggInfoTheme() {
        return this.feedItem != null ? this.feedItem.extraData : null;
    }

    /**
     * Read by CellClickListener, which passes the item's cell type (0 when there is no item) to
     * onItemAction.
     */
    @Override
    public int applyNoDiggInfoTheme() {
        return this.feedItem != null ? this.feedItem.cellType : 0;
    }

    /**
     * Resets the cell for reuse after the base unbind. It hides the action info text and restores
     * the info layout's vertical margins according to the spacing settings.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 12207, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, 12207, new Class[0], Void.TYPE);
            return;
        }
        super.unbind();
        ViewUtils.setViewVisibility(this.actionAdInfoText, View.GONE);
        if (this.infoLayout != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.infoLayout.getLayoutParams();
            // There are three margin sets. The maximum spacing change gives 5dp top and 6dp
            // bottom, a plain spacing change gives 6dp and 7dp, and no change uses the dimension
            // resources. At density 2, 5dp becomes 10px, and the int cast truncates fractional
            // pixels.
            if (this.appData.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appData.getAppSettings().isMaxCellSpacingChange()) {
                    layoutParams.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0f);
                    layoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.context, 6.0f);
                    return;
                }
                layoutParams.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0f);
                layoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.context, 7.0f);
                return;
            }
            layoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.feed_info_layout_margin_bottom);
            layoutParams.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.feed_info_layout_title_gap);
        }
    }
}
