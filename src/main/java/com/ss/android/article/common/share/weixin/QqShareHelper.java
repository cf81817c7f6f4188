/*
 * Sends share content to QQ or Qzone through ShareMessageBuilder. doShare first rejects a null
 * context or content and returns false with a toast when the QQ package is not installed. It then
 * routes the content by the first matching instanceof check to a per-type method. Each per-type
 * method gathers a link, a title, a text and an image URL, usually calls the base dispatcher's
 * apply hook with shareSource, and ends in shareToChannel. The protected isQzone and shareSource
 * fields are set by subclasses. Only the topic and custom-text paths pass isQzone on; every other
 * path goes through shareToQq, which always uses the qq action.
 */
package com.ss.android.article.common.share.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.common.share.base.AbstractShareDispatcher;
import com.ss.android.article.common.share.content.ShareContentHelper;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.model.ShareAttachment;
import com.ss.android.article.common.share.model.ShareAuthEvent;
import com.ss.android.article.common.share.model.ShareBundle;
import com.ss.android.article.common.share.model.ShareCard;
import com.ss.android.article.common.share.model.ShareChannel;
import com.ss.android.article.common.share.model.ShareContent;
import com.ss.android.article.common.share.model.ShareHttpResponse;
import com.ss.android.article.common.share.model.ShareMedia;
import com.ss.android.article.common.share.model.ShareTextContent;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Qq分享辅助类
 *
 */
public class QqShareHelper extends AbstractShareDispatcher<ShareContent> {

	/**
	 * Log tag used by doShare when it rejects null input.
	 */
	public static String TAG = "CommonQQShareHelper";

	/**
	 * May be null; doShare returns false before any share method runs in that case, so the private
	 * methods can use it without checks.
	 */
	private Context context;

	/**
	 * Stays empty when the constructor gets a null context; otherwise it holds the app_name
	 * resource and is used as the message title by the article, web page and profile paths.
	 */
	private String appName = "";

	private String shareTitle;

	public void setActionListener(DiggBuryController actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Optional; when set, the article, media and card paths report action 15 for content that is
	 * also a FeedItem.
	 */
	private DiggBuryController actionListener;

	/**
	 * Recomputed on each profile share as whether the shared channel's id equals the logged-in
	 * user's id, and passed to the profile share text builder.
	 */
	private boolean isSelf = false;
	
	/**
	 * Chooses the qzone action instead of qq, but only in shareTopic and shareCustomContent.
	 */
	protected boolean isQzone = false;
	
	/**
	 * 统计分享来源
	 */
	protected int shareSource = 3;

	/**
	 * 构造器
	 */
	public QqShareHelper(Context context) {
		this.context = context;
		if (this.context != null) {
			this.appName = this.context.getString(R.string.app_name);
		}
	}

	/**
	 * 分享自定义文本消息
	 */
	private boolean shareCustomContent(ShareTextContent shareText, boolean gotoQzone) {
		// The URL and texts are built against the application instance, not the stored context,
		// and no tracking parameters are added to the URL.
		BaseApplication application = BaseApplication.getInstance();
		String shareUrl = shareText.buildShareUrl(application, "");
		String imageUrl = shareText.getShareImageUrl();
		// The title text doubles as the message title and falls back to app_name when empty; the
		// description becomes the message body.
		String appName = shareText.getShareTitleText(application, shareSource);
		if (StringUtils.isEmpty(appName)) {
			appName = context.getString(R.string.app_name);
		}
		String title = shareText.getShareDescText(application, shareSource);
		return shareToChannel(gotoQzone, shareUrl, appName, title, imageUrl, null);
	}
	
	private boolean shareToQq(String shareUrl, String qqAppName, String shareText, String imageUrl, String fallbackImageUrl) {
		return shareToChannel(false, shareUrl, qqAppName, shareText, imageUrl, fallbackImageUrl);
	}
    /**
     * Builds and sends one message and returns the builder's send result. The fallback image is
     * used only when imageUrl is empty and the fallback is not. For example, imageUrl "" with
     * fallback "f" sends "f", while null with null sends a null image URL.
     */
    private boolean shareToChannel(boolean gotoQzone,String shareUrl, String qqAppName, String shareText, String imageUrl, String fallbackImageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            if(!TextUtils.isEmpty(fallbackImageUrl)){
                imageUrl = fallbackImageUrl;
            }
        }
        ShareMessageBuilder builder = new ShareMessageBuilder(context)
                .setAction(gotoQzone?ShareAction.qzone:ShareAction.qq)
                .setContent(shareText)
                .setTitle(qqAppName)
                .setUrl(shareUrl)
                .setImage(new ShareImageBean(imageUrl, false));
        return builder.send();
    }
	
	/**
	 * Picks the image only when the article has at least one image. An empty or null list sends no
	 * image, and a non-empty list whose URLs all resolve empty gets the fixed default image.
	 */
	private boolean shareArticle(ShareArticle article) {
		if (context == null || article == null) {
			return false;
		}
		
		if (actionListener != null && article instanceof FeedItem) {
			// Passes startTime from the base dispatcher along with the item.
			actionListener.sendAction(15, (FeedItem) article, startTime);
		}
		// A startTime of zero or below marks the link as a promotion share.
		boolean isPromotion = startTime <= 0;
		// 构造分享链接
		String shareUrl = article.getShareUrlWithFrom("mobile_qq", "mobile_qq", isPromotion);
		String qqAppName = appName;
		// 标题
		String shareText = article.getShareTitle();
		String imageUrl = null;
		if (article.getImageList() != null && article.getImageList().size() > 0) {
			imageUrl = getImageUrl(article);
			if (StringUtils.isEmpty(imageUrl)) {
				imageUrl = "http://cdn.example/medium/6399/2275149767";
			}
		}

		applyContent(article, shareSource);

		return shareToQq(shareUrl, qqAppName, shareText, imageUrl, null);
	}

	private boolean shareWebPage(ShareAuthEvent shareWebPageObject) {
		// Both a title and a share URL are required, because they become the message text and
		// link.
		if (context == null || shareWebPageObject == null || StringUtils.isEmpty(shareWebPageObject.getTitle()) || StringUtils.isEmpty(shareWebPageObject.getShareUrl())) {
			return false;
		}

		// 构造分享链接
		String shareUrl = buildShareUrl(shareWebPageObject.getShareUrl(), "mobile_qq", "mobile_qq");
		String qqAppName = appName;
		// 标题
		String shareText = shareWebPageObject.getTitle();
		String imageUrl = null;
		// An image is attached only when the event enables it with getUseImage() > 0 and supplies
		// a URL.
		if (shareWebPageObject.getUseImage() > 0 && !StringUtils.isEmpty(shareWebPageObject.getImageUrl())) {
			imageUrl = ImageInfo.getUrlFromImageInfo(new ImageInfo(shareWebPageObject.getImageUrl(), null), true);
			if (StringUtils.isEmpty(imageUrl)) {
				imageUrl = "http://cdn.example/medium/6399/2275149767";
			}
		}

		applyAuth(shareWebPageObject, shareSource);

		return shareToQq(shareUrl, qqAppName, shareText, imageUrl, null);
	}

	private boolean shareProfile(ShareChannel shareProfileObject) {
		if (shareProfileObject == null) {
			return false;
		}
		isSelf = (SpipeData.getInstance().getUserId() == shareProfileObject.getId());
		// Unlike the other paths, the profile URL is sent as given, without tracking parameters.
		String shareUrl = shareProfileObject.getShareUrl();
		String qqAppName = appName;
		String shareText = ShareContentHelper.buildPgcShareText(context, shareProfileObject, isSelf);
		String imageUrl = null;
		// The icon is used only when the channel enables images for QQ with a positive flag and
		// has an icon URL.
		if (shareProfileObject.getUseImage4QQShare() > 0 && (!StringUtils.isEmpty(shareProfileObject.getIconUrl()))) {
			imageUrl = ImageInfo.getUrlFromImageInfo(new ImageInfo(shareProfileObject.getIconUrl(), null), true);
			if (StringUtils.isEmpty(imageUrl)) {
				imageUrl = "http://cdn.example/medium/6399/2275149767";
			}
		}

		applyTarget(shareProfileObject, shareSource);

		return shareToQq(shareUrl, qqAppName, shareText, imageUrl, null);
	}

	private boolean shareTopic(ShareHttpResponse topicObject) {
		if (context == null || topicObject == null || StringUtils.isEmpty(topicObject.getShareUrl())) {
			return false;
		}

		// Repeats the install check so that this method also shows the toast by itself.
		if (!IntentUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
			ViewUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_qq_not_install);
			return false;
		}

		// 标题
		String shareText = topicObject.getUserName();

		// 构造分享链接
		String shareUrl = buildShareUrl(topicObject.getShareUrl(), "mobile_qq", "mobile_qq");
		String qqAppName = context.getString(R.string.app_name);

		String imageUrl = null;
		String coverImageUrl = ShareContentHelper.getCoverImageUrl(topicObject);

		// The cover image needs both a non-null image list and a non-empty cover URL; otherwise
		// the message goes out without an image.
		if (topicObject.getImageList() != null && !StringUtils.isEmpty(coverImageUrl)) {
			imageUrl = ImageInfo.getUrlFromImageInfo(new ImageInfo(coverImageUrl, null), true);
			if (StringUtils.isEmpty(imageUrl)) {
				imageUrl = "http://cdn.example/medium/6399/2275149767";
			}
		}

		applyHttp(topicObject, shareSource);

		// Only this path and shareCustomContent pass isQzone through, so a Qzone helper shares
		// topics to Qzone.
		return shareToChannel(isQzone,shareUrl, qqAppName, shareText, imageUrl, null);
	}

	/**
	 * Takes every field from the media object as given, including its own app name and fallback
	 * image, with no tracking parameters and no apply hook.
	 */
	private boolean shareMedia(ShareMedia media) {
		if (media == null) {
			return false;
		}
		
		if (actionListener != null && media instanceof FeedItem) {
			actionListener.sendAction(15, (FeedItem)media);
		}
		String shareUrl = media.getShareUrl();
		String shareText = media.getTitle();
		String imageUrl = media.getImageUrl();
		String appName = media.getAppName();
		String fallbackImageUrl = media.getFallbackImageUrl();
		return shareToQq(shareUrl, appName, shareText, imageUrl, fallbackImageUrl);
	}
	
	private boolean shareImage(ShareAttachment attachment) {
		String shareUrl = buildShareUrl(attachment.getShareUrl(), "mobile_qq", "mobile_qq");
		// This path always attaches an image, using the fixed default when the attachment has
		// none.
		String imageUrl = StringUtils.isEmpty(attachment.getImageUrl()) ? "http://cdn.example/medium/6399/2275149767" : attachment.getImageUrl();
		return shareToQq(shareUrl, attachment.getAppName(), attachment.getTitle(), imageUrl, null);
	}
	
	private boolean shareBundle(ShareBundle bundle) {
		JSONObject jsonObject = null;
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (bundle != null) {
			try {
				jsonObject.put("source", bundle.getSource());
			} catch (JSONException e) {
			}
		}
		
		String rawShareUrl = bundle.getShareUrl();
		String shareTitle = ShareContentHelper.getShareTitle(context, bundle);
		String shareText = ShareContentHelper.getShareSummary(bundle);
		// The summary becomes the message body and the helper's title replaces the app name as the
		// message title. The image always falls back to the fixed default.
		String imageUrl = ShareContentHelper.getShareTargetUrl(bundle);

		String shareUrl = buildShareUrl(rawShareUrl, "mobile_qq", "mobile_qq");
		if (StringUtils.isEmpty(imageUrl)) {
			imageUrl = "http://cdn.example/medium/6399/2275149767";
		}

		applyTimeout(bundle, shareSource);

		return shareToQq(shareUrl, shareTitle, shareText, imageUrl, null);
	}
	
	private boolean shareCard(ShareCard card) {

		if (card == null) {
			return false;
		}

		String shareUrl = card.getShareUrl("mobile_qq", "mobile_qq");
		String qqAppName = context.getString(R.string.app_name);
		String shareTitle = card.getTitle();
		String imageUrl = null;
		// A card with no images is shared without an image; cards with images whose URL resolves
		// empty get the default image.
		if (card.getImageCount() > 0) {
			imageUrl = ShareContentHelper.getShareImageUrl(card);
			if (StringUtils.isEmpty(imageUrl)) {
				imageUrl = "http://cdn.example/medium/6399/2275149767";
			}
		}
		
		if (actionListener != null && card instanceof FeedItem) {
			actionListener.sendAction(15, (FeedItem) card);
		}
		
		applyText(card, shareSource);

		return shareToQq(shareUrl, qqAppName, shareTitle, imageUrl, null);
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * 获取图片URL
	 */
	private String getImageUrl(ShareArticle article) {
		if (article == null) {
			return null;
		}
		String imageUrl = ImageInfo.getUrlFromImageInfo(article.getLargeImage(), false);

		if (StringUtils.isEmpty(imageUrl)) {
			if (article.getImageList() != null && article.getImageList().size() > 0) {
				for (ImageInfo imageInfo : article.getImageList()) {
					imageUrl = ImageInfo.getUrlFromImageInfo(imageInfo, false);
					if (!StringUtils.isEmpty(imageUrl)) {
						break;
					}
				}
			}
		}

		if (StringUtils.isEmpty(imageUrl)) {
			imageUrl = ImageInfo.getUrlFromImageInfo(article.getMiddleImage(), false);
		}

		return imageUrl;
	}

	/**
	 * Returns an empty string for an empty url. Otherwise it appends tt_from and utm_source when
	 * they are non-empty, plus fixed utm_medium and utm_campaign values. wxshare_count=1 is added
	 * only for the two weixin sources, which this class never passes, since every caller here uses
	 * "mobile_qq".
	 */
	private String buildShareUrl(String url, String tt_from, String utm_source) {
		if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(url) && !StringUtils.isEmpty(url)) {
			UrlParamBuilder builder = new UrlParamBuilder(url);
			if (!StringUtils.isEmpty(tt_from)) {
                if ("weixin".equals(tt_from) || "weixin_moments".equals(tt_from)) {
                    builder.addIntParam("wxshare_count", 1);
				}
				builder.addStringParam("tt_from", tt_from);
			}
			if (!StringUtils.isEmpty(utm_source)) {
				builder.addStringParam("utm_source", utm_source);
			}
			builder.addStringParam("utm_medium", "toutiao_android");
			builder.addStringParam("utm_campaign", "client_share");
			return builder.buildUrl();

		}
		return "";
	}

	@Override
	public boolean doShare(ShareContent content, Object... args) {
		// Null input fails with only a log entry; a missing QQ app fails with a toast.
		if (context == null || content == null) {
			Logger.d(TAG, "parameters is null for shareQQ");
			return false;
		}

		if (!IntentUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
			ViewUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_qq_not_install);
			return false;
		}

		// The order of these checks decides the handler when content implements several types. For
		// example, content that is both a ShareArticle and a ShareCard is shared as an article.
		if (content instanceof ShareArticle) {
			return shareArticle((ShareArticle) content);
		} else if (content instanceof ShareAuthEvent) {
			return shareWebPage((ShareAuthEvent) content);
		} else if (content instanceof ShareHttpResponse) {
			return shareTopic((ShareHttpResponse) content);
		} else if (content instanceof ShareChannel) {
			return shareProfile((ShareChannel) content);
		} else if (content instanceof ShareCard) {
			return shareCard((ShareCard) content);
		} else if (content instanceof ShareMedia) {
			return shareMedia((ShareMedia)content);
		} else if (content instanceof ShareBundle) {
			return shareBundle((ShareBundle) content);
		} else if (content instanceof ShareAttachment) {
			return shareImage((ShareAttachment) content);
		} else if (content instanceof ShareTextContent) {
			return shareCustomContent((ShareTextContent) content, isQzone);
		} else {
			return false;
		}
	}

}
