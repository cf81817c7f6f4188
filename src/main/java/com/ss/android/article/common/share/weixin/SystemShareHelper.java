/*
 * Shares profiles, articles, cards and custom text as plain text through ShareMessageBuilder's
 * link action. doShare builds a subject and body for the first matching content type from string
 * resources, and shareText sends them. It returns false for a null context or content, an empty
 * required title, or any other content type.
 */
package com.ss.android.article.common.share.weixin;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.share.base.AbstractShareDispatcher;
import com.ss.android.article.common.share.content.ShareContentHelper;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.model.ShareCard;
import com.ss.android.article.common.share.model.ShareChannel;
import com.ss.android.article.common.share.model.ShareContent;
import com.ss.android.article.common.share.model.ShareTextContent;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.weather.R;

// 系统分享辅助类
public class SystemShareHelper extends AbstractShareDispatcher<ShareContent> {

	private Context context;

	public SystemShareHelper(Context context) {
		this.context = context;
	}

	@Override
	public boolean doShare(ShareContent content, Object... args) {

		if (context != null && content != null) {
			if (content instanceof ShareChannel) {
				final ShareChannel shareProfileObject = (ShareChannel) content;
				// Profile text is built with source 10 and sent under the app_name subject.
				String shareText = ShareContentHelper.buildShareText(context, 10, shareProfileObject);
				return shareText(context.getString(R.string.app_name), shareText);
			} else if (content instanceof ShareArticle) {
				final ShareArticle article = (ShareArticle) content;
				// An article needs a share title, because it fills both the subject and the first
				// argument of the body format.
				if (context == null || StringUtils.isEmpty(article.getShareTitle())) {
					return false;
				}
				boolean isPromotion = startTime <= 0;
				// 构造分享链接
				String shareUrl = article.getShareUrlWithFrom("android_share", null, isPromotion);
				// The body format takes the title, the share link and the app download link, in
				// that order.
				String shareText = String.format(context.getString(R.string.system_share_fmt), article.getShareTitle(), shareUrl,
						context.getString(R.string.app_download_link));
				return shareText(String.format(context.getString(R.string.share_subject_fmt), article.getShareTitle()), shareText);

			} else if (content instanceof ShareCard) {
				ShareCard card = (ShareCard) content;
				if (StringUtils.isEmpty(card.getTitle())) {
					return false;
				}
				String shareText = ShareContentHelper.buildDetailShareText(context, null, card);
				// Cards are sent with a null subject, so only the detail text is passed.
				return shareText(null, shareText);
			} else if (content instanceof ShareTextContent) {
				// Uses source -1. The title text, or app_name when it is empty, fills both the
				// subject format and the body's first argument.
				String appName = ((ShareTextContent) content).getShareTitleText(context, -1);
				if (StringUtils.isEmpty(appName)) {
					appName = context.getString(R.string.app_name);
				}

				((ShareTextContent) content).getShareDescText(context, -1);
				String shareUrl = ((ShareTextContent) content).buildShareUrl(context, "");
				String shareText = String.format(context.getString(R.string.system_share_fmt), appName, shareUrl,
						context.getString(R.string.app_download_link));

				return shareText(String.format(context.getString(R.string.share_subject_fmt), appName), shareText);
			}
		}

		return false;
	}

	/**
	 * The subject is set as the builder's title, and the boolean comes straight from the builder's
	 * send call.
	 */
	private boolean shareText(String mailSubject, String contentText) {
		ShareMessageBuilder builder = new ShareMessageBuilder(context).setAction(ShareAction.link).setContent(contentText).setTitle(mailSubject);
		return builder.send();
	}
}
