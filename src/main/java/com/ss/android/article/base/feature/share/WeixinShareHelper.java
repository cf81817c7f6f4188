/*
 * Shares content to WeChat through its open SDK. A lazily built singleton first checks that the
 * app is installed and registered. It then turns an Article, FeedCell or EntryItem into a title,
 * description, URL, thumbnail URL and JSON extra info, all held in instance fields. shareObject
 * runs one prepare method to fill those fields, and sendWxMessage reads them back to build the
 * media object, thumbnail and truncated texts into a SendMessageToWX request, so a prepare step
 * must come before each send. shareImage sends a local image file with a scaled thumbnail, and
 * shareObjectByType hands red-packet content straight to WeChat activities through an ACTION_SEND
 * intent.
 */
package com.ss.android.article.base.feature.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.polaris.RedPacketShareModel;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.ShareImages;
import com.ss.android.article.common.share.model.ShareInfo;
import com.ss.android.article.weather.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.image.model.ImageInfo;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.reflect.ReflectHelper;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享帮助类
 */
public class WeixinShareHelper {
    /**
     * Class looked up by name in loadWxApiClass; it stays null when that lookup fails, and
     * validateSignature reports that case as text.
     */
    public static Class<?> wxApiClass;
    /**
     * Singleton created on the first getInstance call, guarded by lock.
     */
    private static WeixinShareHelper instance;

    /**
     * Patch hook checked at the start of most methods; when PatchProxy reports support, the call
     * is dispatched there and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Byte limits that buildMediaMessage passes to truncateToBytes: a title is cut to at most 500
     * bytes in the default charset, and a description to 1000.
     */
    public static int titleMaxBytes = 500;

    public static int descMaxBytes = 1000;
    /**
     * A 32 KB thumbnail cap; shareImage scales its thumbnail against the same 32768-byte figure,
     * written inline.
     */
    public static int thumbMaxBytes = 32 * 1024;

    /**
     * Monitor for the lazy creation in getInstance, so that two threads cannot each build an
     * instance.
     */
    private static final Object lock = new Object();
    // 分享媒介参数
    private IWXAPI api;
    /**
     * Application context, so the singleton does not keep an Activity alive; it is used for
     * strings, resources, events and startActivity.
     */
    private Context appContext;
    /**
     * Thumbnail URL set by each prepare method and read by attachThumb; getArticleThumbUrl may
     * leave it null or empty.
     */
    private String imageUrl = "";
    /**
     * Time in ms of the last check that isTokenExpired accepted; zero means no time is recorded.
     */
    private long lastCheckTime = 0;
    /**
     * Supplies the WeChat app id, and is null-checked before any share.
     */
    private AppData appConfig;
    /**
     * Decides whether the title or the description becomes the message title outside the chat
     * scene; articles set it true, while entries and feed cells set it false.
     */
    private boolean titleFirst;
    private String shareTitle;
    private String shareDescription;
    private String shareUrl;
    /**
     * Picks between the two format strings used for entry descriptions.
     */
    private boolean isSelfShare;
    private int shareFrom;
    /**
     * Told the action key when an article is prepared; when it is null, that notification is
     * skipped.
     */
    private DiggBuryController actionListener;
    /**
     * Passed to the action listener and to ShareInfo; when it is zero or negative, the third
     * argument to getShareUrlWithFrom is true.
     */
    private long shareSourceId;
    /**
     * JSON text holding a localUrl deep link, sent as the extInfo of the app-extend object in the
     * chat scene.
     */
    private String extInfo;
    /**
     * Assigned into each ShareInfo built here.
     */
    private JSONObject extraJson;
    /**
     * Set only by prepareArticleShare, for video articles; the entry and feed paths pass
     * ShareImages.buildShareThumbnail whatever value was last stored.
     */
    private boolean useLargeThumb;

    /**
     * Static record of the most recent share, replaced by each prepare method; it holds the ids
     * and extra JSON for whatever reads it after the send.
     */
    public static ShareInfo shareEntry;
    /**
     * Set to 203 or 204 by the feed path, and read by both the feed and article paths when they
     * build ShareInfo.
     */
    private int shareType;

    /**
     * When set, article titles use the wenda format with author and answer count, and ShareInfo
     * gets a wenda extra tag.
     */
    private boolean isWenda;
    private String wendaAuthor;
    private int wendaAnswerCount;

    /**
     * Returns the shared helper; the context is used only on the first call, and later calls
     * ignore it.
     */
    public static WeixinShareHelper getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 13735, new Class[]{Context.class}, WeixinShareHelper.class)) {
            return (WeixinShareHelper) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 13735, new Class[]{Context.class}, WeixinShareHelper.class);
        } else {
            // The null check sits inside the lock, so only one instance is built even when callers
            // race.
            synchronized(lock) {
                if (instance == null)
                    instance = new WeixinShareHelper(context);
            }
            return instance;
        }
    }

    /**
     * Keeps the application context rather than the given one, and starts with titleFirst true.
     */
    private WeixinShareHelper(Context context) {
        this.appConfig = AppData.getInstance4();
        this.titleFirst = true;
        this.appContext = context.getApplicationContext();
    }

    // 未记录检查时间或距上次检查超过30分钟时视为过期
    private boolean isTokenExpired() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13736, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13736, new Class[0], Boolean.TYPE)).booleanValue();
        } else if ((lastCheckTime == 0) || ((System.currentTimeMillis() - lastCheckTime) >= 1800000)) {
            return true;
        } else {
            lastCheckTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * 分享入口
     */
    public void shareObject(Object object, int direction) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(direction)}, this, patchRedirect, false, 13737, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object, new Integer(direction)}, this, patchRedirect, false, 13737, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // A missing context ends the call silently, with no toast.
        if (appContext == null) {
            return;
        }
        // The install check comes first and may create an unregistered api. registerWx then
        // replaces that api and registers it, because isTokenExpired treats a zero check time as
        // expired.
        if (!isWxInstalled()) {
            ViewUtils.showIconToast(appContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_install);
            return;
        }
        if (!registerWx()) {
            ViewUtils.showIconToast(appContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_available);
            return;
        }
        // The object is checked only after the install and registration checks, so a null object
        // still triggers those checks and their toasts.
        if (object == null || api == null || appConfig == null) {
            Logger.d("WeixinShareHelper", "share weixin init parameters is null");
            return;
        }
        // At most one prepare method runs, picked by runtime type. Any other type falls through to
        // sendWxMessage with the fields left over from the previous share.
        if (object instanceof Article) {
            prepareArticleShare((Article) object, direction, actionListener);
        } else if (object instanceof FeedCell) {
            prepareUpdateShare((FeedCell) object, direction);
        } else if (object instanceof EntryItem) {
            prepareEntryShare((EntryItem) object, direction);
        }
        // Reads the fields that the prepare step just stored.
        sendWxMessage(direction);
    }

    /**
     * 发送分享消息
     */
    private void sendWxMessage(int direction) {
        if (PatchProxy.isSupport(new Object[]{new Integer(direction)}, this, patchRedirect, false, 13738, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(direction)}, this, patchRedirect, false, 13738, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        // An IOException from the thumbnail step aborts the send after logging, so nothing reaches
        // WeChat.
        try {
            WXMediaMessage.IMediaObject mediaObject = buildMediaObject(direction);
            if (mediaObject == null) {
                return;
            }

            WXMediaMessage msg = buildMediaMessage(mediaObject, direction);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction string comes from the millisecond clock, so two sends in the same
            // millisecond share it.
            req.transaction = String.valueOf(System.currentTimeMillis());
            // The direction is passed through unchanged as the SDK scene, so callers must pass a
            // scene constant such as WXSceneSession or WXSceneTimeline.
            req.scene = direction;
            req.message = msg;

            api.sendReq(req);
        } catch (IOException e) {
            Logger.d("WeixinShareHelper", "get message execption" + e.toString());
        }

    }

    private void prepareEntryShare(EntryItem entryItem, int direction) {
        if (PatchProxy.isSupport(new Object[]{entryItem, new Integer(direction)}, this, patchRedirect, false, 13739, new Class[]{EntryItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entryItem, new Integer(direction)}, this, patchRedirect, false, 13739, new Class[]{EntryItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (entryItem == null) {
            Logger.d("WeixinShareHelper", "shareEntryItem entryItem is null");
            return;
        }
        // Entries put the app name in shareTitle and the formatted text in shareDescription. With
        // titleFirst false, scenes other than chat show the description as the title.
        titleFirst = false;
        shareTitle = appContext.getString(R.string.app_name);

        // Null fields become empty strings, so String.format prints nothing for them instead of
        // the word null.
        final String entryName = entryItem.mName != null ? entryItem.mName : "";
        final String entryDes = entryItem.mDescription != null ? entryItem.mDescription : "";
        final String entryUrl = entryItem.mShareUrl != null ? entryItem.mShareUrl : "";

        // The format receives name, description and URL in that order; isSelfShare picks the
        // wording.
        shareDescription = String.format(isSelfShare ? appContext.getString(R.string.pgc_share_my_content_fmt)
                        : appContext.getString(R.string.pgc_share_other_content_fmt), entryName, entryDes,
                entryUrl);
        // shareUrl takes the raw field, which may be null, unlike the empty-string copy placed in
        // the text.
        shareUrl = entryItem.mShareUrl;
        imageUrl = entryItem.mIconUrl;

        JSONObject json = new JSONObject();
        try {
            // Deep link to the media account page, with the same id filling both entry_id and
            // media_id. If json.put throws, extInfo ends up as an empty JSON object.
            UrlParamBuilder builder = new UrlParamBuilder("sslocal://media_account");
            builder.addLongParam("entry_id", entryItem.mId);
            builder.addLongParam("media_id", entryItem.mId);
            builder.addStringParam("gd_label", "weixin_app_message");
            String localUrl = builder.buildUrl();
            json.put("localUrl", localUrl);
        } catch (JSONException e) {
            if (Logger.isDebug()) {
                Logger.v("WeixinShareHelper", "entryItem exchange json err" + e.toString());
            }

        }
        extInfo = json.toString();
        // Each call replaces the static shareEntry; profileId ties it to this entry.
        shareEntry = new ShareInfo(205, direction);
        shareEntry.profileId = entryItem.mId;
        shareEntry.extraJson = extraJson;
    }

    private void prepareUpdateShare(FeedCell updateItem, int direction) {
        if (PatchProxy.isSupport(new Object[]{updateItem, new Integer(direction)}, this, patchRedirect, false, 13740, new Class[]{FeedCell.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateItem, new Integer(direction)}, this, patchRedirect, false, 13740, new Class[]{FeedCell.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (updateItem == null) {
            Logger.d("WeixinShareHelper", "shareUpdateItem updateItem is null");
            return;
        }
        // Cell types 200 and 201 take the app name as title and prefix the author, so screen name
        // S with content C gives description "S: C" and shareType 204. Other cells use the screen
        // name as title, the content as description, and shareType 203. With null content, both
        // branches fall back to the app name alone.
        if (updateItem.extras.cellType != 200 && updateItem.extras.cellType != 201) {
            shareTitle = updateItem.user == null ? appContext.getString(R.string.app_name) : updateItem.user.screenName;
            shareDescription = updateItem.content == null ? appContext.getString(R.string.app_name) : updateItem.content;
            shareType = 203;
        } else {
            shareTitle = appContext.getString(R.string.app_name);
            final String userName = updateItem.user == null ? appContext.getString(R.string.app_name) : updateItem.user.screenName;
            shareDescription = updateItem.content == null ? appContext.getString(R.string.app_name) : userName + ": " + updateItem.content;
            shareType = 204;
        }
        shareUrl = updateItem.shareUrl;
        // With titleFirst false, the description becomes the message title outside the chat scene.
        titleFirst = false;
        ImageInfo shareThumb = null;
        // The first thumbnail image wins. With none, the author's avatar is used, and with no
        // author, an ImageInfo with a null URL.
        if ((updateItem.thumbImageList) != null && updateItem.thumbImageList.size() > 0) {
            shareThumb = updateItem.thumbImageList.get(0);
        }
        if (shareThumb == null) {
            shareThumb = new ImageInfo(updateItem.user != null ? updateItem.user.avatarUrl : null, null);
        }
        imageUrl = ImageInfoUtils.getImageUrl(shareThumb);

        JSONObject json = new JSONObject();
        try {
            // Deep link to the talk page for this item id; if the put fails, extInfo is left as an
            // empty JSON object.
            final UrlParamBuilder urlBuilder = new UrlParamBuilder("sslocal://talk");
            urlBuilder.addLongParam("id", updateItem.itemId);
            urlBuilder.addStringParam("gd_label", "weixin_app_message");
            String localUrl = urlBuilder.buildUrl();
            json.put("localUrl", localUrl);
        } catch (JSONException e) {
            Logger.d("WeixinShareHelper", "updateItem exchange json err" + e.toString());
        }

        extInfo = json.toString();
        // ShareInfo takes the shareType chosen above, and updateId links it to the cell.
        shareEntry = new ShareInfo(this.shareType, direction);
        shareEntry.updateId = updateItem.itemId;
        shareEntry.extraJson = extraJson;

    }

    private void prepareArticleShare(Article article, int direction, DiggBuryController actionListener) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(direction), actionListener}, this, patchRedirect, false, 13741, new Class[]{Article.class, Integer.TYPE, DiggBuryController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Integer(direction), actionListener}, this, patchRedirect, false, 13741, new Class[]{Article.class, Integer.TYPE, DiggBuryController.class}, Void.TYPE);
            return;
        }

        if (article == null) {
            Logger.d("WeixinShareHelper", "shareArticle article is null");
            return;
        }

        // A non-empty video id or the hasVideo flag asks buildShareThumbnail for a large
        // thumbnail.
        useLargeThumb = !StringUtils.isEmpty(article.videoId) || article.hasVideo;

        titleFirst = true;
        shareTitle = article.title;
        // Wenda titles go through a format string with title, author and answer count. Otherwise a
        // media name is prefixed in 【】, so media Daily and title Rain give 【Daily】Rain.
        if (isWenda) {
            shareTitle = appContext.getString(R.string.wenda_share_title_format, shareTitle,
                    wendaAuthor, wendaAnswerCount);
        } else if (!StringUtils.isEmpty(article.mediaName)) {
            shareTitle = "【" + article.mediaName + "】" + shareTitle;
        }
        // Timeline shares tag the URL with weixin_moments and every other scene with weixin; the
        // tag is passed twice to getShareUrlWithFrom.
        final boolean isToCircle = (direction == SendMessageToWX.Req.WXSceneTimeline);
        final String tag = isToCircle ? "weixin_moments" : "weixin";
        shareUrl = article.getShareUrlWithFrom(tag, tag, shareSourceId <= 0);
        shareDescription = article.abstractText;
        // The thumbnail falls back from the large image to the middle image to the first list
        // image.
        imageUrl = getArticleThumbUrl(article);

        JSONObject json = new JSONObject();
        try {
            // Deep link to the detail page, carrying group id, item id and aggregation type.
            final UrlParamBuilder builder = new UrlParamBuilder("sslocal://detail");
            builder.addLongParam("groupid", article.mGroupId);
            builder.addLongParam("item_id", article.mItemId);
            builder.addIntParam("aggr_type", article.mAggrType);
            builder.addStringParam("gd_label", "weixin_app_message");
            String localUrl = builder.buildUrl();
            json.put("localUrl", localUrl);
        } catch (JSONException e) {
            Logger.d("WeixinShareHelper", "create Json execption" + e.toString());
        }

        extInfo = json.toString();

        // The action key differs between the timeline and other scenes. The listener is told
        // before the message is built, so it fires even if the send later fails.
        final int key = isToCircle ? 12 : 11;
        if (actionListener != null) {
            actionListener.sendAction(key, article, shareSourceId);
        }
        // The millisecond clock value becomes the share timestamp stored on ShareInfo.
        final String shareId = String.valueOf(System.currentTimeMillis());
        // shareType is read as currently stored; this path does not assign it.
        shareEntry = new ShareInfo(this.shareType, direction);
        shareEntry.title = article.title;
        shareEntry.adId = shareSourceId;
        shareEntry.type = shareFrom;
        shareEntry.groupId = article.mGroupId;
        shareEntry.itemId = article.mItemId;
        shareEntry.groupType = article.mAggrType;
        shareEntry.timestamp = shareId;
        shareEntry.extraJson = extraJson;
        if (isWenda) {
            shareEntry.wendaExtra = "answer_detail";

        }
    }

    private String getArticleThumbUrl(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 13742, new Class[]{Article.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 13742, new Class[]{Article.class}, String.class);
        }

        // A null article gives null. Otherwise the result is whatever the last source tried
        // returned, which can be null or empty.
        if (article == null) {
            return null;
        }
        String imageUrl = null;
        if (article.largeImage != null) {
            imageUrl = ImageInfoUtils.getImageUrl(article.largeImage);
        }
        // Each later source is tried only while the URL so far is null or empty.
        if (StringUtils.isEmpty(imageUrl) && (article.middleImage != null)) {
            imageUrl = ImageInfoUtils.getImageUrl(article.middleImage);
        }
        if (StringUtils.isEmpty(imageUrl) && article.imageList != null && article.imageList.size() > 0) {
            imageUrl = ImageInfoUtils.getImageUrl(article.imageList.get(0));
        }
        return imageUrl;
    }

    private WXMediaMessage buildMediaMessage(WXMediaMessage.IMediaObject mediaObject, int direction) throws IOException {
        if (PatchProxy.isSupport(new Object[]{mediaObject, new Integer(direction)}, this, patchRedirect, false, 13743, new Class[]{WXMediaMessage.IMediaObject.class, Integer.TYPE}, WXMediaMessage.class)) {
            return (WXMediaMessage) PatchProxy.accessDispatch(new Object[]{mediaObject, new Integer(direction)}, this, patchRedirect, false, 13743, new Class[]{WXMediaMessage.IMediaObject.class, Integer.TYPE}, WXMediaMessage.class);
        }

        if (mediaObject == null) {
            Logger.d("WeixinShareHelper", "mediaObject is null");
            return null;
        }
        WXMediaMessage wxMediaMessage = new WXMediaMessage();

        // The thumbnail is attached first, so an IOException from it escapes before any text is
        // set.
        attachThumb(wxMediaMessage);
        // Truncation runs before the empty checks. A null or empty text becomes empty here and is
        // then replaced by the app name, which is not truncated.
        String title = WeixinShareHelper.truncateToBytes(shareTitle, WeixinShareHelper.titleMaxBytes);
        String description = WeixinShareHelper.truncateToBytes(shareDescription, WeixinShareHelper.descMaxBytes);

        wxMediaMessage.mediaObject = mediaObject;

        if (TextUtils.isEmpty(title)) {
            title = appContext.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(description)) {
            description = appContext.getString(R.string.app_name);
        }
        // In the chat scene the title is always the title; in any other scene, titleFirst decides.
        // An entry shared to the timeline therefore shows its formatted description both as title
        // and as description.
        final String firstText = this.titleFirst ? title : description;
        wxMediaMessage.title = direction != SendMessageToWX.Req.WXSceneSession ? firstText : title;
        wxMediaMessage.description = description;
        return wxMediaMessage;
    }

    private void attachThumb(WXMediaMessage msg) throws IOException {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 13744, new Class[]{WXMediaMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 13744, new Class[]{WXMediaMessage.class}, Void.TYPE);
            return;
        }

        if (msg == null) {
            Logger.d("WeixinShareHelper", "addImage msg is null");
            return;
        }
        // Builds thumbnail bytes from imageUrl, asking for a large one when useLargeThumb is set.
        byte[] data = ShareImages.buildShareThumbnail(imageUrl, useLargeThumb);
        // With no bytes, an event records the failing URL and the bundled share icon becomes the
        // thumbnail instead; a JSONException only skips the event.
        if (data == null) {
            try {
                EventLogger2.onEvent(appContext, "ImageUtils", "getCachedImageBytes", 0L, 0L, new JSONObject().put("image_url", imageUrl));
            } catch (JSONException ignored) {
            }
            msg.setThumbImage(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.share_icon));
        } else {
            msg.thumbData = data;
        }
    }

    private WXMediaMessage.IMediaObject buildMediaObject(int direction) {
        if (PatchProxy.isSupport(new Object[]{new Integer(direction)}, this, patchRedirect, false, 13745, new Class[]{Integer.TYPE}, WXMediaMessage.IMediaObject.class)) {
            return (WXMediaMessage.IMediaObject) PatchProxy.accessDispatch(new Object[]{new Integer(direction)}, this, patchRedirect, false, 13745, new Class[]{Integer.TYPE}, WXMediaMessage.IMediaObject.class);
        }
        // Only the chat scene can use the app-extend object carrying extInfo, and only when
        // AppData enables it; every other case sends a webpage object with shareUrl.
        if (direction == SendMessageToWX.Req.WXSceneSession) {
            if (com.ss.android.article.base.app.AppData.getInstance4().isSharedExtendedObjectEnabled()) {
                WXAppExtendObject webObject = new WXAppExtendObject();
                webObject.extInfo = extInfo;
                return webObject;
            } else {
                WXWebpageObject shareObject = new WXWebpageObject();
                shareObject.webpageUrl = shareUrl;
                return shareObject;
            }
        } else {
            WXWebpageObject shareObject = new WXWebpageObject();
            shareObject.webpageUrl = shareUrl;
            return shareObject;
        }
    }

    public boolean registerWx() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13746, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13746, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A live api still inside the time window is reused without registering again.
        if ((api == null) || isTokenExpired()) {
            boolean success = false;
            // With an empty app id nothing is created, so an api that already exists is kept and
            // the call still counts as reached.
            final String application = appConfig.getWxAppId();
            if (!StringUtils.isEmpty(application)) {
                final long t = System.currentTimeMillis();
                try {
                    // Any Throwable from creation or registration, or a false registration result,
                    // leaves api null.
                    api = WXAPIFactory.createWXAPI(appContext, application, true);
                    success = api.registerApp(application);
                } catch (Throwable e) {
                    e.printStackTrace();
                    api = null;
                }
                if (!success) {
                    api = null;
                }
                // Logs how long creation and registration took, in ms.
                Logger.v("WeixinShareHelper", "init Wx: " + (System.currentTimeMillis() - t));
            }

            // When no api remains, diagnostics go out as a weixin_share event: the signature check
            // text, the register result, the signature hash or a failure marker, and the app id.
            final boolean iReached = api != null ? true : false;
            if (!iReached) {
                String signatureHash = AppLog.getSignatureHash(appContext);
                String validateResult = validateSignature();
                String signatureHashStr = signatureHash == null ? "failed_to_get_signature_hash" : "signature_hash " + signatureHash;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("validateAppSignatureResult", validateResult);
                    jsonObject.put("registerResult", success);
                    jsonObject.put("signatureHash", signatureHashStr);
                    jsonObject.put("wxAppId", application);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventLogger2.onEvent(appContext, "weixin_share", "wei_share_check", 0L, 0L, jsonObject);
            }

            return iReached;
        }
        // Nothing to do, because api exists and the window has not passed.
        return true;
    }

    public boolean isWxInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13747, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13747, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reuses the current api when present. Otherwise it creates one without registering and
        // keeps it in api for registerWx.
        if (api != null) {
            return api.isWXAppInstalled();
        } else {
            final String application = appConfig.getWxAppId();
            if (!StringUtils.isEmpty(application)) {
                api = WXAPIFactory.createWXAPI(appContext, application, true);
                return api.isWXAppInstalled();
            }
            // With no app id, WeChat is reported as not installed, whatever the device has.
            return false;
        }
    }

    public static synchronized void loadWxApiClass() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13748, new Class[0], Void.TYPE);
            return;
        }
        // The lookup is retried on each call while the class is still missing; once found, the
        // class is cached for good.
        if (wxApiClass == null) { // 不为空代表已经加载过了
            try {
                // Throwable is swallowed, so a missing class only leaves wxApiClass null.
                wxApiClass = Class.forName("com.tencent.mm.sdk.openapi.WXApiImplComm");
            } catch (Throwable ignored) {
            }
        }
    }

    private String validateSignature() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13749, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13749, new Class[0], String.class);
        }

        // Returns a text result for the registration diagnostics rather than a boolean.
        loadWxApiClass();
        if (wxApiClass == null) {
            return "cannot get WXApiImplComm class";
        }
        // Calls the static validateAppSignatureForPackage by reflection with the context, the
        // WeChat package name and true. Any non-Boolean result, including null, is reported as a
        // type mismatch.
        Object result = ReflectHelper.invokeStatic(wxApiClass, "validateAppSignatureForPackage", new Class[]{Context.class, String.class, Boolean.TYPE}, new Object[]{appContext, "com.tencent.mm", Boolean.TRUE}, new Object[0]);
        if (result instanceof Boolean) {
            return String.valueOf((Boolean) result ? "validateAppSignature success" : "validateAppSignature failure");
        } else {
            return "validateAppSignatureForPackage doesnot return boolean type";
        }
    }

    /**
     * 获取微信分享的统计 label
     *
     * @param direction 类型
     * @return 统计标签字符串
     */
    public static String getSceneTag(int direction) {
        // Any direction other than the chat scene counts as moments, including unknown values.
        return (direction == SendMessageToWX.Req.WXSceneSession) ? "share_weixin" : "share_weixin_moments";
    }

    public static String truncateToBytes(final String source, final int maxBytes) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(maxBytes)}, null, patchRedirect, true, 13750, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source, new Integer(maxBytes)}, null, patchRedirect, true, 13750, new Class[]{String.class, Integer.TYPE}, String.class);
        }

        // Null, empty, or a limit that is zero or negative gives an empty string.
        if (StringUtils.isEmpty(source) || maxBytes <= 0) {
            return "";
        }
        // Bytes use the platform default charset, so a multibyte character counts as several
        // bytes.
        byte[] bytes = source.getBytes();
        if (bytes.length <= maxBytes) {
            return source;
        }

        // 先折半找到不超过字节上限的前缀，再逐字符向后扩展
        int left = source.length();
        // Halves the prefix length until it fits: for abcdef with a limit of 4, length 6 becomes
        // 3, and abc is 3 bytes, so the loop stops.
        while (bytes.length > maxBytes) {
            left = left / 2;
            bytes = source.substring(0, left).getBytes();
        }
        // Growth is capped at twice the halved length, which for an even-length string is the size
        // that last failed.
        final int right = left * 2;
        // Grows one character at a time: abc fits so left becomes 4, abcd fits so left becomes 5,
        // and abcde is 5 bytes so the loop stops.
        while (left < right && source.substring(0, left).getBytes().length <= maxBytes) {
            left++;
        }
        // left now points one past the longest fitting prefix, so left minus one characters are
        // kept, giving abcd. Math.max covers the case where halving drove left to zero.
        return source.substring(0, Math.max(left - 1, 0));
    }

    public void shareImage(String path, int direction) {
        if (PatchProxy.isSupport(new Object[]{path, new Integer(direction)}, this, patchRedirect, false, 13751, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, new Integer(direction)}, this, patchRedirect, false, 13751, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same guards and toasts as shareObject, except that the path is checked in place of an
        // object.
        if (appContext == null) {
            return;
        }
        if (!isWxInstalled()) {
            ViewUtils.showIconToast(appContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_install);
            return;
        }
        if (!registerWx()) {
            ViewUtils.showIconToast(appContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_available);
            return;
        }
        if (TextUtils.isEmpty(path) || api == null || appConfig == null) {
            Logger.d("WeixinShareHelper", "share weixin init parameters is null");
            return;
        }

        // A missing file only shows a toast; no request is sent.
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            Toast.makeText(appContext, "图片不存在", Toast.LENGTH_LONG).show();
        } else {
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(path);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail comes from the decoded file; if decoding fails, the message goes out
            // without one.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp != null) {
                // Bitmaps over 32768 bytes are scaled by the square root of the overshoot, so the
                // pixel count, and with it the byte count, drops to about 32 KB. A 1000x800
                // ARGB_8888 bitmap has 3,200,000 bytes, giving a scale of about 9.88, then 101x80,
                // or 32,320 bytes.
                if (bmp.getByteCount() > 32768) {
                    final double scale = Math.sqrt((1.0 * bmp.getByteCount()) / 32768.0);
                    final int width = (int) (bmp.getWidth() / scale);
                    final int height = (int) (bmp.getHeight() / scale);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, width, height, true);
                    msg.setThumbImage(thumbBmp);
                } else {
                    msg.setThumbImage(bmp);
                }
                // The full-size decoded bitmap is recycled after setThumbImage has used it,
                // freeing its pixels.
                bmp.recycle();
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Unlike sendWxMessage, the direction is mapped: 0 means the chat scene and any other
            // value means the timeline.
            req.scene = direction == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    public void shareObjectByType(Object object, int direction) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(direction)}, this, patchRedirect, false, 13752, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object, new Integer(direction)}, this, patchRedirect, false, 13752, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (appContext == null) {
            return;
        }
        if (!isWxInstalled()) {
            ViewUtils.showIconToast(appContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_install);
            return;
        }
        if (!registerWx()) {
            ViewUtils.showIconToast(appContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_available);
            return;
        }
        if ((object == null) || (api == null) || (appConfig == null)) {
            Logger.d("WeixinShareHelper", "share weixin init parameters is null");
            return;
        }
        // Only red-packet models are handled; other objects pass the checks and are dropped
        // without a message.
        if (object instanceof RedPacketShareModel) {
            shareRedPacket((RedPacketShareModel) object, direction);
        }
    }

    private void shareRedPacket(RedPacketShareModel model, int direction) {
        if (PatchProxy.isSupport(new Object[]{model, new Integer(direction)}, this, patchRedirect, false, 13753, new Class[]{RedPacketShareModel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Integer(direction)}, this, patchRedirect, false, 13753, new Class[]{RedPacketShareModel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (model == null) {
            return;
        }
        try {
            // Bypasses the SDK and launches a WeChat share activity directly with ACTION_SEND.
            Intent intent = new Intent();
            // The timeline activity is the default and only the chat scene switches to the image
            // share activity, so unknown directions also target the timeline.
            String activityName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
            if (direction == SendMessageToWX.Req.WXSceneSession) {
                activityName = "com.tencent.mm.ui.tools.ShareImgUI";
            }

            intent.setComponent(new ComponentName("com.tencent.mm", activityName));
            intent.setAction(Intent.ACTION_SEND);
            // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
            // and CLEAR_TOP start the target in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


            if (direction == SendMessageToWX.Req.WXSceneSession) {

                // Type 1 sends shareText as plain text, 2 an image file, 3 an image file plus a
                // Kdescription extra, and 4 the description as plain text; the timeline branch
                // repeats the same mapping. Other types leave the intent without a type or extras.
                if (model.contentType == 1) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, model.shareText);
                } else if (model.contentType == 2) {
                    intent.setType("image/*");

                    // The stream is attached only when the file exists; otherwise the intent still
                    // goes out with just its type. A null path throws here and lands in the catch.
                    File obbSrc = new File(model.localImagePath);
                    if (obbSrc.exists()) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(obbSrc));
                    }
                } else if (model.contentType == 3) {
                    intent.setType("image/*");

                    // A null description is sent as an empty string under this key.
                    intent.putExtra("Kdescription",model.description == null ? "" : model.description);
                    File obbSrc = new File(model.localImagePath);
                    if (obbSrc.exists()) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(obbSrc));
                    }
                } else if (model.contentType == 4) {
                   intent.setType("text/plain");
                   intent.putExtra(Intent.EXTRA_TEXT, model.description);
                }

            } else if (direction == SendMessageToWX.Req.WXSceneTimeline) {
                if (model.contentType == 1) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, model.shareText);
                } else if (model.contentType == 2) {
                    intent.setType("image/*");

                    File obbSrc = new File(model.localImagePath);
                    if (obbSrc.exists()) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(obbSrc));
                    }
                } else if (model.contentType == 3) {
                    intent.setType("image/*");

                    intent.putExtra("Kdescription",model.description == null ? "" : model.description);
                    File obbSrc = new File(model.localImagePath);
                    if (obbSrc.exists()) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(obbSrc));
                    }
                } else if (model.contentType == 4) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, model.description);
                }

            }

            // For a direction that is neither scene, the intent is started with no type or extras.
            appContext.startActivity(intent);

        } catch (Throwable throwable) {
            // Any failure, such as no matching activity or a bad file path, is reported instead of
            // reaching the caller.
            ExceptionReporter.report(throwable);
        }
    }
}
