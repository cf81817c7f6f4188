/*
 * Binds a TTFeedAd into the comment-area multi-image layout. This covers the title, three async
 * images, a source avatar and name, an action bar whose content depends on the interaction type,
 * and an info row with an ad label and a dislike button. The adapter calls bindViews once on a
 * freshly inflated view, then bindAd for each ad shown in it. bindAd registers the root and the
 * action texts with the SDK through AdInteractionCallback. It also adds a one-shot pre-draw
 * listener that widens the dislike icon's touch area after layout. AdInteractionCallback and
 * TouchDelegateOnPreDraw read this holder's fields such as rootView and infoLayout directly.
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

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.ui.AvatarImageView;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组图解决方案广告
 *
 */
public class MultiImageAdHolder extends AdCommentItem implements FeedCellBindable, FeedCellRecyclable {
	/**
	 * Robust redirect checked at the start of each method of this class before its own body runs.
	 */
	public static ChangeQuickRedirect patchRedirect5;
	private TextView titleView;
	public View multiImageLayout;
	public AsyncImageView image0;
	public AsyncImageView image1;
	public AsyncImageView image2;
	public InfoLayout infoLayout;
	public ViewGroup actionContainer;
	public RelativeLayout actionButtonLayout;
	public ProgressBar actionProgress;
	public ImageView actionIcon;
	public TextView actionText;
	public TextView actionDescText;
	public View actionDivider;
	/**
	 * Package-visible so TouchDelegateOnPreDraw can read it. It is also the view registered with
	 * the SDK as the ad container and click area.
	 */
	View rootView;
	private AvatarImageView avatarView;
	private TextView sourceView;
	
	private ImageInfo imageInfo0;
	private ImageInfo imageInfo1;
	private ImageInfo imageInfo2;
	/**
	 * Created once per holder and added again on every bindAd. It removes itself on its first
	 * pre-draw, so each bind gets one pass.
	 */
	private ViewTreeObserver.OnPreDrawListener preDrawListener;

	public MultiImageAdHolder(Context context, AdCommentItem.Callback callback, String sourceTag, Map<AdCommentItem, TTAppDownloadListener> downloadListeners){
		super(context, callback, sourceTag, downloadListeners);
		// The listener keeps this holder so that, when it fires, it can read rootView and
		// infoLayout.
		preDrawListener = new TouchDelegateOnPreDraw(this);
	}

	public void bindViews(View view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect5, false, 9573, new Class[]{View.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect5, false, 9573, new Class[]{View.class}, void.class);
		} else {
			// Must run before bindAd, since every view field used later is looked up here.
			// rootView and multiImageLayout scope the nested lookups, so the layout must contain
			// those ids.
			rootView = view.findViewById(R.id.root);
			titleView = view.findViewById(R.id.title);
			multiImageLayout = rootView.findViewById(R.id.multi_image_layout);
			image0 = multiImageLayout.findViewById(R.id.item_image_0);
			image1 = multiImageLayout.findViewById(R.id.item_image_1);
			image2 = multiImageLayout.findViewById(R.id.item_image_2);
			infoLayout = view.findViewById(R.id.info_layout_group);
			actionContainer = rootView.findViewById(R.id.action_ad_info_layout);
			// With the cell-spacing setting on, the action bar's last margin argument becomes 6dp,
			// or 7dp when the max-spacing setting is off. The other three arguments are passed as
			// -3.
			if (appConfig.getAppSettings().isFeedCellSpacingChange()) {
				if(appConfig.getAppSettings().isMaxCellSpacingChange()) {
					ViewUtils.updateLayoutMargin(actionContainer, -3, -3, -3, (int) ViewUtils.dip2Px(context, 6.0F));
				} else {
					ViewUtils.updateLayoutMargin(actionContainer, -3, -3, -3, (int) ViewUtils.dip2Px(context, 7.0F));
				}
			}
			actionContainer.setBackgroundColor(resources.getColor(R.color.ssxinmian3));
			actionContainer.setPadding((int) ViewUtils.dip2Px(context, 8.0F), 0, 0, 0);
			actionButtonLayout = actionContainer.findViewById(R.id.ad_action_btn_layout);
			actionProgress = actionContainer.findViewById(R.id.action_ad_progress);
			actionIcon = actionContainer.findViewById(R.id.action_creative_ad_icon);
			actionText = actionContainer.findViewById(R.id.action_ad_tv);
			actionDivider = actionContainer.findViewById(R.id.action_ad_divider);
			actionDescText = actionContainer.findViewById(R.id.action_ad_desc_tv);
			// The action bar starts visible here; bindActionButton later hides it for interaction
			// types 2 and 3.
			actionContainer.setVisibility(View.VISIBLE);
			actionText.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, appConfig.isNightMode())));
			actionText.setTextSize(17f);
			ViewUtils.setViewBackgroundResource(actionButtonLayout, ThemeResources.passThroughResId(R.color.transparent, appConfig.isNightMode()));
			actionDivider.setVisibility(View.VISIBLE);
			actionButtonLayout.setVisibility(View.VISIBLE);
			infoLayout.setSourceIconHeight(sourceIconHeight);
			infoLayout.setSourceIconMaxWidth(sourceIconMaxWidth);

			avatarView = view.findViewById(R.id.comment_ad_icon);
			sourceView = view.findViewById(R.id.comment_ad_source);

			// 设置外边距
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The left margin is the feed item horizontal margin, the right is the outside
			// padding, and top and bottom share the small title gap.
			lp.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small));
			infoLayout.setLayoutParams(lp);
		}
	}

	public void bindAd(TTFeedAd data, int position) {
		if (PatchProxy.isSupport(new Object[]{data, position}, this, patchRedirect5, false, 9574, new Class[]{TTFeedAd.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{data, position}, this, patchRedirect5, false, 9574, new Class[]{TTFeedAd.class, int.class}, void.class);
		} else {
			// A null ad changes nothing, so the views keep what the previous bind put there.
			if (data != null) {
				// An empty title leaves the previous text in place, because the view is not
				// cleared first.
				if(!TextUtils.isEmpty(data.getTitle())) {
					titleView.setText(data.getTitle());
				}
				bindImages(data);
				InfoLayout.ItemInfo info = null;
				info = info.obtain();
				info.style = 3;
				info.title = resources.getString(R.string.ad_label);
				info.flags |= 0x40;
				bindActionButton(data);
				
				String url = data.getIcon() != null ? data.getIcon().getImageUrl() : null;
				// The avatar is hidden when the ad has no icon or its URL is empty, and it is
				// loaded only otherwise.
				avatarView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
				if(!TextUtils.isEmpty(url))
					avatarView.setAvatarUrl(url);

				if(!TextUtils.isEmpty(data.getSource())) {
					sourceView.setText(data.getSource());
				} else {
					sourceView.setText(R.string.comment_ad_default_source);
				}
				if (data.getInteractionType() != 4 && data.getInteractionType() != 5) {
					info.flags |= 0x20;
				} else {
					info.flags |= 0x20;
				}

				// 发起广告交互事件注册
				List clickableViews = new ArrayList();
				clickableViews.add(rootView);

				List creativeViews = new ArrayList();
				creativeViews.add(actionDescText);
				creativeViews.add(actionText);
				// rootView is the general click area and actionDescText and actionText are
				// creative areas. The SDK reports interactions on them to the given
				// AdInteractionCallback.
				data.registerViewForInteraction((ViewGroup)rootView, clickableViews, creativeViews, new AdInteractionCallback(this));

				infoLayout.setInfo(info);
				setupDislikeAction(data, position);
				// Added after setInfo so the pre-draw pass sees the dislike icon's final
				// visibility.
				rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
		}
	}

	/**
	 * 设置不喜欢按钮事件
	 * @param data
	 * @param position
	 */
	private void setupDislikeAction(TTFeedAd data, int position){
		if (PatchProxy.isSupport(new Object[]{data, new Integer(position)}, this, patchRedirect5, false, 9575, new Class[]{TTFeedAd.class, Integer.TYPE}, void.class)){
			PatchProxy.accessDispatch(new Object[]{data, new Integer(position)}, this, patchRedirect5, false, 9575, new Class[]{TTFeedAd.class, Integer.TYPE}, void.class);
		} else {
			// 20dp of left padding, no right padding and 2dp at top and bottom enlarge the icon's
			// drawn area toward the left. CENTER scaling keeps the image unscaled inside it.
			int paddingLR = (int) ViewUtils.dip2Px(context, 20.0F);
			int paddingT = (int) ViewUtils.dip2Px(context, 2.0F);
			int paddingB = (int) ViewUtils.dip2Px(context, 2.0F);

			infoLayout.dislikeIcon.setScaleType(ImageView.ScaleType.CENTER);
			infoLayout.dislikeParams.leftMargin = 0;
			infoLayout.dislikeIcon.setPadding(paddingLR,paddingT,0,paddingB);
			// The listener is given the ad and its row position.
			infoLayout.setDislikeOnClickListener(new MultiImageDislikeClickListener(this, data, position));
		}
	}

	private void bindActionButton(TTFeedAd data){
		if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect5, false, 9576, new Class[]{TTFeedAd.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect5, false, 9576, new Class[]{TTFeedAd.class}, void.class);
		} else {
			// Types 2 and 3 hide the action bar. Type 4 shows a download icon, the source and the
			// download_now text, and attaches a download listener. Type 5 shows a phone icon, the
			// source and the call_now text. Any other type leaves the bar as bindViews or the
			// previous bind left it.
			switch (data.getInteractionType()) {
				case 2:
				case 3:
					actionContainer.setVisibility(View.GONE);
					break;
				case 4:
					actionContainer.setVisibility(View.VISIBLE);
					if (actionIcon != null) {
						actionIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_download_icon_bg, appConfig.isNightMode()));
					}
				if (!TextUtils.isEmpty(data.getSource())) {
					actionDescText.setText(data.getSource());
				} else {
					actionDescText.setText(R.string.comment_ad_default_source);
				}
				actionText.setText(context.getString(R.string.download_now));
				bindDownloadListener(data);
					break;
				case 5:
					actionContainer.setVisibility(View.VISIBLE);
					if (actionIcon != null) {
						actionIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_phone_icon_bg, appConfig.isNightMode()));
					}
					if (!TextUtils.isEmpty(data.getSource())) {
						actionDescText.setText(data.getSource());
					} else {
						actionDescText.setText(R.string.comment_ad_default_source);
					}
					actionText.setText(context.getString(R.string.call_now));
				default:
					break;
			}
		}
	}
	
	private void bindDownloadListener(TTFeedAd data){
		if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect5, false, 9577, new Class[]{TTFeedAd.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect5, false, 9577, new Class[]{TTFeedAd.class}, void.class);
		} else {
			// The map is keyed by holder, so the new listener replaces this holder's earlier entry
			// before it is handed to the SDK for this ad.
			MultiImageAdDownloadListener adDownloadListener = new MultiImageAdDownloadListener(this, data);
			downloadListeners.put(this, adDownloadListener);
			data.setDownloadListener(adDownloadListener);
		}
	}

	public void bindImages(TTFeedAd data) {
		if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect5, false, 9578, new Class[]{TTFeedAd.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect5, false, 9578, new Class[]{TTFeedAd.class}, void.class);
		} else {
			// 解析三张图片
			try {
				// Example: an ad with two images hides the whole image row. With four or more
				// images, only the first three are shown.
				List<ImageInfo> images = WangMengAdUtils.getImageInfos(data);
				// With fewer than three images, the images are hidden.
				multiImageLayout.setVisibility(images != null && images.size() >= 3 ? View.VISIBLE : View.GONE);
				if (images != null && images.size() >= 3) {
					imageInfo0 = images.get(0);
					imageInfo1 = images.get(1);
					imageInfo2 = images.get(2);
					MediaUtils.setImageInfo(image0, imageInfo0);
					MediaUtils.setImageInfo(image1, imageInfo1);
					MediaUtils.setImageInfo(image2, imageInfo2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// visible is an inherited field; it is cleared before refreshImage reloads the three
			// images.
			visible = false;
			refreshImage();
		}
	}

	@Override
	public void refreshImage() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, 9579, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, 9579, new Class[0], void.class);
		} else {
			// Loads from the ImageInfo stored under tag_image_info on each view, not from the
			// imageInfo fields. A view with nothing under that tag is skipped.
			ImageInfo imageInfo = (ImageInfo) image0.getTag(R.id.tag_image_info);
			if (imageInfo != null) {
				ImageInfoUtils.loadImage(image0, imageInfo);
			}
			imageInfo = (ImageInfo) image1.getTag(R.id.tag_image_info);
			if (imageInfo != null) {
				ImageInfoUtils.loadImage(image1, imageInfo);
			}
			imageInfo = (ImageInfo) image2.getTag(R.id.tag_image_info);
			if (imageInfo != null) {
				ImageInfoUtils.loadImage(image2, imageInfo);
			}
		}
	}

	@Override
	public void unbind() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, 9580, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, 9580, new Class[0], void.class);
		} else {
			// Clears only the info row; the images, texts and SDK registration stay as last bound.
			infoLayout.clearInfo();
		}
	}

	public int getLayoutId() {
		return R.layout.comment_ad_multi_img_layout;
	}
}
