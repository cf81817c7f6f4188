/*
 * Sends share content to WeChat, either as a chat message (share type 0) or to Moments (share type
 * 1), through one helper that the process holds as a singleton. doShare registers the helper with
 * MessageBus and calls shareByType, which checks that WeChat is available and picks a per-type
 * method by the content's runtime class. Some of those methods build a ShareMessageBuilder
 * straight from the item. The rest fill the shared fields (title, content, URL, image, extra JSON)
 * and then call sendShare, which reads those fields. Because these fields stay set after a share,
 * reset() clears them, and afterShare unregisters the helper once a share result arrives on the
 * bus.
 */
package com.ss.android.article.common.share.weixin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.common.share.base.AbstractShareDispatcher;
import com.ss.android.article.common.share.content.ShareContentHelper;
import com.ss.android.article.common.share.option.ShareEntry;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.model.ShareAttachment;
import com.ss.android.article.common.share.model.ShareAuthEvent;
import com.ss.android.article.common.share.model.ShareBundle;
import com.ss.android.article.common.share.model.ShareCard;
import com.ss.android.article.common.share.model.ShareChannel;
import com.ss.android.article.common.share.model.ShareContent;
import com.ss.android.article.common.share.model.ShareFailEvent;
import com.ss.android.article.common.share.model.ShareHttpResponse;
import com.ss.android.article.common.share.model.ShareLinkItem;
import com.ss.android.article.common.share.entry.ShareSession;
import com.ss.android.article.common.share.model.ShareTextContent;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.share.helper.ShareMessageSender;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.FeedItem;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinShareHelper extends AbstractShareDispatcher<ShareContent> {
    /**
     * Static hook read by every PatchProxy.isSupport call below; when a patch is active for a
     * method's id, the call returns accessDispatch's result instead of running the body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Lazily created in getInstance under LOCK; after that, every getInstance call returns this
     * same object.
     */
    private static WeixinShareHelper instance;
    private static final Object LOCK = new Object();
    private Context context;
    private ShareSession config;  //分享入口
    private int shareType = 0;  //分享类型
    /**
     * Passed to shareArticle and shareEssay, which report the share action on it; reset() sets it
     * back to null.
     */
    private DiggBuryController shareListener;
    /**
     * Set by shareEntryItem when the entry's id equals the signed-in account's PGC media id; it
     * picks the "my" or "other" content format.
     */
    private boolean isMine;
    /**
     * Set only by shareArticle and passed to ShareImageBean in sendShare; the per-item methods
     * that build their own message always pass false.
     */
    private boolean shareWithImage;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String imageUrl = "";
    /**
     * JSON string holding a "localUrl" deep link into the app; it is built by each method that
     * goes through sendShare and attached there with setExtra.
     */
    private String extraJson;
    /**
     * Passed to the message sender in sendShare; shareArticle sets it to true, the other sendShare
     * paths set it to false.
     */
    private boolean isTextOnly = true;
    private String wendaTitle;
    private int wendaCount;

    /**
     * Held weakly because the helper is a process-wide singleton; a strong reference would keep a
     * finished Activity alive.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Keeps the application context, not the caller's, so the singleton does not hold an Activity;
     * the argument must be non-null. If the application's own context has a different package
     * name, that context is used instead.
     */
    private WeixinShareHelper(Context context) {
        this.context = context.getApplicationContext();
        if (BaseApplication.getAppContext() != null
                && !TextUtils.equals(context.getPackageName(), BaseApplication
                .getAppContext().getPackageName())) {
            this.context = BaseApplication.getAppContext();
        }
    }

    /**
     * The context is used only on the first call, when the instance is created; later calls ignore
     * it. A null config keeps the previous session, and shareType always replaces the stored
     * value.
     */
    public static WeixinShareHelper getInstance(Context context, ShareSession config, int shareType) {
        if (PatchProxy.isSupport(new Object[]{context, config, new Integer(shareType)}, null, quickRedirect, true, 16781, new Class[]{Context.class, ShareSession.class, Integer.TYPE}, WeixinShareHelper.class)) {
            return (WeixinShareHelper) PatchProxy.accessDispatch(new Object[]{context, config, new Integer(shareType)}, null, quickRedirect, true, 16781, new Class[]{Context.class, ShareSession.class, Integer.TYPE}, WeixinShareHelper.class);
        }
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WeixinShareHelper(context);
            }
        }
        if (config != null) {
            instance.config = config;
        }
        instance.shareType = shareType;
        return instance;
    }

    /**
     * Same as the three-argument form, but the stored shareType is left as the last call set it.
     */
    public static WeixinShareHelper getInstance(Context context, ShareSession config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, quickRedirect, true, 16782, new Class[]{Context.class, ShareSession.class}, WeixinShareHelper.class)) {
            return (WeixinShareHelper) PatchProxy.accessDispatch(new Object[]{context, config}, null, quickRedirect, true, 16782, new Class[]{Context.class, ShareSession.class}, WeixinShareHelper.class);
        }
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WeixinShareHelper(context);
            }
        }
        if (config != null) {
            instance.config = config;
        }
        return instance;
    }


    /**
     * 根据分享内容的类型进行分享
     */
    private boolean shareByType(ShareContent shareContent, int shareTarget) {
        if (PatchProxy.isSupport(new Object[]{shareContent, new Integer(shareTarget)}, this, quickRedirect, false, 16784, new Class[]{ShareContent.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{shareContent, new Integer(shareTarget)}, this, quickRedirect, false, 16784, new Class[]{ShareContent.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.context == null || this.config == null) {
            return false;
        } else {
            // When WeChat is unavailable, a toast is shown and false is returned, so doShare
            // unregisters from MessageBus.
            boolean weixinInstalled = isWeixinAvailable();
            if (!weixinInstalled) {
                ViewUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage,
                        R.string.toast_weixin_not_install);
                return false;
            }


            else if (shareContent instanceof ShareArticle) {
                return shareArticle((ShareArticle) shareContent, shareTarget, shareListener);
            } else if (shareContent instanceof ShareAuthEvent) { // forum
                return shareForumItem((ShareAuthEvent) shareContent, shareTarget);
            } else if (shareContent instanceof ShareHttpResponse) {
                return shareUpdateItem((ShareHttpResponse) shareContent, shareTarget);
            } else if (shareContent instanceof ShareChannel) {
                return shareEntryItem((ShareChannel) shareContent, shareTarget);
            } else if (shareContent instanceof ShareCard) {
                return shareEssay((ShareCard) shareContent, shareTarget, shareListener);
            } else if (shareContent instanceof ShareBundle) { // profile
                return shareProfileItem((ShareBundle) shareContent, shareTarget);
            } else if (shareContent instanceof ShareAttachment) { // image
                return shareImageItem((ShareAttachment) shareContent, shareTarget);
            } else if (shareContent instanceof ShareFailEvent) { // cover
                return shareCoverItem((ShareFailEvent) shareContent, shareTarget);
            } else if (shareContent instanceof ShareLinkItem) {
                return shareLinkItem((ShareLinkItem) shareContent, shareTarget);
            } else if (shareContent instanceof ShareTextContent) { // native
                return shareNativeItem((ShareTextContent) shareContent, shareTarget);
            }
        }
        return false;
    }


    /**
     * 分享原生
     */
    private boolean shareNativeItem(ShareTextContent nativeItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{nativeItem, new Integer(shareType)}, this, quickRedirect, false, 16785, new Class[]{ShareTextContent.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{nativeItem, new Integer(shareType)}, this, quickRedirect, false, 16785, new Class[]{ShareTextContent.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // The application instance, not this.context, is passed to the item's URL and text
        // getters.
        BaseApplication instance = BaseApplication.getInstance();

        String targetUrl = nativeItem.buildShareUrl(instance, "");
        String imageUrl = nativeItem.getShareImageUrl();
        String text_share_title = nativeItem.getShareTitleText(instance, shareType);
        // An empty title is replaced by the app name, for example a null title gives the app_name
        // string.
        String textTitle = StringUtils.isEmpty(text_share_title) ? context.getString(R.string.app_name) : text_share_title;
        String text_share_content = nativeItem.getShareDescText(instance, shareType);

        // clear pending share result
        ShareMessageSender.pendingResult = null;
        pendingResult = null;

        // Type 0 picks a chat message and any other value picks Moments. For Moments the
        // description is used as the title, because the timeline card shows only the title.
        ShareAction action = shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline;
        return new ShareMessageBuilder(context, false).setAction(action)
                .setContent(text_share_content)
                .setTitle(shareType == 0 ? textTitle : text_share_content)
                .setUrl(targetUrl)
                .setImage(new ShareImageBean(imageUrl, false)).send();
    }


    /**
     * 分享linkItem
     */
    private boolean shareLinkItem(ShareLinkItem linkItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{linkItem, new Integer(shareType)}, this, quickRedirect, false, 16786, new Class[]{ShareLinkItem.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{linkItem, new Integer(shareType)}, this, quickRedirect, false, 16786, new Class[]{ShareLinkItem.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // Built the same way as shareNativeItem: the app name stands in for an empty title, and
        // Moments uses the content as its title.
        String shareUrl = linkItem.getShareUrl();
        String linkTitle = linkItem.getTitle();
        String linkShareTitle = StringUtils.isEmpty(linkTitle) ? context.getString(R.string.app_name) : linkTitle;
        String shareTitle = linkItem.getContent();
        String imageUrl = linkItem.getImageUrl();

        // clear pending share result
        ShareMessageSender.pendingResult = null;
        pendingResult = null;

        ShareAction action = shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline;
        return new ShareMessageBuilder(context, false).setAction(action)
                .setContent(shareTitle)
                .setTitle(shareType == 0 ? linkShareTitle : shareTitle)
                .setUrl(shareUrl)
                .setImage(new ShareImageBean(imageUrl, false)).send();
    }

    /**
     * 分享封面图infoitem
     */
    private boolean shareCoverItem(ShareFailEvent coverItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{coverItem, new Integer(shareType)}, this, quickRedirect, false, 16787, new Class[]{ShareFailEvent.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{coverItem, new Integer(shareType)}, this, quickRedirect, false, 16787, new Class[]{ShareFailEvent.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }


        // Title, description and image link are all derived by ShareContentHelper from the cover
        // item; this path does not clear the pending result.
        String shareUrl = coverItem.getShareUrl();
        String title = ShareContentHelper.getShareDisplayTitle(context, coverItem);
        String content = ShareContentHelper.getShareDescription(context, coverItem);
        String shareContent = content;
        String imageUrl = ShareContentHelper.getShareItemLink(coverItem);
        String subjectTitle = null;
        if (shareType == 0) {
            subjectTitle = title;
        } else {
            subjectTitle = content; //使用朋友圈分享标题填充
        }

        // Called before the message is built and sent.
        applyFail(coverItem, shareType);
        ShareAction action = shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline;
        return new ShareMessageBuilder(context, false).setAction(action)
                .setContent(shareContent)
                .setTitle(subjectTitle)
                .setUrl(shareUrl)
                .setImage(new ShareImageBean(imageUrl, false)).send();
    }

    /**
     * 分享pic
     */
    private boolean shareImageItem(ShareAttachment pictureItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{pictureItem, new Integer(shareType)}, this, quickRedirect, false, 16788, new Class[]{ShareAttachment.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pictureItem, new Integer(shareType)}, this, quickRedirect, false, 16788, new Class[]{ShareAttachment.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        String url = pictureItem.getUrl();
        String content = pictureItem.getTitle();
        String shareContent = content;
        String subjectTitle = null;
        // The mapping here is the reverse of the other item types: for Moments the item title goes
        // into setContent, otherwise the description does. The title always goes into setTitle.
        if (shareType == 1) {
            subjectTitle = content;  //使用朋友圈分享标题填充
        } else {
            subjectTitle = pictureItem.getDescription();
        }
        String imageUrl = pictureItem.getImageUrl();
        String shareUrl = null;

        // The tracking tag follows shareType == 1, while the action below follows shareType == 0.
        // So a type of 2 would send to Moments with the "weixin" tag.
        if (shareType == 1) {
            shareUrl = ShareContentHelper.addShareTrackingParams(url, "weixin_moments", "weixin_moments");
        } else {
            shareUrl = ShareContentHelper.addShareTrackingParams(url, "weixin", "weixin");
        }

        applyAttachment(pictureItem, shareType);

        // Unlike the native, link and cover paths, the builder here gets the session's
        // extended-object flag.
        return new ShareMessageBuilder(context, config.isSharedExtendedObjectEnabled()).setAction(shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline)
                .setContent(subjectTitle)
                .setTitle(shareContent)
                .setUrl(shareUrl)
                .setImage(new ShareImageBean(imageUrl, false)).send();
    }

    /**
     * 分享profileItem
     */
    private boolean shareProfileItem(ShareBundle profileItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{profileItem, new Integer(shareType)}, this, quickRedirect, false, 16789, new Class[]{ShareBundle.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{profileItem, new Integer(shareType)}, this, quickRedirect, false, 16789, new Class[]{ShareBundle.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        JSONObject json = null;
        if (json == null) {
            json = new JSONObject();
        }

        if (profileItem != null) {
            try {
                json.put("source", profileItem.getSource());
            } catch (JSONException e) {
                // do nothing
            }
        }

        // The URL, title, summary and image are derived from the profile; the source JSON built
        // above is not passed on.
        String shareUrl = profileItem.getShareUrl();
        String title = ShareContentHelper.getShareTitle(context, profileItem);
        String content = ShareContentHelper.getShareSummary(profileItem);
        String imageUrl = ShareContentHelper.getShareTargetUrl(profileItem);
        String shareTitle = title;
        String shareContent = content;
        String subjectTitle = null;
        applyTimeout(profileItem, shareType);

        // Chat shares use the title with the "weixin" tracking tag; every other type uses the
        // summary as title with the "weixin_moments" tag.
        if (shareType == 0) {
            subjectTitle = shareTitle;
            shareUrl = ShareContentHelper.addShareTrackingParams(shareUrl, "weixin", "weixin");
        } else {
            subjectTitle = shareContent;
            shareUrl = ShareContentHelper.addShareTrackingParams(shareUrl, "weixin_moments", "weixin_moments");
        }

        return new ShareMessageBuilder(context, config.isSharedExtendedObjectEnabled()).setAction(shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline)
                .setContent(shareContent)
                .setTitle(subjectTitle)
                .setUrl(shareUrl)
                .setImage(new ShareImageBean(imageUrl, false)).send();
    }

    /**
     * 用当前的分享字段发送分享
     */
    private boolean sendShare(int shareType) {
        boolean timeline = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(shareType)}, this, quickRedirect, false, 16790, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(shareType)}, this, quickRedirect, false, 16790, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The process-wide sender is configured here before the builder sends. Because the local
        // timeline is always false, the timeline flag equals shareType == 1.
        ShareMessageSender sender = ShareMessageSender.getInstance(context, config.isSharedExtendedObjectEnabled());
        sender.setTextOnly(isTextOnly);
        sender.setTimeline(shareType == 1 ? true : timeline);
        return new ShareMessageBuilder(context, config.isSharedExtendedObjectEnabled()).setAction(shareType == 0 ? ShareAction.wx : ShareAction.wxtimeline)
                .setExtra(extraJson)
                .setUrl(shareUrl)
                .setContent(shareContent)
                .setTitle(shareTitle)
                .setImage(new ShareImageBean(imageUrl, shareWithImage)).send();
    }

    /**
     * 论坛
     */
    private boolean shareForumItem(ShareAuthEvent forumItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{forumItem, new Integer(shareType)}, this, quickRedirect, false, 16794, new Class[]{ShareAuthEvent.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{forumItem, new Integer(shareType)}, this, quickRedirect, false, 16794, new Class[]{ShareAuthEvent.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        if (forumItem == null) {
            Logger.d("WeixinShareHelper", "shareForum forumItem is null");
            return false;
        }
        // Fills the shared fields for sendShare; when the forum item has no title, the app name is
        // used.
        isTextOnly = false;
        shareTitle = StringUtils.isEmpty(forumItem.getTitle()) ? context.getString(R.string.app_name)
                : forumItem.getTitle();
        shareContent = forumItem.getContent();
        // For Moments the forum content replaces the title.
        shareTitle = shareType == 1 ? shareContent : shareTitle;
        shareUrl = forumItem.getShareUrl();
        imageUrl = forumItem.getImageUrl();

        JSONObject localUrlJson = new JSONObject();
        try {
            UrlParamBuilder builder = new UrlParamBuilder("sslocal://forum");
            builder.addLongParam("id", forumItem.getForumId());
            builder.addStringParam("gd_label", "weixin_app_message");
            localUrlJson.put("localUrl", builder.buildUrl());
        } catch (Throwable t) {
            Logger.d("WeixinShareHelper", "forum exchange json err " + t);
        }

        extraJson = localUrlJson.toString();
        applyAuth(forumItem, shareType);
        return sendShare(shareType);
    }

    /**
     * 更新
     */
    private boolean shareUpdateItem(ShareHttpResponse updateItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{updateItem, new Integer(shareType)}, this, quickRedirect, false, 16793, new Class[]{ShareHttpResponse.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{updateItem, new Integer(shareType)}, this, quickRedirect, false, 16793, new Class[]{ShareHttpResponse.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // A null item is logged and rejected before any field changes, so the fields keep their
        // earlier values.
        if (null == updateItem) {
            Logger.d("WeixinShareHelper", "shareUpdateItem updateItem is null");
            return false;
        }
        // Types 200 and 201 put the app name in the title and "user: text" in the content; for
        // example, user "A" with text "hi" gives "A: hi". Other types put the user name in the
        // title. In both cases a null name or text falls back to the app name.
        if (updateItem.getItemType() == 200 || updateItem.getItemType() == 201) {
            shareTitle = context.getString(R.string.app_name);
            String title = updateItem.getUserName() == null ? context.getString(R.string.app_name) : updateItem.getUserName();
            shareContent = updateItem.getContent() == null ? context.getString(R.string.app_name)
                    : title + ": " + updateItem.getContent();
            resultCode = 203;
        } else {
            shareTitle = updateItem.getUserName() == null ? context.getString(R.string.app_name) : updateItem.getUserName();
            shareContent = updateItem.getContent() == null ? context.getString(R.string.app_name) : updateItem.getContent();
            resultCode = 203;
        }
        shareUrl = updateItem.getShareUrl();
        isTextOnly = false;
        // The first image in the list is used when there is one; otherwise an ImageInfo is built
        // from the user's avatar URL, which may be null.
        ImageInfo imageInfo = (null == updateItem.getImageList() || updateItem.getImageList().size() <= 0) ? null
                : updateItem.getImageList().get(0);
        imageUrl = ShareContentHelper.getImageUrl((null == imageInfo) ?
                (new ImageInfo(updateItem.getUserAvatar() != null ? updateItem.getUserAvatar() : null,
                        null)) : imageInfo);

        JSONObject localUrlJson = new JSONObject();
        try {
            // The deep link opens the talk page by the update's id.
            UrlParamBuilder builder = new UrlParamBuilder("sslocal://talk");
            builder.addLongParam("id", updateItem.getId());
            builder.addStringParam("gd_label", "weixin_app_message");
            localUrlJson.put("localUrl", builder.buildUrl());
        } catch (JSONException e) {
            Logger.d("WeixinShareHelper", "updateItem exchange json err" + e.toString());
        }

        extraJson = localUrlJson.toString();
        applyHttp(updateItem, shareType);
        return sendShare(shareType);
    }

    /**
     * 通过channel分享
     */
    private boolean shareEntryItem(ShareChannel entryItem, int shareType) {
        if (PatchProxy.isSupport(new Object[]{entryItem, new Integer(shareType)}, this, quickRedirect, false, 16792, new Class[]{ShareChannel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entryItem, new Integer(shareType)}, this, quickRedirect, false, 16792, new Class[]{ShareChannel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        if (null == entryItem) {
            Logger.d("WeixinShareHelper", "shareEntryItem entryItem is null");
            return false;
        }
        isTextOnly = false;
        shareTitle = context.getString(R.string.app_name);
        // The item is treated as the user's own when its id equals the signed-in user's PGC media
        // id, which switches the content format string.
        isMine = SpipeData.getInstance().getPgcMediaId() == entryItem.getId();
        String name = entryItem.getName() == null ? null : entryItem.getName();
        String description = entryItem.getDescription() == null ? null : entryItem.getDescription
                ();
        String shareUrl = entryItem.getShareUrl() == null ? null : entryItem.getShareUrl();
        // The format gets the name, description and URL in that order, and any of them may be
        // null.
        shareContent = String.format(isMine ? context.getString(R.string
                .pgc_share_my_content_fmt) : context.getString(R.string.pgc_share_other_content_fmt), name,
                description, shareUrl);
        this.shareUrl = entryItem.getShareUrl();
        imageUrl = entryItem.getIconUrl();

        JSONObject localUrlJson = new JSONObject();
        try {
            // The entry id is passed as both entry_id and media_id.
            UrlParamBuilder builder = new UrlParamBuilder("sslocal://media_account");
            builder.addLongParam("entry_id", entryItem.getId());
            builder.addLongParam("media_id", entryItem.getId());
            builder.addStringParam("gd_label", "weixin_app_message");
            localUrlJson.put("localUrl", builder.buildUrl());

        } catch (JSONException e) {
            if (Logger.debug()) {
                Logger.log("WeixinShareHelper", "entryItem exchange json err" + e.toString());
            }
        }

        extraJson = localUrlJson.toString();
        applyTarget(entryItem, shareType);
        return sendShare(shareType);
    }

    /**
     * 分享微頭條
     */
    private boolean shareEssay(ShareCard essay, int shareType, DiggBuryController listener) {
        if (PatchProxy.isSupport(new Object[]{essay, new Integer(shareType), listener}, this, quickRedirect, false, 16791, new Class[]{ShareCard.class, Integer.TYPE, DiggBuryController.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{essay, new Integer(shareType), listener}, this, quickRedirect, false, 16791, new Class[]{ShareCard.class, Integer.TYPE, DiggBuryController.class}, Boolean.TYPE)).booleanValue();
        }

        if (null == essay) {
            Logger.d("WeixinShareHelper", "shareEssay essay is null");
            return false;
        }

        // The title is always the app name; the essay text becomes the content, and the URL
        // carries the "weixin_moments" or "weixin" tag for the target.
        isTextOnly = false;
        shareTitle = context.getString(R.string.app_name);
        shareContent = essay.getContent();
        boolean isTimeline = shareType == 1;
        shareUrl = essay.getShareUrl(isTimeline ? "weixin_moments" : "weixin",
                isTimeline ? "weixin_moments" : "weixin");

        JSONObject localUrlJson = new JSONObject();
        try {
            UrlParamBuilder builder = new UrlParamBuilder("sslocal://essay_detail");
            builder.addLongParam("groupid", essay.getGroupId());
            builder.addStringParam("gd_label", "weixin_app_message");
            localUrlJson.put("localUrl", builder.buildUrl());

        } catch (JSONException e) {
            Logger.log("WeixinShareHelper", "essay exchange json err" + e.toString());
        }

        extraJson = localUrlJson.toString();
        // Action 12 is reported for Moments and 11 for chat; this only happens when a listener
        // exists and the essay is also a FeedItem.
        if (null != listener && essay instanceof FeedItem) {
            listener.sendAction(isTimeline ? 12 : 11, (FeedItem) essay);
        }

        applyText(essay, shareType);
        return sendShare(shareType);
    }

    /**
     * 分享图文
     */
    private boolean shareArticle(ShareArticle article, int shareType, DiggBuryController
            listener) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(shareType), listener}, this, quickRedirect, false, 16795, new Class[]{ShareArticle.class, Integer.TYPE, DiggBuryController.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article, new Integer(shareType), listener}, this, quickRedirect, false, 16795, new Class[]{ShareArticle.class, Integer.TYPE, DiggBuryController.class}, Boolean.TYPE)).booleanValue();
        }

        if (null == article) {
            Logger.d("WeixinShareHelper", "shareArticle article is null");
            return false;
        }

        // The image is sent as a picture when the article has a large image or its share style is
        // 1.
        shareWithImage = (article.getLargeImage() != null || article
                .getShareStyle() == 1);
        isTextOnly = true;
        shareTitle = article.getShareTitle();
        // withExtra is set by setWendaInfo and stays set until reset(). When it is set, the title
        // comes from the Q&A format, which takes the article title, wendaTitle and wendaCount.
        // Otherwise a non-empty tag is added as a prefix, so tag "T" and title "X" give "【T】X".
        if (withExtra) {
            // 如果是分享问答，则换成问答标题格式
            shareTitle = context.getString(R.string.wenda_share_title_format, new Object[]{shareTitle, wendaTitle, wendaCount});
        } else if (!StringUtils.isEmpty(article.getTag())) {
            shareTitle = "【" + article.getTag() + "】" + shareTitle;
        }

        boolean isTimeline = shareType == 1;
        // The third argument is true when no start time was set (startTime <= 0).
        shareUrl = article.getShareUrlWithFrom(isTimeline ? "weixin_moments" : "weixin",
                isTimeline ? "weixin_moments" : "weixin", startTime <= 0);
        shareContent = article.getShareAbstract();
        imageUrl = getShareImageUrl(article);
        JSONObject localUrlJson = new JSONObject();
        try {
            UrlParamBuilder builder = new UrlParamBuilder("sslocal://detail");
            builder.addLongParam("groupid", article.getGroupId());
            builder.addLongParam("item_id", article.getItemId());
            builder.addIntParam("aggr_type", article.getAggrType());
            builder.addStringParam("gd_label", "weixin_app_message");
            localUrlJson.put("localUrl", builder.buildUrl());

        } catch (JSONException e) {
            Logger.d("WeixinShareHelper", "create Json execption" + e.toString());
        }

        extraJson = localUrlJson.toString();
        // Reports 12 for Moments or 11 for chat to the listener, along with the start time given
        // to setStartTime.
        int action = isTimeline ? 12 : 11;
        if (null != listener && article instanceof FeedItem) {
            listener.sendAction(action, (FeedItem) article, this.startTime);
        }

        // applyContent runs before pendingResult is read. The Q&A source is then stored on it, and
        // it is handed to the message sender, unlike the native and link paths, which clear it.
        applyContent(article, shareType);
        if (withExtra) {
            pendingResult.wendaExtra = article.getShareSource();
        }
        ShareMessageSender.pendingResult = pendingResult;
        return sendShare(shareType);
    }

    /**
     * Picks the first non-empty URL in this order: large image, middle image, first entry of the
     * image list. It returns null when all three are missing or empty.
     */
    private String getShareImageUrl(ShareArticle article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 16796, new Class[]{ShareArticle.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 16796, new Class[]{ShareArticle.class}, String.class);
        } else if (article == null) {
            return null;
        }
        String imageUrl = null;
        if (null != article.getLargeImage()) {
            imageUrl = ShareContentHelper.getImageUrl(article.getLargeImage());
        }

        if (StringUtils.isEmpty(imageUrl) && null != article.getMiddleImage()) {
            imageUrl = ShareContentHelper.getImageUrl(article.getMiddleImage());
        }

        if (StringUtils.isEmpty(imageUrl) && (null != article.getImageList() && article.getImageList().size() > 0)) {
            imageUrl = ShareContentHelper.getImageUrl(article.getImageList().get(0));
        }
        return imageUrl;
    }

    /**
     * @return 微信是否安装，可用
     */
    public boolean isWeixinAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16797, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16797, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return ShareMessageSender.getInstance(context, config.isSharedExtendedObjectEnabled()).isAvailable();
    }

    @Override
    public void setStartTime(long starttime) {
        startTime = starttime;
    }

    @Override
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Turns on the Q&A title format for later article shares until reset().
     */
    public void setWendaInfo(String wendaTitle, int wendaCount) {
        withExtra = true;
        this.wendaTitle = wendaTitle;
        this.wendaCount = wendaCount;
    }

    public void setShareListener(DiggBuryController listener) {
        shareListener = listener;
    }

    /**
     * 分享过一次后，属性会保留，可调用此方法进行重置
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16798, new Class[0], Void.TYPE);
            return;
        }
        startTime = 0;
        resultCode = 0;
        extras = null;
        shareListener = null;
        isMine = false;
        shareWithImage = false;
        isTextOnly = false;
        shareTitle = null;
        shareContent = null;
        shareUrl = null;
        imageUrl = null;
        extraJson = null;
        withExtra = false;
        wendaTitle = "";
        wendaCount = 0;

        // release
        if (config != null) {
            ShareMessageSender.getInstance(context, config.isSharedExtendedObjectEnabled()).release();
        }
        activityRef = null;
    }

    /**
     * 根据渠道获取对应的事件名
     */
    public static String getEventName(int channel) {
        // Channel 0 maps to the chat event name and every other value maps to the Moments event
        // name.
        return channel == 0 ? "share_weixin" : "share_weixin_moments";
    }

    @Override
    public boolean doShare(ShareContent model, Object... args) {
        if (PatchProxy.isSupport(new Object[]{model, args}, this, quickRedirect, false, 16800, new Class[]{ShareContent.class, Object[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{model, args}, this, quickRedirect, false, 16800, new Class[]{ShareContent.class, Object[].class}, Boolean.TYPE)).booleanValue();
        }
        // An Integer in the first argument replaces the stored shareType; otherwise the value from
        // getInstance or an earlier call is used.
        if (args.length > 0 && args[0] instanceof Integer) {
            this.shareType = ((Integer) args[0]).intValue();
        }


        // 订阅分享结果
        MessageBus.register(this);

        boolean shared = shareByType(model, shareType);
        if (!shared) {
            MessageBus.unregister(this);
        }
        return shared;
    }

    public void setActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, 16801, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, 16801, new Class[]{Activity.class}, Void.TYPE);
        } else if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Runs when MessageBus delivers a ShareEntry after a share. For text and link entries it
     * passes the Activity, which may be null if it has been collected, and event 2 to the
     * VideoCallback service. It unregisters in every case, so each registration from doShare
     * handles one result.
     */
    @Subscriber
    public void afterShare(ShareEntry shareEntry) {
        if (PatchProxy.isSupport(new Object[]{shareEntry}, this, quickRedirect, false, 16802, new Class[]{ShareEntry.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareEntry}, this, quickRedirect, false, 16802, new Class[]{ShareEntry.class}, Void.TYPE);
        } else {
            if (shareEntry instanceof ShareEntry.TextEntry || shareEntry instanceof ShareEntry.LinkEntry) {
                VideoCallback callback = ServiceLocator.getService(VideoCallback.class);
                if (callback != null && activityRef != null) {
                    callback.onVideoEvent(activityRef.get(), 2);
                }
            }

            MessageBus.unregister(this);
        }
    }
}
