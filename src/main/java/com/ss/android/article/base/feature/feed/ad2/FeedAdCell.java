/*
 * Binds a feed item that carries an app-download ad to a list cell, and keeps the cell's action
 * button, progress bar and detail texts in step with that ad's download state. updateDivider is
 * the main bind path. It needs a feedItem with a non-null feedAd, inflates the views for the ad's
 * display type, and registers the cell with DownloadManager together with a lazily created
 * DownloadStatusListener. It then binds the info line, action button, titles and theme. Display
 * types 3 and 4 (applyAbstractTheme) switch many views to a creative style: download layout
 * hidden, transparent button and larger text. Clicks go through handleDownloadClick, and unbind
 * resets margins and releases the download binding by URL.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.activity.NewInfoLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad cell built on BaseFeedInfoCell. Most methods here read the shared view fields and feedAd that
 * the base class holds, so they only make sense after updateDivider has bound an item.
 */
public class FeedAdCell extends BaseFeedInfoCell {
    /**
     * Checked by PatchProxy.isSupport at the top of each method. When that call reports support,
     * accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect16;
    /**
     * Created on the first download click and reused for every later click on this cell.
     */
    private DownloadEventConfig downloadEvent;
    /**
     * Created once by applyVideoCoverTheme. The same instance is handed to DownloadManager.bind on
     * every bind, so its callbacks always update this cell's current views.
     */
    private DownloadStatusChangeListener downloadListener;
    /**
     * Copied from feedItem at each bind. It decides whether newInfoLayout or the classic info
     * layouts are shown, and which ad name onInfoBind prefers.
     */
    private boolean isTopAligned;
    /**
     * Attached to the action button in applyMultiImageTheme. It passes 2 to handleDownloadClick,
     * while setupView passes 1.
     */
    final AccountEditClickListener actionListener = new AccountEditClickListener() {
        @Override
        public void doClick(View v) {
            handleDownloadClick(2);
        }
    };
    /**
     * Given to newInfoLayout as its source click handler in bindNewInfoLayout.
     */
    private View.OnClickListener sourceClickListener = new OpenUrlClickListener(this);

    public FeedAdCell(Context context, DisplayHelper displayHelper, FeedItemCallback cb, DiggBuryController diggBuryController, int pos, FeedAdapterCallback callback, int position, int feed_cell_flag, int horizon_padding, int inner_margin, int top_padding, AtomicBoolean nightMode) {
        super(context, displayHelper, cb, diggBuryController, pos, callback, position, feed_cell_flag, horizon_padding, inner_margin, top_padding, nightMode);
    }

    @Override
    public void updateDivider() {
        // When the redirect is supported, the whole bind below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12209, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12209, new Class[0], Void.TYPE);
        } else if (this.feedItem != null && (this.feedAd = this.feedItem.feedAd) != null) {
            super.updateDivider();
            this.isTopAligned = this.feedItem.isTopAligned();
            // Only types 1 to 4 inflate anything here. Any other value skips inflation, but the
            // rest of the bind still runs on whatever views exist.
            switch (this.feedAd.mDisplayType) {
                case 1:
                    inflateRightImageAd();
                    // The right-image info group may not exist after inflation. In that case the
                    // alignment step is skipped rather than failing on null layout params.
                    if (this.rightImageAdInfoLayout != null) {
                        if (this.isTopAligned) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rightImageAdInfoLayout.getLayoutParams();
                            // A top-aligned item
                            // pins the info group to the top of the image row.
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            this.rightImageAdInfoLayout.setLayoutParams(params);
                            break;
                        } else {
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.rightImageAdInfoLayout.getLayoutParams();
                            // The info group is
                            // centred beside the image when the item is not top-aligned.
                            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            params2.addRule(RelativeLayout.CENTER_VERTICAL);
                            this.rightImageAdInfoLayout.setLayoutParams(params2);
                            break;
                        }
                    } else {
                        break;
                    }
                case 2:
                    inflateLargeImage();
                    break;
                case 3:
                    inflateMultiImageAd();
                    break;
                case 4:
                    // Type 4 uses the same alignment handling as type 1, but on the creative
                    // variant of the right-image layout.
                    inflateRightImageAdCreativity();
                    if (this.rightImageAdInfoLayout != null) {
                        if (this.isTopAligned) {
                            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) this.rightImageAdInfoLayout.getLayoutParams();
                            params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            this.rightImageAdInfoLayout.setLayoutParams(params3);
                            break;
                        } else {
                            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) this.rightImageAdInfoLayout.getLayoutParams();
                            params4.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            params4.addRule(RelativeLayout.CENTER_VERTICAL);
                            this.rightImageAdInfoLayout.setLayoutParams(params4);
                            break;
                        }
                    } else {
                        break;
                    }
            }
            // Registers the root view's hash code with the shared status listener and the ad's
            // download model. The callbacks in DownloadStatusListener then drive the button;
            // unbind releases this binding by download URL.
            DownloadManager.getInstance().bind(this.context, this.rootLayout.hashCode(), applyVideoCoverTheme(), this.feedAd.createDownloadModel());
            updateVisibilityByType();
            // A top-aligned item uses only newInfoLayout. Both older info layouts are hidden so
            // that two info lines never show together.
            if (this.isTopAligned) {
                ViewUtils.setViewVisibility(this.creativityInfoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.infoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.newInfoLayout, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(this.newInfoLayout, View.GONE);
            }
            // The display type is passed on so each helper can pick its own creative or normal
            // styling.
            bindAppAdInfo(true, this.feedAd.mDisplayType);
            bindActionButton(this.feedAd.mDisplayType);
            setLayoutStyle(this.feedAd.mDisplayType);
            updateAdVisibility();
            bindFeedItem(this.feedItem);
            setInfoText(this.feedItem.title, this.feedAd.mDisplayType);
            // Top-aligned items fill newInfoLayout. Other items go through applyNightMode, which
            // sets margins on the classic layout and fills it.
            if (this.isTopAligned) {
                bindNewInfoLayout();
            } else {
                applyNightMode();
            }
            applyMultiImageTheme();
            applyTopTitleTheme();
            hideExtraView();
            // The lines after this force the app-ad views into a known state on every bind:
            // location and action text hidden, and app info, name and button shown.
            setRightMargin(this.appAdInfoLayout, this.feedAd.mDisplayType);
            ViewUtils.setViewVisibility(this.lbsAdInfoLayout, View.GONE);
            ViewUtils.setViewVisibility(this.actionAdInfoText, View.GONE);
            ViewUtils.setViewVisibility(this.appAdInfoLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(this.adNameText, View.VISIBLE);
            ViewUtils.setViewVisibility(this.actionAdButtonLayout, View.VISIBLE);
            // updateDownloadViews sets the divider and icons first. For creative types the
            // download layout is then hidden again, overriding any earlier step that showed it.
            updateDownloadViews();
            if (applyAbstractTheme()) {
                ViewUtils.setViewVisibility(this.adDownloadLayout, View.GONE);
            }
        }
    }

    /**
     * Picks the info layout for the display type, sets its margins, then fills a fresh ItemInfo
     * through bindInfoLayout and attaches the dislike handler. For example, with cell spacing
     * change on and max spacing off, types 1 and 2 get a top margin of 5dp and a bottom margin of
     * 7dp; at density 2 that is 10px and 14px after the int cast.
     */
    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12210, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12210, new Class[0], Void.TYPE);
            return;
        }
        InfoLayout layout = null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The value is the ad's display type, or 0 when there is no ad. 0 falls into the default
        // branch.
        switch (applyMultiImageAdTheme()) {
            case 1:
            case 2:
                layout = this.infoLayout;
                // There are three margin sets for types 1 and 2. With max spacing on they are 4dp
                // top and 6dp bottom; with only the spacing change on they are 5dp and 7dp; with
                // neither they come from dimension resources.
                if (this.appData.getAppSettings().isFeedCellSpacingChange()) {
                    if (this.appData.getAppSettings().isMaxCellSpacingChange()) {
                        lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), (int) ViewUtils.dip2Px(this.context, 4.0f), this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), (int) ViewUtils.dip2Px(this.context, 6.0f));
                    } else {
                        lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), (int) ViewUtils.dip2Px(this.context, 5.0f), this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), (int) ViewUtils.dip2Px(this.context, 7.0f));
                    }
                } else {
                    lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), this.context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), this.context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_margin_bottom));
                }
                layout.setLayoutParams(lp);
                break;
            case 3:
                layout = this.infoLayout;
                // Type 3's bottom margin is a raw 2 pixels, not converted from dp, so it does not
                // scale with screen density.
                lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), this.context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), 2);
                layout.setLayoutParams(lp);
                break;
            case 4:
                // Type 4 puts its info in creativityInfoLayout. The gravity setting decides
                // whether the gap is a 10dp left margin or a right-margin resource.
                layout = this.creativityInfoLayout;
                if (this.appData.getAppSettings().isSingleImageGravityChange()) {
                    lp.setMargins((int) ViewUtils.dip2Px(this.context, 10.0f), this.context.getResources().getDimensionPixelOffset(R.dimen.right_info_view_group_margin_top), 0, 0);
                } else {
                    lp.setMargins(0, this.context.getResources().getDimensionPixelOffset(R.dimen.right_info_view_group_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.right_info_view_group_margin_right), 0);
                }
                layout.setLayoutParams(lp);
                break;
            // Any other type keeps infoLayout's current layout params unchanged and only fills its
            // content.
            default:
                layout = this.infoLayout;
                break;
        }
        // The chosen layout can still be null if it was never inflated. Then nothing is shown or
        // filled.
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            InfoLayout.ItemInfo itemInfo = InfoLayout.ItemInfo.obtain();
            bindInfoLayout(itemInfo);
            layout.setDislikeOnClickListener(this.dislikeClickListener);
            layout.setInfo(itemInfo);
        }
    }

    /**
     * Used for top-aligned items. For types 1 and 2 it gives infoLayout zero top margin, then
     * fills newInfoLayout, inflating it from its stub on first use.
     */
    private void bindNewInfoLayout() {
        InfoLayout layout = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12211, new Class[0], Void.TYPE);
            return;
        }
        int displayType = applyMultiImageAdTheme();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only types 1 and 2 are handled. With any other type, layout stays null and no margins
        // change.
        switch (displayType) {
            case 1:
            case 2:
                layout = this.infoLayout;
                if (this.appData.getAppSettings().isFeedCellSpacingChange()) {
                    if (this.appData.getAppSettings().isMaxCellSpacingChange()) {
                        lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), 0, this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), (int) ViewUtils.dip2Px(this.context, 6.0f));
                    } else {
                        lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), 0, this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), (int) ViewUtils.dip2Px(this.context, 7.0f));
                    }
                } else {
                    lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), 0, this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), this.context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_margin_bottom));
                }
                layout.setLayoutParams(lp);
                break;
        }
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        // The stub is looked up once and inflated only while newInfoLayout is still null. A
        // ViewStub can be inflated only once, so later binds reuse the view it produced.
        if (this.infoStub == null) {
            this.infoStub = this.rootLayout.findViewById(R.id.new_info_layout_stub);
        }
        if (this.newInfoLayout == null) {
            this.infoStub.inflate();
            this.newInfoLayout = this.rootLayout.findViewById(R.id.new_info_layout_group);
        }
        this.newInfoLayout.setVisibility(View.VISIBLE);
        // The info is built in a fixed order: source, then onInfoBind's ad name and flags, extra
        // data, time, and finally flags.
        InfoLayout.ItemInfo itemInfo = InfoLayout.ItemInfo.obtain();
        fillInfoLayoutSource(itemInfo);
        onInfoBind(itemInfo);
        onExtraBind(itemInfo);
        fillInfoLayoutTime(itemInfo);
        fillInfoLayoutFlags(itemInfo);
        this.newInfoLayout.setDislikeOnClickListener(this.dislikeClickListener);
        this.newInfoLayout.setSourceOnClickListener(this.sourceClickListener);
        this.newInfoLayout.bind(itemInfo);
    }

    /**
     * Shows the divider only for the creative types 3 and 4, and hides it for every other type.
     */
    private void updateAdVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12212, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12212, new Class[0], Void.TYPE);
        } else if (this.actionAdDivider != null) {
            if (applyAbstractTheme()) {
                this.actionAdDivider.setVisibility(View.VISIBLE);
            } else {
                this.actionAdDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the right-hand image container from middleImage. Creative types get the fixed item
     * size. Other types get the ad width and a height scaled to the image's aspect ratio; for
     * example, a 600x400 image with an ad width of 300 gives a height of 300*400/600 = 200, using
     * integer division.
     */
    @Override
    public void bindLargeImage() {
        ViewGroup.LayoutParams layoutParams;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12213, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12213, new Class[0], Void.TYPE);
        } else if (this.rightImageAdImageLayout != null && this.feedItem != null && this.feedItem.middleImage != null && this.feedItem.middleImage.isValid()) {
            if (applyAbstractTheme()) {
                layoutParams = this.rightImageAdImageLayout.getLayoutParams();
                layoutParams.width = DimenConfig.itemImageWidth;
                layoutParams.height = DimenConfig.itemImageHeight;
                // Returning here keeps the fixed creative size from being replaced by the scaled
                // one below.
                return;
            }
            layoutParams = this.rightImageAdImageLayout.getLayoutParams();
            layoutParams.width = DimenConfig.adImageWidth;
            layoutParams.height = (this.feedItem.middleImage.mHeight * DimenConfig.adImageWidth) / this.feedItem.middleImage.mWidth;
        }
    }

    @Override
    public void applyLargeImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12214, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12214, new Class[0], Void.TYPE);
        } else if (this.largeImage != null && this.feedItem != null && this.feedItem.largeImage != null && this.feedItem.largeImage.isValid()) {
            // The height keeps the image's aspect ratio against the displayType field. For
            // example, a displayType of 720 and a 640x360 image give 720*360/640 = 405; the width
            // argument passed is 0.
            setViewSize(this.largeImage, 0, (this.displayType * this.feedItem.largeImage.mHeight) / this.feedItem.largeImage.mWidth);
        }
    }

    @Override
    public String applyDiggInfoTheme() {
        // With no item there is no description, so null is returned.
        if (this.feedItem == null) {
            return null;
        }
        return this.feedItem.infoDesc;
    }

    @Override
    public int applyNoDiggInfoTheme() {
        return 10;
    }

    @Override
    public int applyMultiImageAdTheme() {
        // The ad's display type drives most branches in this class. When there is no ad, 0 matches
        // none of the typed cases.
        return this.feedAd != null ? this.feedAd.mDisplayType : 0;
    }

    /**
     * This cell type never shows the plain action ad icon.
     */
    private void hideExtraView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12215, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12215, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(this.actionAdIcon, View.GONE);
        }
    }

    /**
     * Fills the ad name text with the ad's subtitle, falling back to the app name. A subtitle of
     * only spaces, such as "  ", counts as empty after trim, so the app name is shown instead.
     */
    void applyTopTitleTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12216, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12216, new Class[0], Void.TYPE);
        } else if (this.feedItem != null && this.feedAd != null && this.adNameText != null) {
            String subTitle = this.feedAd.mSubTitle;
            if (!StringUtils.isEmpty(subTitle) && !StringUtils.isEmpty(subTitle.trim())) {
                this.adNameText.setText(subTitle);
            } else {
                this.adNameText.setText(this.feedAd.mAppName);
            }
        }
    }

    /**
     * Creative types show the divider and the creative icon. Other types hide both. The plain icon
     * is hidden in every case.
     */
    private void updateDownloadViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12217, new Class[0], Void.TYPE);
        } else if (applyAbstractTheme()) {
            ViewUtils.setViewVisibility(this.actionAdDivider, View.VISIBLE);
            ViewUtils.setViewVisibility(this.actionAdIcon, View.GONE);
            ViewUtils.setViewVisibility(this.actionCreativeAdIcon, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(this.actionAdDivider, View.GONE);
            ViewUtils.setViewVisibility(this.actionAdIcon, View.GONE);
            ViewUtils.setViewVisibility(this.actionCreativeAdIcon, View.GONE);
        }
    }

    /**
     * Routes this callback into the download flow with the value 1. The action button's listener
     * uses 2 instead.
     */
    @Override
    public void setupView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect16, false, 12218, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect16, false, 12218, new Class[]{View.class}, Void.TYPE);
        } else {
            handleDownloadClick(1);
        }
    }

    /**
     * Does nothing without an ad. Otherwise it stamps the click time on the ad, builds the event
     * config once, and asks DownloadManager to act on the ad's download URL with the given value
     * and the extras built from the ad.
     */
    void handleDownloadClick(int downLoadDirect) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downLoadDirect)}, this, changeQuickRedirect16, false, 12219, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downLoadDirect)}, this, changeQuickRedirect16, false, 12219, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.feedAd != null) {
            this.feedAd.mClickTimeStamp = System.currentTimeMillis();
            if (this.downloadEvent == null) {
                // The helper class with the same simple name as the imported download-api
                // DownloadEventConfig type is referenced by its full name.
                this.downloadEvent = com.ss.android.article.base.feature.download.helper.DownloadEventConfig.create("embeded_ad", "feed_download_ad");
            }
            DownloadManager.getInstance().action(this.feedAd.mDownloadUrl, downLoadDirect, this.downloadEvent, DownloadExtraBuilder.build(this.feedAd));
        }
    }

    @Override
    public void onInfoBind(InfoLayout.ItemInfo itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect16, false, 12220, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect16, false, 12220, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
        } else if (this.feedAd != null && this.feedItem.showSourceInfo()) {
            // Top-aligned items prefer the app name, and others prefer the ad's source. An empty
            // source falls back to the app name; for example, mSource "" with mAppName set shows
            // the app name.
            String source = this.isTopAligned ? this.feedAd.mAppName : this.feedAd.mSource;
            if (TextUtils.isEmpty(source)) {
                source = this.feedAd.mAppName;
            }
            // A name that is blank after trim adds no flags and no name, so the info line shows no
            // source.
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(source.trim())) {
                // Flag 128 is set for creative or top-aligned items whose feed item allows a
                // source avatar. Flag 256 comes from isEmptyTextType, and flag 1 marks that a name
                // is present.
                if ((applyAbstractTheme() || this.isTopAligned) && this.feedItem.showSourceAvatar()) {
                    itemInfo.flags |= 128;
                }
                if (isEmptyTextType(this.feedAd.mDisplayType, this.feedAd.mSubTitle)) {
                    itemInfo.flags |= 256;
                }
                itemInfo.flags |= 1;
                itemInfo.name = source;
            }
        }
    }

    /**
     * Runs the base multi-image theming first, then attaches the download click listener to the
     * action button.
     */
    @Override
    public void applyMultiImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12221, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12221, new Class[0], Void.TYPE);
            return;
        }
        super.applyMultiImageTheme();
        setOnClickListenerSafe(this.actionAdButtonLayout, this.actionListener);
    }

    /**
     * Creative types ignore the color argument and use the creative color state list at 17sp.
     * Other types resolve the given color for night mode at 12sp. setTextSize(float) takes scaled
     * pixels.
     */
    void updateButtonStyle(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect16, false, 12222, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect16, false, 12222, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (applyAbstractTheme()) {
            this.actionAdText.setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, this.nightMode)));
            this.actionAdText.setTextSize(17.0f);
        } else {
            this.actionAdText.setTextColor(this.resources.getColor(ThemeResources.passThroughResId(color, this.nightMode)));
            this.actionAdText.setTextSize(12.0f);
        }
    }

    @Override
    public void applyAdInfoColors(boolean updateDivider) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch check.
        if (PatchProxy.isSupport(new Object[]{new Byte(updateDivider ? (byte) 1 : 0)}, this, changeQuickRedirect16, false, 12223, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(updateDivider ? (byte) 1 : 0)}, this, changeQuickRedirect16, false, 12223, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // After the base colors, the name and detail text styles are adjusted only when the app
        // info layout exists.
        super.applyAdInfoColors(updateDivider);
        if (this.appAdInfoLayout != null) {
            int color = ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode);
            this.adNameText.setTextColor(color);
            // Creative types show a larger name and hide the detail text and the download layout.
            // Other types show the detail text at 12sp under a 15sp name.
            if (applyAbstractTheme()) {
                this.adNameText.setTextSize(17.0f);
                this.adDetailText.setVisibility(View.GONE);
                if (this.adDownloadLayout != null) {
                    this.adDownloadLayout.setVisibility(View.GONE);
                }
            } else {
                this.adNameText.setTextSize(15.0f);
                this.adDetailText.setTextSize(12.0f);
                this.adDetailText.setVisibility(View.VISIBLE);
            }
            int gray9 = ThemeResources.getColor(this.context, R.color.ssxinzi9, this.nightMode);
            this.adDetailText.setTextColor(gray9);
            // The download layout is re-themed only when the caller asks for it.
            if (updateDivider) {
                applyAdDownloadTheme();
            }
        }
    }

    /**
     * Only non-creative types get the base download styling. Creative types keep the download
     * layout hidden.
     */
    @Override
    public void applyAdDownloadTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12224, new Class[0], Void.TYPE);
        } else if (!applyAbstractTheme()) {
            super.applyAdDownloadTheme();
        } else {
            ViewUtils.setViewVisibility(this.adDownloadLayout, View.GONE);
        }
    }

    /**
     * Resets the action button to its idle look: transparent for creative types, the begin
     * background otherwise, then begin text styling. The progress bar is made invisible.
     */
    @Override
    public void applyActionButtonTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12225, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12225, new Class[0], Void.TYPE);
        } else if (this.actionAdButtonLayout != null) {
            if (applyAbstractTheme()) {
                ViewUtils.setViewBackgroundResource(this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, this.nightMode));
            } else {
                ViewUtils.setViewBackgroundResource(this.actionAdButtonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, this.nightMode));
            }
            // For creative types updateButtonStyle ignores this color and applies its own.
            updateButtonStyle(R.color.ad_action_btn_begin_text_color);
            // The progress bar keeps its space in the layout while hidden.
            this.actionAdProgress.setVisibility(View.INVISIBLE);
            // The creative icon may be absent in some layouts, so it is skipped when null.
            if (this.actionCreativeAdIcon != null) {
                this.actionCreativeAdIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_download_icon_bg, this.nightMode));
            }
        }
    }

    // Display types 3 and 4 use the creative ad style.
    public boolean applyAbstractTheme() {
        // With no ad, or any type other than 3 and 4, this returns false and the normal style is
        // used.
        return this.feedAd != null && (this.feedAd.mDisplayType == 3 || this.feedAd.mDisplayType == 4);
    }

    /**
     * Undoes bind-time changes so a recycled cell starts clean. It restores infoLayout's bottom
     * margin, hides app ad info, and releases the download binding.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12226, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12226, new Class[0], Void.TYPE);
            return;
        }
        super.unbind();
        if (this.infoLayout != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.infoLayout.getLayoutParams();
            // The bottom margin is reset to the same value chosen for types 1 and 2 in
            // applyNightMode: 6dp, 7dp, or the resource value, depending on the spacing settings.
            if (this.appData.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appData.getAppSettings().isMaxCellSpacingChange()) {
                    layoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.context, 6.0f);
                } else {
                    layoutParams.bottomMargin = (int) ViewUtils.dip2Px(this.context, 7.0f);
                }
            } else {
                layoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.feed_info_layout_margin_bottom);
            }
        }
        ViewUtils.setViewVisibility(this.appAdInfoLayout, View.GONE);
        if (this.feedAd != null) {
            // This pairs with the bind in updateDivider. It is skipped when the cell has no ad.
            DownloadManager.getInstance().unbind(this.feedAd.mDownloadUrl);
        }
    }

    // Lazily creates the listener that follows the ad's download state.
    public DownloadStatusChangeListener applyVideoCoverTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect16, false, 12227, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect16, false, 12227, new Class[0], DownloadStatusChangeListener.class);
        }
        if (this.downloadListener == null) {
            this.downloadListener = new DownloadStatusListener();
        }
        return this.downloadListener;
    }

    /**
     * Receives download state changes for the bound ad and rewrites the cell's shared views. Each
     * callback first sets visibility by creative type, then writes text only into whichever of the
     * download layout or detail text is still visible.
     */
    private class DownloadStatusListener implements DownloadStatusChangeListener {
        /**
         * This listener has its own redirect field, checked in the same way as the outer class's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12230, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12230, new Class[0], Void.TYPE);
                return;
            }
            // 8 and 0 are View.GONE and View.VISIBLE. Creative types never show the progress bar
            // or the download layout.
            FeedAdCell.this.actionAdProgress.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDownloadLayout.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDetailText.setVisibility(View.GONE);
            // Both creative and normal types use the same download label while idle.
            String btnText = FeedAdCell.this.resources.getString(R.string.feed_appad_download);
            FeedAdCell.this.actionAdProgress.setProgress(0);
            if (FeedAdCell.this.applyAbstractTheme()) {
                FeedAdCell.this.actionAdText.setText(btnText);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDownloadLayout, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDetailText, View.GONE);
            }
            // For normal types the download layout is still visible at this point, so the button
            // gets the download label.
            if (FeedAdCell.this.adDownloadLayout.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.actionAdText.setText(btnText);
            }
            if (FeedAdCell.this.adDetailText.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.actionAdText.setText(btnText);
            }
            if (FeedAdCell.this.applyAbstractTheme()) {
                ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, FeedAdCell.this.nightMode));
            } else {
                FeedAdCell.this.actionAdButtonLayout.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, FeedAdCell.this.nightMode));
            }
            FeedAdCell.this.updateButtonStyle(R.color.ad_action_btn_begin_text_color);
            // Whatever the branches above did, idle ends with the download layout, progress bar
            // and detail text all hidden, and progress at 0.
            FeedAdCell.this.adDownloadLayout.setVisibility(View.GONE);
            FeedAdCell.this.actionAdProgress.setVisibility(View.GONE);
            FeedAdCell.this.adDetailText.setVisibility(View.GONE);
        }

        /**
         * The start event changes nothing. The views keep their state until the first active
         * update arrives.
         */
        @Override
        public void onDownloadStart(DownloadStatus status, DownloadConfig config) {
        }

        @Override
        public void onDownloadActive(DownloadModel cacheData, int percent) {
            if (PatchProxy.isSupport(new Object[]{cacheData, new Integer(percent)}, this, changeQuickRedirect, false, 12231, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cacheData, new Integer(percent)}, this, changeQuickRedirect, false, 12231, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            FeedAdCell.this.actionAdProgress.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDownloadLayout.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDetailText.setVisibility(View.GONE);
            // Size text in the form "current/total", using formatted file sizes for both values.
            String info = StringUtils.formatFileSize(cacheData.currentBytes) + "/" + StringUtils.formatFileSize(cacheData.totalBytes);
            String statusText = FeedAdCell.this.resources.getString(R.string.feed_appad_downloading);
            if (FeedAdCell.this.applyAbstractTheme()) {
                // While downloading, creative types show the percentage in the name text in place
                // of the app name. applyTopTitleTheme puts the title back after failure, install
                // or finish.
                FeedAdCell.this.adNameText.setText(FeedAdCell.this.resources.getString(R.string.feed_appad_downloaded_dot, Integer.valueOf(percent)));
            }
            String btnText;
            // Creative buttons offer pause, while normal buttons show the percentage.
            if (FeedAdCell.this.applyAbstractTheme()) {
                btnText = FeedAdCell.this.resources.getString(R.string.feed_appad_pause);
            } else {
                btnText = FeedAdCell.this.resources.getString(R.string.downloading_percent, Integer.valueOf(percent));
            }
            // The button background turns transparent for every type while downloading.
            ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, FeedAdCell.this.nightMode));
            FeedAdCell.this.updateButtonStyle(R.color.ssxinzi8);
            // When the total size is unknown (0 or less), the progress bar stays at 0 rather than
            // showing the reported percent.
            if (cacheData.totalBytes > 0L) {
                FeedAdCell.this.actionAdProgress.setProgress(percent);
            } else {
                FeedAdCell.this.actionAdProgress.setProgress(0);
            }
            if (FeedAdCell.this.applyAbstractTheme()) {
                FeedAdCell.this.actionAdText.setText(btnText);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDownloadLayout, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDetailText, View.GONE);
            }
            // For normal types the download layout is visible here, so it receives the size and
            // status text along with the button label.
            if (FeedAdCell.this.adDownloadLayout.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDownloadSizeText.setText(info);
                FeedAdCell.this.adDownloadStatusText.setText(statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
            if (FeedAdCell.this.adDetailText.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDetailText.setText(info + "  " + statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
        }

        @Override
        public void onDownloadPaused(DownloadModel cacheData, int percent) {
            if (PatchProxy.isSupport(new Object[]{cacheData, new Integer(percent)}, this, changeQuickRedirect, false, 12232, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cacheData, new Integer(percent)}, this, changeQuickRedirect, false, 12232, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            FeedAdCell.this.actionAdProgress.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDownloadLayout.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDetailText.setVisibility(View.GONE);
            String info = StringUtils.formatFileSize(cacheData.currentBytes) + "/" + StringUtils.formatFileSize(cacheData.totalBytes);
            String statusText = FeedAdCell.this.resources.getString(R.string.feed_appad_pause);
            String btnText = FeedAdCell.this.resources.getString(R.string.feed_appad_resume);
            if (FeedAdCell.this.applyAbstractTheme()) {
                FeedAdCell.this.adNameText.setText(FeedAdCell.this.resources.getString(R.string.feed_appad_downloaded_dot, Integer.valueOf(percent)));
            }
            ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, FeedAdCell.this.nightMode));
            FeedAdCell.this.updateButtonStyle(R.color.ssxinzi8);
            // For example, totalBytes 0 with percent 40 gives progress 0, while totalBytes above 0
            // gives 40.
            FeedAdCell.this.actionAdProgress.setProgress(cacheData.totalBytes <= 0L ? 0 : percent);
            if (FeedAdCell.this.applyAbstractTheme()) {
                FeedAdCell.this.actionAdText.setText(btnText);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDownloadLayout, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDetailText, View.GONE);
            }
            if (FeedAdCell.this.adDownloadLayout.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDownloadSizeText.setText(info);
                FeedAdCell.this.adDownloadStatusText.setText(statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
            if (FeedAdCell.this.adDetailText.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDetailText.setText(info + "  " + statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
        }

        @Override
        public void onDownloadFailed(DownloadModel cacheData) {
            if (PatchProxy.isSupport(new Object[]{cacheData}, this, changeQuickRedirect, false, 12233, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cacheData}, this, changeQuickRedirect, false, 12233, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            FeedAdCell.this.adDetailText.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDownloadLayout.setVisibility(View.GONE);
            FeedAdCell.this.actionAdProgress.setVisibility(View.GONE);
            String info = StringUtils.formatFileSize(cacheData.totalBytes);
            String statusText = FeedAdCell.this.resources.getString(R.string.feed_appad_fail);
            String btnText = FeedAdCell.this.resources.getString(R.string.feed_appad_restart);
            if (FeedAdCell.this.applyAbstractTheme()) {
                ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, FeedAdCell.this.nightMode));
            } else {
                // Normal types use the running background here, unlike the begin background used
                // when idle.
                ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_running_bg, FeedAdCell.this.nightMode));
            }
            if (FeedAdCell.this.applyAbstractTheme()) {
                // The title is restored first and then replaced with a non-empty app name. For
                // creative types the app name therefore wins over the subtitle after a failure.
                FeedAdCell.this.applyTopTitleTheme();
                if (!(FeedAdCell.this.feedAd == null || FeedAdCell.this.adNameText == null || StringUtils.isEmpty(FeedAdCell.this.feedAd.mAppName))) {
                    FeedAdCell.this.adNameText.setText(FeedAdCell.this.feedAd.mAppName);
                }
            }
            FeedAdCell.this.updateButtonStyle(R.color.ad_action_btn_begin_text_color);
            if (FeedAdCell.this.applyAbstractTheme()) {
                FeedAdCell.this.actionAdText.setText(btnText);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDownloadLayout, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDetailText, View.GONE);
            }
            // Text is written only when the strings are non-empty, so a missing resource keeps the
            // previous text.
            if (FeedAdCell.this.adDetailText.getVisibility() == View.VISIBLE) {
                if (!StringUtils.isEmpty(info) && !StringUtils.isEmpty(statusText)) {
                    FeedAdCell.this.adDetailText.setText(info + "  " + statusText);
                }
                if (!StringUtils.isEmpty(btnText)) {
                    FeedAdCell.this.actionAdText.setText(btnText);
                }
            }
        }

        @Override
        public void onInstalled(DownloadModel cacheData) {
            if (PatchProxy.isSupport(new Object[]{cacheData}, this, changeQuickRedirect, false, 12235, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cacheData}, this, changeQuickRedirect, false, 12235, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            FeedAdCell.this.adDetailText.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDownloadLayout.setVisibility(View.GONE);
            FeedAdCell.this.actionAdProgress.setVisibility(View.GONE);
            String btnText = FeedAdCell.this.resources.getString(R.string.feed_appad_action_complete);
            FeedAdCell.this.updateButtonStyle(R.color.ad_action_btn_open_text_color);
            if (FeedAdCell.this.applyAbstractTheme()) {
                ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, FeedAdCell.this.nightMode));
            } else {
                ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_open_bg, FeedAdCell.this.nightMode));
            }
            String info = StringUtils.formatFileSize(cacheData.totalBytes);
            String statusText = FeedAdCell.this.resources.getString(R.string.feed_appad_complete);
            FeedAdCell.this.applyTopTitleTheme();
            // Progress is hidden and reset to 0, so a later download state starts from empty.
            FeedAdCell.this.actionAdProgress.setVisibility(View.GONE);
            FeedAdCell.this.actionAdProgress.setProgress(0);
            if (FeedAdCell.this.applyAbstractTheme()) {
                FeedAdCell.this.actionAdText.setText(btnText);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDownloadLayout, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDetailText, View.GONE);
            }
            if (FeedAdCell.this.adDownloadLayout.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDownloadSizeText.setText(info);
                FeedAdCell.this.adDownloadStatusText.setText(statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
            // For normal types the detail text is visible here and shows "size  complete".
            if (FeedAdCell.this.adDetailText.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDetailText.setText(info + "  " + statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel cacheData) {
            String btnText;
            if (PatchProxy.isSupport(new Object[]{cacheData}, this, changeQuickRedirect, false, 12234, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cacheData}, this, changeQuickRedirect, false, 12234, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            FeedAdCell.this.adDetailText.setVisibility(FeedAdCell.this.applyAbstractTheme() ? 8 : 0);
            FeedAdCell.this.adDownloadLayout.setVisibility(View.GONE);
            FeedAdCell.this.actionAdProgress.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(FeedAdCell.this.feedAd.mButtonText)) {
                btnText = FeedAdCell.this.feedAd.mButtonText;
            } else {
                btnText = FeedAdCell.this.resources.getString(R.string.feed_appad_open);
            }
            FeedAdCell.this.updateButtonStyle(R.color.ad_action_btn_open_text_color);
            if (FeedAdCell.this.applyAbstractTheme()) {
                ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.color.transparent, FeedAdCell.this.nightMode));
            } else {
                ViewUtils.setViewBackgroundResource(FeedAdCell.this.actionAdButtonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_open_bg, FeedAdCell.this.nightMode));
            }
            String info = StringUtils.formatFileSize(cacheData.totalBytes);
            String statusText = FeedAdCell.this.resources.getString(R.string.feed_appad_complete);
            // Restores the subtitle or app name over the percentage that creative types showed
            // while downloading.
            FeedAdCell.this.applyTopTitleTheme();
            FeedAdCell.this.actionAdProgress.setVisibility(View.GONE);
            FeedAdCell.this.actionAdProgress.setProgress(0);
            if (FeedAdCell.this.applyAbstractTheme()) {
                FeedAdCell.this.actionAdText.setText(btnText);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDownloadLayout, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell.this.adDetailText, View.GONE);
            }
            if (FeedAdCell.this.adDownloadLayout.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDownloadSizeText.setText(info);
                FeedAdCell.this.adDownloadStatusText.setText(statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
            // For normal types the detail text shows the total size and the completion status next
            // to the button label.
            if (FeedAdCell.this.adDetailText.getVisibility() == View.VISIBLE) {
                FeedAdCell.this.adDetailText.setText(info + "  " + statusText);
                FeedAdCell.this.actionAdText.setText(btnText);
            }
        }
    }
}
