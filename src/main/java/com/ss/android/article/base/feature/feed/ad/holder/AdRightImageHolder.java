/*
 * Feed cell that shows an SDK feed ad as a title beside a single picture, with an info row beneath
 * and an action bar that depends on the ad's interaction type. bindViews must run first: it finds
 * the root view and calls initViews, which looks up every child and sets margins from app
 * settings. bindData then fills the title, picture and info item, configures the action bar,
 * registers the views with the SDK, wires the dislike icon and adds a TouchAreaExpander pre-draw
 * listener. Download state is shared through the downloadListeners map, keyed by holder, so only
 * the newest listener of a reused holder counts.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.bytedance.common.utility.ScreenUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRightImageHolder extends AbsFeedAdHolder implements FeedCellBindable, FeedCellRecyclable {
    public static ChangeQuickRedirect quickRedirect;
    public TextView actionAdDescTv;
    public View actionAdDivider;
    public ImageView actionCreativeAdIcon;
    public ProgressBar actionAdProgress;
    public ViewGroup actionAdInfoLayout;
    public TextView actionAdTv;
    public RelativeLayout adActionBtnLayout;
    /**
     * Cell given to the most recent bindData.
     */
    private CellRef adModel;
    public InfoLayout infoLayout;
    /**
     * First image of the current ad, or null when the ad has none; replaced on each bindImage.
     */
    private ImageInfo imageInfo;
    public TextView rightComment;
    public ViewGroup rightContentsWrapper;
    public AsyncImageView rightPic;
    public ViewGroup rightPicWrapper;
    public TextView rightTitle;
    public ViewGroup rightTitleLayout;
    public DrawableButton rightVideoTime;
    /**
     * View with id root, found in bindViews. It is the click view registered with the SDK, and
     * TouchAreaExpander reads it, which is why the field is package-visible.
     */
    View rootView;
    /**
     * One expander per holder. bindData adds it on every bind, and it removes itself at its first
     * pre-draw, so the dislike touch area is recomputed once per bind.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new TouchAreaExpander(this);

    public AdRightImageHolder(Context context, DisplayHelper displayHelper, FeedItemCallback itemCallback, DiggBuryController diggBuryController, int itemType, FeedAdapterCallback feedCallback, int cellSpacing, int paddingTop, int paddingBottom, int sourceIconHeight, int sourceIconMaxWidth, AtomicBoolean loaded, Map<AbsFeedAdHolder, TTAppDownloadListener> downloadListeners) {
        // Everything goes to AbsFeedAdHolder. bindImage later reads loaded, and
        // bindDownloadListener writes to downloadListeners.
        super(context, displayHelper, itemCallback, diggBuryController, itemType, feedCallback, cellSpacing, paddingTop, paddingBottom, sourceIconHeight, sourceIconMaxWidth, loaded, downloadListeners);
    }

    public void bindViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, quickRedirect, false, 12636, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, quickRedirect, false, 12636, new Class[]{View.class}, Void.TYPE);
        } else {
            // The given view must contain R.id.root, and initViews searches only below it, so this
            // line must run before initViews.
            this.rootView = rootView.findViewById(R.id.root);
            this.initViews();
        }
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12637, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12637, new Class[0], Void.TYPE);
        } else {
            this.rightTitleLayout = this.rootView.findViewById(R.id.right_title_layout);
            this.rightTitle = this.rightTitleLayout.findViewById(R.id.right_title);
            FeedCellStyleConfig.applyTitleStyle(this.rightTitle, (ImageView) null);
            this.rightContentsWrapper = this.rightTitleLayout.findViewById(R.id.right_contents_wrapper);
            this.rightPicWrapper = this.rightTitleLayout.findViewById(R.id.right_pic_wrapper);
            this.rightPic = this.rightTitleLayout.findViewById(R.id.right_pic);
            this.rightVideoTime = this.rightTitleLayout.findViewById(R.id.right_video_time);
            this.rightComment = this.rightTitleLayout.findViewById(R.id.right_comment);
            this.rightVideoTime.setTextSize(17, false);
            this.infoLayout = this.rightTitleLayout.findViewById(R.id.right_info_layout_group);
            this.infoLayout.setSourceIconHeight(this.sourceIconHeight);
            this.infoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
            this.infoLayout.dislikeIcon.setId(R.id.right_popicon);
            RelativeLayout.LayoutParams rightPicWrapperParams = (RelativeLayout.LayoutParams) this.rightPicWrapper.getLayoutParams();
            RelativeLayout.LayoutParams rightContentsParams = (RelativeLayout.LayoutParams) this.rightContentsWrapper.getLayoutParams();
            LinearLayout.LayoutParams rightTitleParams = (LinearLayout.LayoutParams) this.rightTitle.getLayoutParams();
            LinearLayout.LayoutParams rightCmtParams = (LinearLayout.LayoutParams) this.rightComment.getLayoutParams();
            LinearLayout.LayoutParams rightInfoParams = (LinearLayout.LayoutParams) this.infoLayout.getLayoutParams();
            // This branch puts the picture on the left and the text to
            // its right, so the text margins sit on the left; the else branch mirrors it.
            if (this.appConfig.getAppSettings().isSingleImageGravityChange()) {
                rightPicWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightContentsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightContentsParams.addRule(RelativeLayout.RIGHT_OF, R.id.right_pic_wrapper);
                rightTitleParams.setMargins((int) ViewUtils.dip2Px(this.context, 10.0F), 0, 0, 0);
                this.rightTitle.setLayoutParams(rightTitleParams);
                rightCmtParams.setMargins((int) ViewUtils.dip2Px(this.context, 10.0F), (int) ViewUtils.dip2Px(this.context, 8.0F), 0, 0);
                this.rightComment.setLayoutParams(rightCmtParams);
                rightInfoParams.setMargins((int) ViewUtils.dip2Px(this.context, 10.0F), (int) ViewUtils.dip2Px(this.context, 14.0F), 0, 0);
                this.infoLayout.setLayoutParams(rightInfoParams);
            } else {
                rightPicWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightContentsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightContentsParams.addRule(RelativeLayout.LEFT_OF, R.id.right_pic_wrapper);
                rightTitleParams.setMargins(0, 0, (int) ViewUtils.dip2Px(this.context, 8.0F), 0);
                this.rightTitle.setLayoutParams(rightTitleParams);
                rightCmtParams.setMargins(0, (int) ViewUtils.dip2Px(this.context, 8.0F), (int) ViewUtils.dip2Px(this.context, 10.0F), 0);
                this.rightComment.setLayoutParams(rightCmtParams);
                rightInfoParams.setMargins(0, (int) ViewUtils.dip2Px(this.context, 14.0F), (int) ViewUtils.dip2Px(this.context, 20.0F), 0);
                this.infoLayout.setLayoutParams(rightInfoParams);
            }

            // With the cell-spacing setting on, the title block gets equal top and bottom margins:
            // 8dp when the max-spacing setting is also on, 10dp otherwise. With the setting off,
            // the layout's own margins stay.
            if (this.appConfig.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appConfig.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(this.rightTitleLayout, -3, (int) ViewUtils.dip2Px(this.context, 8.0F), -3, (int) ViewUtils.dip2Px(this.context, 8.0F));
                } else {
                    ViewUtils.updateLayoutMargin(this.rightTitleLayout, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, (int) ViewUtils.dip2Px(this.context, 10.0F));
                }
            }

            this.infoLayout.setSourceIconHeight(this.sourceIconHeight);
            this.infoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
            this.actionAdInfoLayout = this.rootView.findViewById(R.id.action_ad_info_layout);
            if (this.appConfig.getAppSettings().isFeedCellSpacingChange() && this.appConfig.getAppSettings().isMaxCellSpacingChange()) {
                ViewUtils.updateLayoutMargin(this.actionAdInfoLayout, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 6.0F));
                ViewUtils.updateLayoutMargin(this.actionAdInfoLayout, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 7.0F));
            }

            this.actionAdInfoLayout.setBackgroundColor(this.resources.getColor(R.color.ssxinmian3));
            this.actionAdInfoLayout.setPadding((int) ViewUtils.dip2Px(this.context, 8.0F), 0, 0, 0);
            this.adActionBtnLayout = this.actionAdInfoLayout.findViewById(R.id.ad_action_btn_layout);
            this.actionAdProgress = this.actionAdInfoLayout.findViewById(R.id.action_ad_progress);
            this.actionCreativeAdIcon = this.actionAdInfoLayout.findViewById(R.id.action_creative_ad_icon);
            this.actionAdTv = this.actionAdInfoLayout.findViewById(R.id.action_ad_tv);
            this.actionAdDivider = this.actionAdInfoLayout.findViewById(R.id.action_ad_divider);
            this.actionAdDescTv = this.actionAdInfoLayout.findViewById(R.id.action_ad_desc_tv);
            // The action bar starts out visible here. bindInteraction later hides it for types 2
            // and 3.
            this.actionAdInfoLayout.setVisibility(View.VISIBLE);
            // The text colour and button background are resolved through passThroughResId with the
            // night-mode flag. They are set only in this method, so a later theme change does not
            // reach them until initViews runs again.
            this.actionAdTv.setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, this.appConfig.isNightMode())));
            this.actionAdTv.setTextSize(17.0F);
            ViewUtils.setViewBackgroundResource(this.adActionBtnLayout, ThemeResources.passThroughResId(R.color.transparent, this.appConfig.isNightMode()));
            this.actionAdDivider.setVisibility(View.VISIBLE);
            this.adActionBtnLayout.setVisibility(View.VISIBLE);
            // The title style is applied last, after its margins are fixed above.
            this.applyTextStyle(this.rightTitle);
        }
    }

    public void bindData(CellRef cellRef, int position) {
        if (PatchProxy.isSupport(new Object[]{cellRef, position}, this, quickRedirect, false, 12638, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, position}, this, quickRedirect, false, 12638, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Precondition: cellRef and its ttFeedAd must be non-null, because both are
            // dereferenced at once.
            this.adModel = cellRef;
            TTFeedAd ttFeedAd = cellRef.ttFeedAd;
            this.rightTitle.setText(ttFeedAd.getTitle());
            if (WangMengAdUtils.isEnabled()) {
                // When WangMengAdUtils is enabled, the title gets a prefix, so "Sunny days"
                // becomes "WM-Sunny days".
                this.rightTitle.setText("WM-" + this.rightTitle.getText());
            }
            this.bindImage(ttFeedAd);

            LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            InfoLayout.ItemInfo item = null;

            item = item.obtain();
            // Flags are OR-ed into one bit set: 1, 8 and 64 give 73 at this point, and the 32 that
            // may be added below makes 105.
            item.flags |= 1;
            item.name = ttFeedAd.getSource();
            item.style = 3;
            item.title = this.resources.getString(R.string.ad_label);
            item.flags |= 8;
            item.flags |= 64;
            // The L suffix makes the multiplication long, so a large cursorTime such as 1600000000
            // becomes 1600000000000 without int overflow.
            item.extra = this.timeFormatter.formatTime(cellRef.cursorTime * 1000L);
            this.infoLayout.setVisibility(View.VISIBLE);
            // Must come before the check below. For type 4 it writes the source into
            // actionAdDescTv, and the next branch overwrites that text with the ad label when the
            // source is empty.
            bindInteraction(ttFeedAd);
            // Types 4 and 5 with an empty source show the ad label in the action bar and leave
            // flag 32 clear. Every other case, including those two types when a source is present,
            // sets 32.
            if (ttFeedAd.getInteractionType() == 4 || ttFeedAd.getInteractionType() == 5) {
                if (TextUtils.isEmpty(ttFeedAd.getSource())) {
                    this.actionAdDescTv.setText(this.resources.getString(R.string.ad_label));
                } else {
                    item.flags |= 32;
                }
            } else {
                item.flags |= 32;
            }

            // The whole root is the click view, and the description and action texts are the
            // creative views. A new interaction listener is made on each bind.
            List<View> clickViews = new ArrayList(1);
            clickViews.add(this.rootView);
            List<View> creativeViews = new ArrayList(1);
            creativeViews.add(this.actionAdDescTv);
            creativeViews.add(this.actionAdTv);
            ttFeedAd.registerViewForInteraction((ViewGroup) this.rootView, clickViews, creativeViews, new AdItemInteractionListener(this));
            // The item goes to the info row only after all its flags are settled.
            this.infoLayout.setInfo(item);
            this.bindDislike(ttFeedAd, position);

            // Each bind adds the listener again. Because it removes itself when it first runs, the
            // touch area is computed once, just before the next draw, when the new data's
            // positions are laid out.
            this.rootView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        }
    }

    private void bindDislike(TTFeedAd ttFeedAd, int position) {
        if (PatchProxy.isSupport(new Object[]{ttFeedAd, position}, this, quickRedirect, false, 12639, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ttFeedAd, position}, this, quickRedirect, false, 12639, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The SDK may return no dislike dialog. In that case no selection callback is
            // attached, but the icon still gets its click listener below, built with the null
            // dialog.
            TTAdDislike ttAdDislike = ttFeedAd.getDislikeDialog();
            Logger.e("AdRightImageHolder", "bindDislike: ttAdDislike = " + ttAdDislike);
            if (ttAdDislike != null) {
                // The position is fixed at bind time, so a selection reports where the cell was
                // when it was bound.
                ttAdDislike.setDislikeInteractionCallback(new DislikeCallback(this, position));
            }

            // At density 2 the icon gets 20px of left padding, 4px top and bottom and none on the
            // right, centred. With leftMargin set to 0, that spacing moves from the margin into
            // the icon's own touchable area.
            int cancelLeft = (int) ViewUtils.dip2Px(this.context, 10.0F);
            int cancelTop = (int) ViewUtils.dip2Px(this.context, 2.0F);
            int cancelBottom = (int) ViewUtils.dip2Px(this.context, 2.0F);
            this.infoLayout.dislikeParams.leftMargin = 0;
            this.infoLayout.dislikeIcon.setScaleType(ImageView.ScaleType.CENTER);
            this.infoLayout.dislikeIcon.setPadding(cancelLeft, cancelTop, 0, cancelBottom);
            this.infoLayout.setDislikeOnClickListener(new AdRightImageDislikeListener(this, ttAdDislike, position));
        }
    }

    private void bindInteraction(TTFeedAd ttFeedAd) {
        if (PatchProxy.isSupport(new Object[]{ttFeedAd}, this, quickRedirect, false, 12640, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ttFeedAd}, this, quickRedirect, false, 12640, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            // Types 2 and 3 hide the action bar. Type 4 shows it with the download icon, the
            // source text, the download-now label and a download listener. Type 5 shows it with
            // the phone icon, the source and the call-now label. Any other type leaves the bar as
            // initViews or the previous bind set it.
            switch (ttFeedAd.getInteractionType()) {
                case 2:
                case 3:
                    this.actionAdInfoLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    this.actionAdInfoLayout.setVisibility(View.VISIBLE);
                    // actionCreativeAdIcon is null-checked here, unlike the other bar views.
                    if (this.actionCreativeAdIcon != null) {
                        this.actionCreativeAdIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_download_icon_bg, this.appConfig.isNightMode()));
                    }

                    this.actionAdDescTv.setText(ttFeedAd.getSource());
                    this.actionAdTv.setText(this.context.getString(R.string.download_now));
                    bindDownloadListener(ttFeedAd);
                    break;
                case 5:
                    this.actionAdInfoLayout.setVisibility(View.VISIBLE);
                    if (this.actionCreativeAdIcon != null) {
                        this.actionCreativeAdIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_phone_icon_bg, this.appConfig.isNightMode()));
                    }

                    this.actionAdDescTv.setText(ttFeedAd.getSource());
                    this.actionAdTv.setText(this.context.getString(R.string.call_now));
            }

        }
    }

    private void bindDownloadListener(TTFeedAd ttFeedAd) {
        if (PatchProxy.isSupport(new Object[]{ttFeedAd}, this, quickRedirect, false, 12641, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ttFeedAd}, this, quickRedirect, false, 12641, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            AdRightImageDownloadListener downloadListener = new AdRightImageDownloadListener(this);
            // The new listener replaces any earlier entry for this holder before it is handed to
            // the SDK. A listener that compares itself with the map entry, as AdDownloadListener
            // does, therefore stops acting once a later bind replaces it.
            this.downloadListeners.put(this, downloadListener);
            ttFeedAd.setDownloadListener(downloadListener);
        }
    }

    public void bindImage(TTFeedAd ttFeedAd) {
        if (PatchProxy.isSupport(new Object[]{ttFeedAd}, this, quickRedirect, false, 12642, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ttFeedAd}, this, quickRedirect, false, 12642, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            boolean couldSettingImage;
            // A null loaded flag counts the same as false.
            if (this.loaded != null) {
                couldSettingImage = this.loaded.get();
            } else {
                couldSettingImage = false;
            }

            ViewGroup.LayoutParams layoutParams = this.rightPic.getLayoutParams();
            // Wide screens use the DimenConfig item size. Other screens take the width from
            // cellSpacing and the height from paddingTop, both passed in through the constructor.
            if (ScreenUtils.isWideScreen(this.context)) {
                layoutParams.width = DimenConfig.itemImageWidth;
                layoutParams.height = DimenConfig.itemImageHeight;
            } else {
                layoutParams.width = this.cellSpacing;
                layoutParams.height = this.paddingTop;
            }

            this.rightPic.setLayoutParams(layoutParams);
            List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(ttFeedAd);
            // With no image infos the field is cleared.
            if (imageInfos != null && !imageInfos.isEmpty()) {
                this.imageInfo = imageInfos.get(0);
            } else {
                this.imageInfo = null;
            }

            // Not loaded: visible is false, and the image info is set and loaded at once through
            // refreshImage. Loaded: visible is true, and only the image info is set, with no load
            // call here.
            if (!couldSettingImage) {
                this.visible = false;
                MediaUtils.setImageInfo(this.rightPic, this.imageInfo);
                this.refreshImage();
            } else {
                this.visible = true;
                MediaUtils.setImageInfo(this.rightPic, this.imageInfo);
            }

        }
    }

    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12643, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12643, new Class[0], Void.TYPE);
        } else {
            // The image comes from the ImageInfo stored in rightPic's tag, not from the imageInfo
            // field. With no tag, nothing is loaded.
            ImageInfo imageInfo = (ImageInfo) this.rightPic.getTag(R.id.tag_image_info);
            if (imageInfo != null) {
                ImageInfoUtils.loadImage(this.rightPic, imageInfo);
            }

        }
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12644, new Class[0], Void.TYPE);
        } else {
            // Only the info row is cleared. The downloadListeners entry, the SDK registration and
            // any pre-draw listener still pending are not touched here and stay until the next
            // bind replaces them.
            this.infoLayout.clearInfo();
        }
    }

    public int getLayoutId() {
        // This layout must contain every id that bindViews and initViews look up.
        return R.layout.ad_right_img_layout;
    }
}
