/*
 * Binds a feed ad into a comment-area row with a side picture, title, info line, source row and an
 * action bar whose content depends on the ad's interaction type. initViews must run before bind,
 * because initContentViews reads rootView and bind uses every view found there. bind fills text
 * and image and sets up the action bar and download listener. It registers click and creative
 * views with the ad through RightImageAdInteractionCallback, wires the dislike icon through
 * RightImageDislikeClickListener, and queues TouchAreaExpander to widen the dislike hit area
 * before the next draw.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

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

import com.bytedance.common.utility.UIUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.ui.AvatarImageView;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightImageAdHolder extends AdCommentItem implements FeedCellBindable, FeedCellRecyclable {

    /**
     * Row root: it is the registered click view, the ancestor used for the touch-area math and the
     * owner of the touch delegate.
     */
    View rootView;
    public ViewGroup actionLayout;
    public RelativeLayout actionButtonLayout;
    public View actionDivider;
    public ProgressBar actionProgress;
    public ImageView creativeIcon;
    public TextView actionText;
    public TextView actionDescView;

    private AvatarImageView iconView;
    private TextView sourceView;
    public AsyncImageView picView;
    public ViewGroup picWrapper;
    public ViewGroup contentsWrapper;
    public TextView titleView;
    public TextView commentView;
    public InfoLayout infoLayout;
    public ViewGroup titleLayout;
    public DrawableButton videoTimeButton;

    private ImageInfo imageInfo;

    /**
     * One instance is reused across binds; it removes itself after running, so each bind adds it
     * again.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new TouchAreaExpander(this);

    public static ChangeQuickRedirect redirectTarget;

    public int getLayoutId() {
        return R.layout.comment_ad_right_img_layout;
    }

    /**
     * The downloadListeners map comes from the caller; bindDownloadListener writes this holder's
     * entry into it.
     */
    public RightImageAdHolder(Context context, Callback callback, String sourcePlatform,
            Map<AdCommentItem, TTAppDownloadListener> downloadListeners) {
        super(context, callback, sourcePlatform, downloadListeners);
    }

    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectTarget, false, 9593, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectTarget, false, 9593, new Class[]{View.class}, Void.TYPE);
        } else {
            // rootView is assigned before initContentViews because every lookup there starts from
            // it.
            rootView = view.findViewById(R.id.root);
            iconView = view.findViewById(R.id.comment_ad_icon);
            sourceView = view.findViewById(R.id.comment_ad_source);
            initContentViews();
        }
    }

    public void initContentViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 9594, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 9594, new Class[0], Void.TYPE);
        } else {
            // Title, picture, comment and info views are all searched inside titleLayout rather
            // than from the root.
            titleLayout = rootView.findViewById(R.id.right_title_layout);
            titleView = titleLayout.findViewById(R.id.right_title);
            FeedCellStyleConfig.applyTitleStyle(titleView, null);
            contentsWrapper = titleLayout.findViewById(R.id.right_contents_wrapper);
            picWrapper = titleLayout.findViewById(R.id.right_pic_wrapper);
            picView = titleLayout.findViewById(R.id.right_pic);
            videoTimeButton = titleLayout.findViewById(R.id.right_video_time);
            commentView = titleLayout.findViewById(R.id.right_comment);
            videoTimeButton.setTextSize(17, false);

            infoLayout = titleLayout.findViewById(R.id.right_info_layout_group);
            infoLayout.setSourceIconHeight(sourceIconHeight);
            infoLayout.setSourceIconMaxWidth(sourceIconMaxWidth);
            infoLayout.dislikeIcon.setId(R.id.right_popicon);
            RelativeLayout.LayoutParams picWrapperParams = (RelativeLayout.LayoutParams) picWrapper.getLayoutParams();
            RelativeLayout.LayoutParams wrapperParams = (RelativeLayout.LayoutParams) contentsWrapper.getLayoutParams();
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            LinearLayout.LayoutParams commentParams = (LinearLayout.LayoutParams) commentView.getLayoutParams();
            LinearLayout.LayoutParams infoLayoutGroupParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
            // With the setting on, the picture sits at the left and the text column to its right
            // with 10dp left margins; otherwise the picture sits at the right and the text column
            // to its left, with right margins of 8, 10 and 20dp.
            if (appConfig.getAppSettings().isSingleImageGravityChange()) {
                picWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                wrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                wrapperParams.addRule(RelativeLayout.RIGHT_OF, R.id.right_pic_wrapper);
                titleParams.setMargins((int) UIUtils.dip2Px(context, 10), 0, 0, 0);
                titleView.setLayoutParams(titleParams);
                commentParams.setMargins((int) UIUtils.dip2Px(context, 10), (int) UIUtils.dip2Px(context, 8), 0, 0);
                commentView.setLayoutParams(commentParams);
                infoLayoutGroupParams
                        .setMargins((int) UIUtils.dip2Px(context, 10), (int) UIUtils.dip2Px(context, 14), 0, 0);
                infoLayout.setLayoutParams(infoLayoutGroupParams);
            } else {
                picWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                wrapperParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                wrapperParams.addRule(RelativeLayout.LEFT_OF, R.id.right_pic_wrapper);
                titleParams.setMargins(0, 0, (int) UIUtils.dip2Px(context, 8), 0);
                titleView.setLayoutParams(titleParams);
                commentParams.setMargins(0, (int) UIUtils.dip2Px(context, 8), (int) UIUtils.dip2Px(context, 10), 0);
                commentView.setLayoutParams(commentParams);
                infoLayoutGroupParams
                        .setMargins(0, (int) UIUtils.dip2Px(context, 14), (int) UIUtils.dip2Px(context, 20), 0);
                infoLayout.setLayoutParams(infoLayoutGroupParams);
            }

            // titleLayout's top and bottom margins become 8dp under the max spacing setting and
            // 10dp under the plain spacing change; with the spacing change off they stay as
            // inflated.
            if (appConfig.getAppSettings().isFeedCellSpacingChange()) {
                if (appConfig.getAppSettings().isMaxCellSpacingChange()) {
                    UIUtils.updateLayoutMargin(titleLayout, -3, (int) UIUtils.dip2Px(context, 8), -3, (int) UIUtils.dip2Px(context, 8));
                } else {
                    UIUtils.updateLayoutMargin(titleLayout, -3, (int) UIUtils.dip2Px(context, 10), -3, (int) UIUtils.dip2Px(context, 10));
                }
            }

            infoLayout.setSourceIconHeight(sourceIconHeight);
            infoLayout.setSourceIconMaxWidth(sourceIconMaxWidth);

            /**********************右侧有图广告的下载样式**************************/
            actionLayout = rootView.findViewById(R.id.action_ad_info_layout);
            if (appConfig.getAppSettings().isFeedCellSpacingChange() && appConfig.getAppSettings().isMaxCellSpacingChange()) {
                UIUtils.updateLayoutMargin(actionLayout, -3, -3, -3, (int) UIUtils.dip2Px(context, 6));
                UIUtils.updateLayoutMargin(actionLayout, -3, -3, -3, (int) UIUtils.dip2Px(context, 7));
            }
            actionLayout.setBackgroundColor(resources.getColor(R.color.ssxinmian3));
            actionLayout.setPadding((int) UIUtils.dip2Px(context, 8), 0, 0, 0);
            actionButtonLayout = actionLayout.findViewById(R.id.ad_action_btn_layout);
            actionProgress = actionLayout.findViewById(R.id.action_ad_progress);
            creativeIcon = actionLayout.findViewById(R.id.action_creative_ad_icon);
            actionText = actionLayout.findViewById(R.id.action_ad_tv);
            actionDivider = actionLayout.findViewById(R.id.action_ad_divider);
            actionDescView = actionLayout.findViewById(R.id.action_ad_desc_tv);
            // The action bar, its button and divider are shown here; bindActionLayout later hides
            // the bar for some interaction types.
            actionLayout.setVisibility(View.VISIBLE);
            // Colors are resolved for the night-mode state read at this point.
            actionText.setTextColor(resources.getColorStateList(
                    ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, appConfig.isNightMode())));
            actionText.setTextSize(17f);
            UIUtils
                    .setViewBackgroundResource(actionButtonLayout, ThemeResources.passThroughResId(R.color.transparent, appConfig.isNightMode()));
            actionDivider.setVisibility(View.VISIBLE);
            actionButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bind(final TTFeedAd feedAd, final int position) {
        if (PatchProxy.isSupport(new Object[]{feedAd, new Integer(position)}, this, redirectTarget, false, 9595, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd, new Integer(position)}, this, redirectTarget, false, 9595, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE);
        } else {
            titleView.setText(feedAd.getTitle());
            if (WangMengAdUtils.isEnabled()) {
                // When WangMengAdUtils.isEnabled() is true the shown title gets a prefix, e.g. a
                // title Foo becomes WM-Foo.
                titleView.setText("WM-" + titleView.getText());
            }

            bindImage(feedAd);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            InfoLayout.ItemInfo itemInfo = null;
            itemInfo = itemInfo.obtain();

            // Style, title and flags are filled now, but the info is handed to infoLayout only
            // near the end, after the interaction-type switch adds its flag.
            itemInfo.style = 3;
            itemInfo.title = resources.getString(R.string.ad_label);
            itemInfo.flags |= 0x40;
            infoLayout.setVisibility(View.VISIBLE);
            // Sets the action bar visibility and texts, and for download ads the download
            // listener, before the views are registered with the ad.
            bindActionLayout(feedAd);

            // With no icon or an empty URL, iconView is hidden.
            String iconUrl = feedAd.getIcon() != null ? feedAd.getIcon().getImageUrl() : null;
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setAvatarUrl(iconUrl);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // A null or empty source falls back to the default source string; bindActionLayout
            // applies the same fallback to the action description.
            if(!TextUtils.isEmpty(feedAd.getSource())) {
                sourceView.setText(feedAd.getSource());

            } else  {
                sourceView.setText(R.string.comment_ad_default_source);
            }

            // Both listed cases and the default add the same 0x20 flag, so every interaction type
            // sets it.
            switch (feedAd.getInteractionType()) {
                case 4:
                    itemInfo.flags |= 0x20;
                    break;
                case 5:
                default:
                    itemInfo.flags |= 0x20;
                    break;
            }

            // The whole row is the click view. The description and button text are registered as
            // creative views, whose clicks RightImageAdInteractionCallback reports with the creative flag
            // set.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(rootView);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(actionDescView);
            creativeViews.add(actionText);
            // The ad receives rootView as the container plus the two view lists; its interaction
            // events go to a new RightImageAdInteractionCallback for this holder.
            feedAd.registerViewForInteraction((ViewGroup) rootView, clickViews, creativeViews,
                    new RightImageAdInteractionCallback(this));

            // The info is set only after all its flags are in place.
            infoLayout.setInfo(itemInfo);
            bindDislike(feedAd, position);

            // The listener runs at the next pre-draw, which comes after layout, so the dislike
            // icon has its final position and size when the touch area is computed.
            rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void bindDislike(final TTFeedAd feedAd, final int position) {
        if (PatchProxy.isSupport(new Object[]{feedAd, new Integer(position)}, this, redirectTarget, false, 9596, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd, new Integer(position)}, this, redirectTarget, false, 9596, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The icon gets 10dp left and 2dp top and bottom padding with centered scaling, and
            // its left margin is set to 0.
            int pl = (int) UIUtils.dip2Px(context, 10);
            int pt = (int) UIUtils.dip2Px(context, 2);
            int pb = (int) UIUtils.dip2Px(context, 2);
            infoLayout.dislikeParams.leftMargin = 0;
            infoLayout.dislikeIcon.setScaleType(ImageView.ScaleType.CENTER);
            infoLayout.dislikeIcon.setPadding(pl, pt, 0, pb);
            // A new listener is made on each bind, capturing this feedAd and position.
            infoLayout.setDislikeOnClickListener(new RightImageDislikeClickListener(this, feedAd, position));
        }
    }

    private void bindActionLayout(final TTFeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, redirectTarget, false, 9597, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, redirectTarget, false, 9597, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            // Types 2 and 3 hide the bar; 4 shows a download row and attaches a listener; 5 shows
            // a call row without one; any other type leaves the visibility set by the previous
            // bind or by initContentViews.
            switch (feedAd.getInteractionType()) {
                case 2:
                case 3:
                    actionLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    actionLayout.setVisibility(View.VISIBLE);
                    // creativeIcon is null-checked before use, while the text views are not.
                    if (creativeIcon != null) {
                        creativeIcon
                                .setImageResource(ThemeResources
                                        .passThroughResId(R.drawable.ad_download_icon_bg, appConfig.isNightMode()));
                    }

                    if (!TextUtils.isEmpty(feedAd.getSource())) {
                        actionDescView.setText(feedAd.getSource());
                    } else {
                        actionDescView.setText(R.string.comment_ad_default_source);
                    }

                    actionText.setText(context.getString(R.string.download_now));
                    bindDownloadListener(feedAd);
                    break;
                case 5:
                    actionLayout.setVisibility(View.VISIBLE);
                    if (creativeIcon != null) {
                        creativeIcon
                                .setImageResource(ThemeResources
                                        .passThroughResId(R.drawable.ad_phone_icon_bg, appConfig.isNightMode()));
                    }

                    // 电话类型
                    if (!TextUtils.isEmpty(feedAd.getSource())) {
                        actionDescView.setText(feedAd.getSource());
                    } else {
                        actionDescView.setText(R.string.comment_ad_default_source);
                    }

                    // Call ads register no download listener, so an entry left by an earlier
                    // download bind of this holder stays in downloadListeners.
                    actionText.setText(context.getString(R.string.call_now));
                    break;
                default:
                    break;
            }
        }
    }

    private void bindDownloadListener(final TTFeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, redirectTarget, false, 9598, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, redirectTarget, false, 9598, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            // 应用类型，setDownloadListener进行下载进度的回调
            RightImageAdDownloadListener listener = new RightImageAdDownloadListener(this, feedAd);
            // The map keeps one listener per holder, so this put replaces any listener from an
            // earlier bind of the same holder.
            downloadListeners.put(this, listener);
            // The same listener is handed to the ad, which then delivers download callbacks to it.
            feedAd.setDownloadListener(listener);
        }
    }

    public void bindImage(TTFeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, redirectTarget, false, 9599, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, redirectTarget, false, 9599, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
            // Wide screens use the fixed sizes from DimenConfig; other screens use the holder's
            // imageWidth and imageHeight.
            if (ViewUtils.isWideScreen(context)) {
                layoutParams.width = DimenConfig.itemImageWidth;
                layoutParams.height = DimenConfig.itemImageHeight;
            } else {
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
            }
            picView.setLayoutParams(layoutParams);
            List<ImageInfo> imageInfoList = WangMengAdUtils.getImageInfos(feedAd);
            // With no images, the imageInfo field is cleared and the picture is hidden.
            if (imageInfoList != null && !imageInfoList.isEmpty()) {
                // Only the first image of the list is shown.
                imageInfo = imageInfoList.get(0);
            } else {
                imageInfo = null;
            }
            picWrapper.setVisibility(imageInfo != null ? View.VISIBLE : View.GONE);
            visible = false;
            MediaUtils.setImageInfo(picView, imageInfo);
            // refreshImage reads the info from the picView tag rather than from the imageInfo
            // field.
            refreshImage();
        }
    }

    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 9600, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 9600, new Class[0], Void.TYPE);
        } else {
            ImageInfo imageInfo = (ImageInfo) picView.getTag(R.id.tag_image_info);
            // With no ImageInfo on the tag nothing is loaded and picView is left as it is.
            if (imageInfo != null) {
                ImageInfoUtils.loadImage(picView, imageInfo);
            }
        }
    }


    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 9601, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 9601, new Class[0], Void.TYPE);
        } else {
            // Only the info line is cleared; this holder's entry in downloadListeners and the
            // texts set by bind stay until the next bind.
            infoLayout.clearInfo();
        }
    }

}
