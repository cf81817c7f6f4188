/*
 * Static helpers that turn share models into the strings a share target needs: image URLs picked
 * through fallback chains, formatted share text, an HTML message body and a URL with tracking
 * parameters. The only state kept between calls is patchRedirect and the Image that
 * getOrCreateImage caches on an ImageInfo, which getImageUrl reads through that method. Every
 * method first asks PatchProxy.isSupport whether patchRedirect takes the call. If it does, the
 * method returns whatever accessDispatch returns and skips its own body. The text builders read
 * format strings and labels from Context resources, so they need a usable Context.
 */
package com.ss.android.article.common.share.content;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.model.ShareFailEvent;
import com.ss.android.article.common.share.model.ShareChannel;
import com.ss.android.article.common.share.model.ShareBundle;
import com.ss.android.article.common.share.model.ShareCard;
import com.ss.android.article.common.share.model.ShareHttpResponse;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.image.Image;
import com.ss.android.ugc.detail.feed.ImageUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

/**
 * Holds only static methods and one static field; callers never create an instance to use it.
 */
public class ShareContentHelper {
    /**
     * Passed to every PatchProxy check below and is the only mutable static field here, so
     * assigning it affects every method at once.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Lazily builds the Image for an ImageInfo and stores it in imageInfo.mImage. Later calls with
     * the same ImageInfo return that stored instance instead of building another. A null ImageInfo
     * gives null.
     */
    public static Image getOrCreateImage(final ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, patchRedirect, true, 16813, new Class[]{ImageInfo.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, patchRedirect, true, 16813, new Class[]{ImageInfo.class}, Image.class);
        } else if (imageInfo == null) {
            return null;
        } else {
            if (imageInfo.mImage != null) {
                return imageInfo.mImage;
            }
            // The result is written into the caller's object; if createImage returns null the
            // field stays null, so the next call tries to build it again.
            imageInfo.mImage = ImageInfo.createImage(imageInfo);
            return imageInfo.mImage;
        }
    }

    /**
     * Returns the first usable URL. It scans url_list in order for an entry that is non-empty and
     * that ImageUtils.isValidUri accepts. If none passes, it falls back to the image's url, or to
     * local_uri when url is empty, and applies the same check. It returns null when nothing
     * passes.
     */
    public static String getImageUrl(final ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, patchRedirect, true, 16814, new Class[]{ImageInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, patchRedirect, true, 16814, new Class[]{ImageInfo.class}, String.class);
        } else if (imageInfo == null) {
            return null;
        } else {
            Image originImage = getOrCreateImage(imageInfo);
            String imageUrl = null;
            if (originImage == null) {
                return null;
            }
            String tempUrl;
            // A null or empty url_list skips the scan and goes straight to the single-URL
            // fallback.
            if (!(originImage.url_list == null || originImage.url_list.size() <= 0)) {
                for (int i = 0; i < originImage.url_list.size(); i++) {
                    tempUrl = originImage.url_list.get(i).url;
                    if (!(StringUtils.isEmpty(tempUrl) || !ImageUtils.isValidUri(Uri.parse(tempUrl)))) {
                        return tempUrl;
                    }
                }
            }
            // local_uri is read only when url is empty, so a non-empty url that fails isValidUri
            // makes the method return null without trying local_uri.
            if (TextUtils.isEmpty(originImage.url)) {
                tempUrl = originImage.local_uri;
            } else {
                tempUrl = originImage.url;
            }
            if (!TextUtils.isEmpty(tempUrl)) {
                if (ImageUtils.isValidUri(Uri.parse(tempUrl))) {
                    imageUrl = tempUrl;
                }
            }
            return imageUrl;
        }
    }

    /**
     * Formats a profile share with either the "my content" or the "other content" format string.
     * The choice compares the logged-in account's media id with pgcUser's id. A null name,
     * description or share URL becomes an empty string, and a null pgcUser returns an empty
     * string.
     */
    public static String buildShareText(Context context, int shareType, ShareChannel pgcUser) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(shareType), pgcUser}, null, patchRedirect, true, 16816, new Class[]{Context.class, Integer.TYPE, ShareChannel.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(shareType), pgcUser}, null, patchRedirect, true, 16816, new Class[]{Context.class, Integer.TYPE, ShareChannel.class}, String.class);
        } else if (pgcUser == null) {
            return "";
        } else {
            // A plain long comparison, so a user whose id equals the account's media id always
            // gets the "my content" wording.
            boolean isMine = SpipeData.getInstance().getPgcMediaId() == pgcUser.getId();
            String pgcName = pgcUser.getName() != null ? pgcUser.getName() : "";
            String pgcDesc = pgcUser.getDescription() != null ? pgcUser.getDescription() : "";
            String shareUrl = pgcUser.getShareUrl() != null ? pgcUser.getShareUrl() : "";
            String shareFormatText = isMine ? context.getString(R.string.pgc_share_my_content_fmt) : context.getString(R.string.pgc_share_other_content_fmt);
            String shareText = String.format(shareFormatText, new Object[]{pgcName, pgcDesc, shareUrl});
            // Only shareType 5 and 6 are length-limited; every other value returns the full
            // formatted text.
            switch (shareType) {
                case 5:
                case 6:
                    // These targets limit the text to 140 characters; shorten the description first
                    if (shareText.length() <= 140) {
                        return shareText;
                    }
                    // Formatting with an empty description measures how much room the fixed text,
                    // name and URL take on their own.
                    String maxText = String.format(shareFormatText, new Object[]{pgcName, "", shareUrl});
                    // Example: if the text without a description is 100 characters, remain is 40
                    // and the description is cut to its first 39 characters, or kept whole if it
                    // is shorter.
                    int remain = 140 - maxText.length();
                    if (remain > 0) {
                        return String.format(shareFormatText, new Object[]{pgcName, pgcDesc.substring(0, Math.min(remain - 1, pgcDesc.length())), shareUrl});
                    }
                    // When the fixed parts alone already reach 140 characters, the description is
                    // dropped and the text is cut at exactly 140 characters.
                    return maxText.substring(0, 140);
            }
            return shareText;
        }
    }

    /**
     * Fills the detail_share format with the title, a photo label only when the card has an
     * ImageInfo, and the card's share URL built for "android_share" and shareTo. A null card
     * returns null, while a null title becomes an empty string.
     */
    public static String buildDetailShareText(Context context, String shareTo, ShareCard shareDataModel) {
        if (PatchProxy.isSupport(new Object[]{context, shareTo, shareDataModel}, null, patchRedirect, true, 16817, new Class[]{Context.class, String.class, ShareCard.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, shareTo, shareDataModel}, null, patchRedirect, true, 16817, new Class[]{Context.class, String.class, ShareCard.class}, String.class);
        } else if (shareDataModel == null) {
            return null;
        } else {
            String shareLabel;
            String title = shareDataModel.getTitle();
            if (title == null) {
                title = "";
            }
            if (shareDataModel.getImageInfo() != null) {
                shareLabel = context.getString(R.string.share_photo_tip);
            } else {
                shareLabel = "";
            }
            // shareTo is passed straight through, so the resulting URL depends on which target the
            // caller names.
            String shareUrl = shareDataModel.getShareUrl("android_share", shareTo);
            return String.format(context.getString(R.string.detail_share), new Object[]{title, shareLabel, shareUrl});
        }
    }

    /**
     * Uses the same formatting as buildShareText, but the caller supplies isMine and no length
     * limit is applied for any target.
     */
    public static String buildPgcShareText(Context context, ShareChannel pgcUser, boolean isMine) {
        if (PatchProxy.isSupport(new Object[]{context, pgcUser, new Byte(isMine ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 16818, new Class[]{Context.class, ShareChannel.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, pgcUser, new Byte(isMine ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 16818, new Class[]{Context.class, ShareChannel.class, Boolean.TYPE}, String.class);
        } else if (pgcUser == null) {
            return "";
        } else {
            String pgcName = pgcUser.getName() != null ? pgcUser.getName() : "";
            String pgcDesc = pgcUser.getDescription() != null ? pgcUser.getDescription() : "";
            String shareUrl = pgcUser.getShareUrl() != null ? pgcUser.getShareUrl() : "";
            return String.format(isMine ? context.getString(R.string.pgc_share_my_content_fmt) : context.getString(R.string.pgc_share_other_content_fmt), new Object[]{pgcName, pgcDesc, shareUrl});
        }
    }

    /**
     * Prefers the first URL of the first image in the response's image list and otherwise returns
     * the user avatar, which may itself be null.
     */
    public static String getCoverImageUrl(ShareHttpResponse shareContentCateogry) {
        if (PatchProxy.isSupport(new Object[]{shareContentCateogry}, null, patchRedirect, true, 16819, new Class[]{ShareHttpResponse.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shareContentCateogry}, null, patchRedirect, true, 16819, new Class[]{ShareHttpResponse.class}, String.class);
        } else if (shareContentCateogry == null) {
            return null;
        } else {
            String coverUrl = null;
            // A null or empty image list, or a first image with no URLs, leaves coverUrl null so
            // the avatar is used.
            if (!(shareContentCateogry.getImageList() == null || shareContentCateogry.getImageList().size() <= 0)) {
                List<String> coverUrlList = shareContentCateogry.getImageList().get(0).getUrlList();
                if (coverUrlList != null && coverUrlList.size() > 0) {
                    coverUrl = coverUrlList.get(0);
                }
            }
            // An empty first URL also leads to the avatar, not only a missing list.
            if (StringUtils.isEmpty(coverUrl)) {
                return shareContentCateogry.getUserAvatar();
            }
            return coverUrl;
        }
    }

    /**
     * Tries the dedicated share image first and falls back to the card's main image when that
     * yields an empty URL. Both lookups pass false to getUrlFromImageInfo.
     */
    public static String getShareImageUrl(final ShareCard shareInfo) {
        if (PatchProxy.isSupport(new Object[]{shareInfo}, null, patchRedirect, true, 16820, new Class[]{ShareCard.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shareInfo}, null, patchRedirect, true, 16820, new Class[]{ShareCard.class}, String.class);
        } else if (shareInfo == null) {
            return null;
        } else {
            String shareImageUrl = ImageInfo.getUrlFromImageInfo(shareInfo.getShareImageInfo(), false);
            if (StringUtils.isEmpty(shareImageUrl)) {
                return ImageInfo.getUrlFromImageInfo(shareInfo.getImageInfo(), false);
            }
            return shareImageUrl;
        }
    }

    /**
     * Builds an HTML message from the loaded article markup and sends it through
     * ShareMessageBuilder as a text action. It returns false without sharing unless canShare is
     * true, the article is non-null, its group id equals groupId and isWebPage is false.
     */
    public static boolean shareArticleAsHtml(Context context, long groupId, String html, ShareArticle shareContentCategory, boolean canShare, boolean isWebPage) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(groupId), html, shareContentCategory, new Byte(canShare ? (byte) 1 : (byte) 0), new Byte(isWebPage ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 16824, new Class[]{Context.class, Long.TYPE, String.class, ShareArticle.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Long(groupId), html, shareContentCategory, new Byte(canShare ? (byte) 1 : (byte) 0), new Byte(isWebPage ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 16824, new Class[]{Context.class, Long.TYPE, String.class, ShareArticle.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean shareSuccess = false;
        if (canShare && shareContentCategory != null && shareContentCategory.getGroupId() == groupId && !isWebPage) {
            // Empty markup gets a toast for the user and returns false; nothing is logged or sent.
            if (StringUtils.isEmpty(html)) {
                ViewUtils.showToast(context, R.drawable.close_popup_textpage, R.string.toast_article_content_not_loaded);
            } else {
                String content;
                // The event is logged before the markup is rewritten, so it is recorded even when
                // sending later fails.
                EventLogger.onEvent(context, "xiangping", "system_share_content");
                // Strip the in-app article markup down to plain HTML for a mail-style share
                try {
                    // Removes the first toggle_img block together with the link inside it.
                    html = html.replaceFirst("\\s*<div\\s+id=\"toggle_img\"\\s*>\\s*<a(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>[^<>]*</a>\\s*</div>\\s*", "");
                    // Keeps the first time span through $0 and follows it with a dashed separator
                    // line.
                    html = html.replaceFirst("<span\\s+class=\"time\"\\s*>[^<>]+</span>", "$0 <br/>" + "-----------------------------" + "<br/>");
                    // Turns the first title div into bold text followed by a line break.
                    html = html.replaceFirst("<div\\s+class=\"title\"\\s*>([^<>]+)</div>", "<b>$1</b><br/>");
                    // Replaces every large-image link with an img tag for its origin_src URL,
                    // followed by that URL as plain text; thumb_src is discarded.
                    html = html.replaceAll("<a\\s+class=\"image\"\\s+href=\"bytedance://large_image[^\"]+\"\\s+origin_src=\"([^\"]+)\"\\s+thumb_src=\"[^\"]+\"(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>\\s*<span\\s+class=\"i-holder\"></span>\\s*<span\\s+class=\"t-holder\"\\s*>[^<>]*</span>", "<img src=\"$1\" /> $1 ");
                    // Removes the first source block, including its link and text.
                    html = html.replaceFirst("<div\\s*id=\"src\">\\s*<a\\s*href=\"([^\"]+)\"\\s*>([^<>]+)</a>\\s*</div>", " ");
                    // Removes every style block, and the result becomes the message body.
                    content = html.replaceAll("<style>[^<>]+</style>", " ");
                } catch (Exception e) {
                    // Each step reassigns html, so content keeps the markup as rewritten up to the
                    // step that threw.
                    content = html;
                }
                // The download link appears both as an anchor around the app name and as plain
                // text after it, in the header and again in the footer.
                String downloadLink = context.getString(R.string.app_download_content_link);
                String appName = context.getString(R.string.app_name);
                StringBuilder srcPart = new StringBuilder();
                srcPart.append("<p>(").append(context.getString(R.string.html_share_text));
                srcPart.append(" <a href=\"").append(downloadLink).append("\">");
                srcPart.append(appName).append("</a> ");
                srcPart.append(downloadLink).append(")</p>");

                StringBuilder shareContent = new StringBuilder();
                // The header paragraph comes before the article body.
                shareContent.append(srcPart).append(content);
                // The source and comment-count links are added only when the article has a share
                // URL, and both point at that same URL.
                if (!StringUtils.isEmpty(shareContentCategory.getShareUrl())) {
                    shareContent.append("<br/><a href=\"").append(shareContentCategory.getShareUrl()).append("\">");
                    shareContent.append(context.getString(R.string.html_share_view_src)).append("</a> ").append(shareContentCategory.getShareUrl());
                    // The comment count is filled into the html_share_view_comment format as an
                    // Integer.
                    String commentTitle = String.format(context.getString(R.string.html_share_view_comment), new Object[]{Integer.valueOf(shareContentCategory.getCommentCount())});
                    shareContent.append("<br/><a href=\"").append(shareContentCategory.getShareUrl()).append("\">");
                    shareContent.append(commentTitle).append("</a> ").append(shareContentCategory.getShareUrl());
                }
                // The footer always follows: a separator, the slogan, a description paragraph and
                // a download paragraph.
                shareContent.append("<p> </p>" + "-----------------------------" + "<br/>");
                shareContent.append(context.getString(R.string.html_share_slogan));
                shareContent.append("<p>").append(context.getString(R.string.html_share_desc)).append("</p>");
                shareContent.append("<p>").append(context.getString(R.string.html_share_download));
                shareContent.append(" <a href=\"").append(downloadLink).append("\">").append(appName).append("</a> ");
                shareContent.append(downloadLink).append("</p>");
                // The return value is whatever send() reports. The subject fills share_subject_fmt
                // with the article's share title.
                shareSuccess = new ShareMessageBuilder(context).setAction(ShareAction.text).setContent(shareContent.toString()).setTitle(String.format(context.getString(R.string.share_subject_fmt), new Object[]{shareContentCategory.getShareTitle()})).send();
            }
        }
        return shareSuccess;
    }

    /**
     * Reads from the origin bundle when one is set, otherwise from shareInfo itself, and falls
     * back to the app name when the title is empty. shareInfo is used without a null check, so it
     * must be non-null.
     */
    public static String getShareTitle(Context context, ShareBundle shareInfo) {
        if (PatchProxy.isSupport(new Object[]{context, shareInfo}, null, patchRedirect, true, 16825, new Class[]{Context.class, ShareBundle.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, shareInfo}, null, patchRedirect, true, 16825, new Class[]{Context.class, ShareBundle.class}, String.class);
        }
        if (shareInfo.getOrigin() != null) {
            shareInfo = shareInfo.getOrigin();
        }
        String title = shareInfo.getTitle();
        if (!StringUtils.isEmpty(title)) {
            return title;
        }
        return context.getString(R.string.app_name);
    }

    /**
     * A positive score produces a rating line; otherwise the summary is built from user name, item
     * name and content. The origin bundle replaces shareInfo when present, and shareInfo must be
     * non-null.
     */
    public static String getShareSummary(ShareBundle shareInfo) {
        if (PatchProxy.isSupport(new Object[]{shareInfo}, null, patchRedirect, true, 16826, new Class[]{ShareBundle.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shareInfo}, null, patchRedirect, true, 16826, new Class[]{ShareBundle.class}, String.class);
        }
        if (shareInfo.getOrigin() != null) {
            shareInfo = shareInfo.getOrigin();
        }
        String summary;
        // Only a score above zero selects the rating line; zero or negative uses the general
        // summary.
        if (shareInfo.getScore() > 0.0f) {
            String reviewSummary = shareInfo.getContent();
            // An empty content falls back to the item name as the review text.
            if (StringUtils.isEmpty(reviewSummary)) {
                reviewSummary = shareInfo.getItemName();
            }
            // The score is doubled before printing. Example: a score of 4.5 gives 9.0, followed by
            // the review text after the full-width comma.
            return "评分：" + (shareInfo.getScore() * 2.0f) + "分，" + reviewSummary;
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when non-empty: the user name with a full-width colon, then the
        // item name inside corner brackets.
        if (!TextUtils.isEmpty(shareInfo.getUserName())) {
            sb.append(shareInfo.getUserName());
            sb.append("：");
        }
        if (!StringUtils.isEmpty(shareInfo.getItemName())) {
            sb.append("「");
            sb.append(shareInfo.getItemName());
            sb.append("」");
        }
        // A null content is appended as an empty string, so the summary never contains the text
        // null.
        summary = shareInfo.getContent() != null ? shareInfo.getContent() : "";
        sb.append(summary);
        return sb.toString();
    }

    /**
     * Picks an image URL in priority order and returns an empty string, never null, when nothing
     * is found. It reads the origin bundle when present, and shareInfo must be non-null.
     */
    public static String getShareTargetUrl(ShareBundle shareInfo) {
        if (PatchProxy.isSupport(new Object[]{shareInfo}, null, patchRedirect, true, 16827, new Class[]{ShareBundle.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shareInfo}, null, patchRedirect, true, 16827, new Class[]{ShareBundle.class}, String.class);
        }
        if (shareInfo.getOrigin() != null) {
            shareInfo = shareInfo.getOrigin();
        }
        String url = "";
        // Scored items try the cover URL first.
        if (shareInfo.getScore() > 0.0f && shareInfo.getCoverUrl() != null) {
            url = shareInfo.getCoverUrl();
        }
        // Next comes the first URL of the first image, tried only while url is still empty.
        if (StringUtils.isEmpty(url) && shareInfo.getImageList() != null && shareInfo.getImageList().size() > 0) {
            List<Image.UrlItem> urlList = shareInfo.getImageList().get(0).url_list;
            if (urlList != null && urlList.size() > 0) {
                url = urlList.get(0).url;
            }
        }
        // Then imageUrl, and after it the cover URL again, which is the first time unscored items
        // reach it.
        if (StringUtils.isEmpty(url) && shareInfo.getImageUrl() != null) {
            url = shareInfo.getImageUrl();
        }
        if (StringUtils.isEmpty(url) && shareInfo.getCoverUrl() != null) {
            url = shareInfo.getCoverUrl();
        }
        if (StringUtils.isEmpty(url)) {
            // The icon URL is the last resort.
            return !TextUtils.isEmpty(shareInfo.getIconUrl()) ? shareInfo.getIconUrl() : "";
        } else {
            return url;
        }
    }

    /**
     * Appends tracking query parameters to shareUrl and returns the built URL; an empty shareUrl
     * returns an empty string. The identifier and source are optional and are skipped when empty.
     */
    public static String addShareTrackingParams(String shareUrl, String shareIdentifier, String source) {
        if (PatchProxy.isSupport(new Object[]{shareUrl, shareIdentifier, source}, null, patchRedirect, true, 16828, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shareUrl, shareIdentifier, source}, null, patchRedirect, true, 16828, new Class[]{String.class, String.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(shareUrl) || StringUtils.isEmpty(shareUrl) || StringUtils.isEmpty(shareUrl)) {
            return "";
        } else {
            UrlParamBuilder urlBuilder = new UrlParamBuilder(shareUrl);
            if (!StringUtils.isEmpty(shareIdentifier)) {
                // Only the two weixin identifiers also get wxshare_count=1, added before tt_from.
                if ("weixin".equals(shareIdentifier) || "weixin_moments".equals(shareIdentifier)) {
                    urlBuilder.addIntParam("wxshare_count", 1);
                }
                urlBuilder.addStringParam("tt_from", shareIdentifier);
            }
            if (!StringUtils.isEmpty(source)) {
                urlBuilder.addStringParam("utm_source", source);
            }
            // These two fixed parameters are added to every non-empty URL, whatever the identifier
            // and source are.
            urlBuilder.addStringParam("utm_medium", "toutiao_android");
            urlBuilder.addStringParam("utm_campaign", "client_share");
            return urlBuilder.buildUrl();
        }
    }

    /**
     * Returns the first non-empty value among the share title, the title and the app name.
     * shareInfo must be non-null.
     */
    public static String getShareDisplayTitle(Context context, ShareFailEvent shareInfo) {
        if (PatchProxy.isSupport(new Object[]{context, shareInfo}, null, patchRedirect, true, 16831, new Class[]{Context.class, ShareFailEvent.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, shareInfo}, null, patchRedirect, true, 16831, new Class[]{Context.class, ShareFailEvent.class}, String.class);
        } else if (!StringUtils.isEmpty(shareInfo.getShareTitle())) {
            return shareInfo.getShareTitle();
        } else {
            String title = shareInfo.getTitle();
            if (!StringUtils.isEmpty(title)) {
                return title;
            }
            return context.getString(R.string.app_name);
        }
    }

    /**
     * Returns the description, or an empty string when it is null or empty, so callers never get
     * null from it.
     */
    public static String getShareDescription(Context context, ShareFailEvent shareInfo) {
        if (PatchProxy.isSupport(new Object[]{context, shareInfo}, null, patchRedirect, true, 16832, new Class[]{Context.class, ShareFailEvent.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, shareInfo}, null, patchRedirect, true, 16832, new Class[]{Context.class, ShareFailEvent.class}, String.class);
        } else if (!StringUtils.isEmpty(shareInfo.getDescription())) {
            return shareInfo.getDescription();
        } else {
            return "";
        }
    }

    /**
     * Returns the link as stored, which may be null or empty. shareInfo must be non-null.
     */
    public static String getShareItemLink(ShareFailEvent shareInfo) {
        if (PatchProxy.isSupport(new Object[]{shareInfo}, null, patchRedirect, true, 16833, new Class[]{ShareFailEvent.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shareInfo}, null, patchRedirect, true, 16833, new Class[]{ShareFailEvent.class}, String.class);
        }
        return shareInfo.getLink();
    }
}
