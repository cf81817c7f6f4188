/*
 * Implements the Polaris ShareService on top of the WeChat open SDK and a third-party share
 * helper, as a lazily created process-wide singleton. isWxInstalled and initWxApi can each create
 * and register the IWXAPI handle held in wxApi, and the WeChat send methods need that handle set
 * before they run. Each WeChat send builds a SendMessageToWX.Req whose transaction is the current
 * time in milliseconds. It stores that transaction in the ShareInfo and registers the listener
 * with ShareCallbackRegistry before sending, so that a later dispatchResult can match the result.
 * The third-party methods instead report success as soon as they hand off the share.
 */
package com.ss.android.polaris.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.browser.bridge.share.ShareResultListener;
import com.bytedance.polaris.depend.ShareService;
import com.bytedance.polaris.model.ShareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.ThirdPartyShareHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventReporter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShareHelper implements ShareService {
    /**
     * When PatchProxy.isSupport reports a Robust patch, each method's call, with the same
     * arguments, goes to accessDispatch instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by getInstance. The second null check inside the lock keeps two first calls racing each
     * other from building two instances.
     */
    private static WXShareHelper instance;
    private final AppData appConfig = AppData.getInstance();
    /**
     * The registered WeChat API handle. The send methods call it without a null check, so
     * initWxApi or isWxInstalled must have set it first.
     */
    private IWXAPI wxApi;
    /**
     * Set by the first initWxApi call that has a context, so registration is tried there at most
     * once. After a failed attempt, later calls return false.
     */
    private boolean registerAttempted;

    private WXShareHelper() {
    }

    public static WXShareHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 24698, new Class[0], WXShareHelper.class)) {
            return (WXShareHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 24698, new Class[0], WXShareHelper.class);
        }
        if (instance == null) {
            synchronized (WXShareHelper.class) {
                if (instance == null) {
                    instance = new WXShareHelper();
                }
            }
        }
        return instance;
    }

    @Override // com.bytedance.polaris.depend.ShareService
    public boolean isWxInstalled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 24699, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 24699, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // A null context answers false and leaves wxApi untouched.
        if (context == null) {
            return false;
        }
        // A handle created here is kept only after registerApp succeeds, because initWxApi later
        // treats any non-null handle as ready and returns true without registering.
        if (this.wxApi != null) {
            return this.wxApi.isWXAppInstalled();
        }
        String wxAppId = this.appConfig.getWxAppId();
        // With an empty app id no handle can be made, so the answer is false.
        if (!StringUtils.isEmpty(wxAppId)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId, true);
            if (api.registerApp(wxAppId)) {
                this.wxApi = api;
            }
            // The answer comes from the new handle even when registerApp failed and the handle was
            // not kept.
            return api.isWXAppInstalled();
        }
        return false;
    }

    @Override // com.bytedance.polaris.depend.ShareService
    public boolean initWxApi(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 24700, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 24700, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // A handle that is already set, whether here or by isWxInstalled, counts as success
        // without registering again.
        if (this.wxApi != null) {
            return true;
        }
        // A null context or an earlier attempt skips straight to false. For example, if the first
        // call fails to register, a second call returns false while wxApi is still null, unless
        // isWxInstalled has set it in between.
        if (!this.registerAttempted && context != null) {
            this.registerAttempted = true;
            String wxAppId = this.appConfig.getWxAppId();
            if (!StringUtils.isEmpty(wxAppId)) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    this.wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
                    // A handle whose registerApp returns false is dropped, so the result below
                    // reports failure. If createWXAPI itself throws, wxApi stays null and the
                    // failure path runs as well.
                    if (!this.wxApi.registerApp(wxAppId)) {
                        this.wxApi = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                long costTime = System.currentTimeMillis() - currentTimeMillis;
            }
            boolean registered = this.wxApi != null;
            // On failure, a weixin_share event is sent carrying the app's signature hash, or a
            // fixed text when no hash could be read.
            if (!registered) {
                String signatureHash = AppLog.getSignatureHash(context);
                EventReporter.onEvent(context, "weixin_share", signatureHash == null ? "failed_to_get_signature_hash" : "signature_hash " + signatureHash, 0L, System.currentTimeMillis());
            }
            return registered;
        }
        return false;
    }

    @Override // com.bytedance.polaris.depend.ShareService
    public boolean isThirdPartyShareAvailable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 24701, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 24701, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return ThirdPartyShareHelper.isAvailable(context);
    }

    @Override // com.bytedance.polaris.depend.ShareService
    public void shareToWx(String title, String description, String webpageUrl, byte[] thumbData, String text, boolean timeline, ShareInfo shareInfo, ShareResultListener shareResultListener) {
        if (PatchProxy.isSupport(new Object[]{title, description, webpageUrl, thumbData, text, new Byte(timeline ? (byte) 1 : 0), shareInfo, shareResultListener}, this, changeQuickRedirect, false, 24702, new Class[]{String.class, String.class, String.class, byte[].class, String.class, Boolean.TYPE, ShareInfo.class, ShareResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, description, webpageUrl, thumbData, text, new Byte(timeline ? (byte) 1 : 0), shareInfo, shareResultListener}, this, changeQuickRedirect, false, 24702, new Class[]{String.class, String.class, String.class, byte[].class, String.class, Boolean.TYPE, ShareInfo.class, ShareResultListener.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(webpageUrl)) {
            // A non-empty webpageUrl sends a web page card with title, description and an optional
            // thumbnail. Otherwise the text is sent as a plain text message.
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            wXWebpageObject.webpageUrl = webpageUrl;
            WXMediaMessage wXMediaMessage = new WXMediaMessage();
            wXMediaMessage.mediaObject = wXWebpageObject;
            wXMediaMessage.title = title;
            wXMediaMessage.description = description;
            if (thumbData != null) {
                wXMediaMessage.thumbData = thumbData;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Two sends within the same millisecond get the same transaction, and dispatchResult
            // for that value would then call both listeners.
            req.transaction = String.valueOf(System.currentTimeMillis());
            // In the WeChat SDK, scene 1 is the timeline and scene 0 is a chat session.
            req.scene = timeline ? 1 : 0;
            req.message = wXMediaMessage;
            // Registering before sendReq means the ShareInfo already carries the transaction by
            // the time the request leaves.
            registerCallback(req.transaction, shareInfo, shareResultListener);
            this.wxApi.sendReq(req);
        } else {
            // Without a webpageUrl, text fills both the text object and the message description.
            // title and thumbData are not used.
            WXTextObject wXTextObject = new WXTextObject();
            wXTextObject.text = text;
            WXMediaMessage textMessage = new WXMediaMessage();
            textMessage.mediaObject = wXTextObject;
            textMessage.description = text;
            SendMessageToWX.Req textReq = new SendMessageToWX.Req();
            textReq.transaction = String.valueOf(System.currentTimeMillis());
            textReq.scene = timeline ? 1 : 0;
            textReq.message = textMessage;
            registerCallback(textReq.transaction, shareInfo, shareResultListener);
            this.wxApi.sendReq(textReq);
        }
    }

    /**
     * Writing the transaction into shareInfo is what lets dispatchResult match it later. A null
     * shareInfo is not written, and register then ignores it, so that share gets no callback.
     */
    private void registerCallback(String transaction, ShareInfo shareInfo, ShareResultListener shareResultListener) {
        if (PatchProxy.isSupport(new Object[]{transaction, shareInfo, shareResultListener}, this, changeQuickRedirect, false, 24703, new Class[]{String.class, ShareInfo.class, ShareResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{transaction, shareInfo, shareResultListener}, this, changeQuickRedirect, false, 24703, new Class[]{String.class, ShareInfo.class, ShareResultListener.class}, Void.TYPE);
            return;
        }
        if (shareInfo != null) {
            shareInfo.transaction = transaction;
        }
        ShareCallbackRegistry.register(shareInfo, shareResultListener);
    }

    @Override // com.bytedance.polaris.depend.ShareService
    public void shareToThirdParty(boolean timeline, String title, String summary, String thumbUrl, String imageUrl, String targetUrl, ShareInfo shareInfo, Activity activity, ShareResultListener shareResultListener) {
        if (PatchProxy.isSupport(new Object[]{new Byte(timeline ? (byte) 1 : 0), title, summary, thumbUrl, imageUrl, targetUrl, shareInfo, activity, shareResultListener}, this, changeQuickRedirect, false, 24704, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareInfo.class, Activity.class, ShareResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(timeline ? (byte) 1 : 0), title, summary, thumbUrl, imageUrl, targetUrl, shareInfo, activity, shareResultListener}, this, changeQuickRedirect, false, 24704, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareInfo.class, Activity.class, ShareResultListener.class}, Void.TYPE);
            return;
        }
        // The share carries the app name and also that name with the helper's suffix appended.
        String appName = activity.getString(R.string.app_name);
        String appNameWithSuffix = appName + ThirdPartyShareHelper.getAppNameSuffix();
        if (timeline) {
            ThirdPartyShareHelper.shareToTimeline(activity, targetUrl, title, summary, thumbUrl, imageUrl, appName, appNameWithSuffix);
        } else {
            ThirdPartyShareHelper.shareToFriend(activity, targetUrl, title, summary, thumbUrl, imageUrl, appName, appNameWithSuffix);
        }
        // Success is reported right after the helper is called, with no result from the target
        // app. Both activity and shareResultListener must be non-null.
        shareResultListener.onShareResult(shareInfo, true);
    }

    @Override // com.bytedance.polaris.depend.ShareService
    public void shareToThirdPartyWithType(boolean timeline, String title, String summary, String thumbUrl, String imageUrl, String targetUrl, ShareInfo shareInfo, Activity activity, ShareResultListener shareResultListener) {
        if (PatchProxy.isSupport(new Object[]{new Byte(timeline ? (byte) 1 : 0), title, summary, thumbUrl, imageUrl, targetUrl, shareInfo, activity, shareResultListener}, this, changeQuickRedirect, false, 24705, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareInfo.class, Activity.class, ShareResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(timeline ? (byte) 1 : 0), title, summary, thumbUrl, imageUrl, targetUrl, shareInfo, activity, shareResultListener}, this, changeQuickRedirect, false, 24705, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareInfo.class, Activity.class, ShareResultListener.class}, Void.TYPE);
            return;
        }
        String appName = activity.getString(R.string.app_name);
        String appNameWithSuffix = appName + ThirdPartyShareHelper.getAppNameSuffix();
        if (timeline) {
            ThirdPartyShareHelper.shareToTimeline(activity, targetUrl, title, summary, thumbUrl, imageUrl, appName, appNameWithSuffix);
        } else {
            // This differs from shareToThirdParty only here: the friend share goes through
            // shareToFriendWithType with an extra type argument.
            ThirdPartyShareHelper.shareToFriendWithType(activity, targetUrl, title, summary, thumbUrl, imageUrl, appName, appNameWithSuffix, 5);
        }
        shareResultListener.onShareResult(shareInfo, true);
    }

    @Override // com.bytedance.polaris.depend.ShareService
    public void shareImageToWx(boolean timeline, String imagePath, String description, ShareInfo shareInfo, ShareResultListener shareResultListener) {
        if (PatchProxy.isSupport(new Object[]{new Byte(timeline ? (byte) 1 : 0), imagePath, description, shareInfo, shareResultListener}, this, changeQuickRedirect, false, 24706, new Class[]{Boolean.TYPE, String.class, String.class, ShareInfo.class, ShareResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(timeline ? (byte) 1 : 0), imagePath, description, shareInfo, shareResultListener}, this, changeQuickRedirect, false, 24706, new Class[]{Boolean.TYPE, String.class, String.class, ShareInfo.class, ShareResultListener.class}, Void.TYPE);
            return;
        }
        WXImageObject wXImageObject = new WXImageObject();
        // The image itself is sent by file path. The decode below only builds the thumbnail.
        wXImageObject.setImagePath(imagePath);
        WXMediaMessage wXMediaMessage = new WXMediaMessage();
        wXMediaMessage.mediaObject = wXImageObject;
        if (!TextUtils.isEmpty(description)) {
            wXMediaMessage.description = description;
        }
        // If the file cannot be decoded, the message is sent without a thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            Bitmap thumbBitmap;
            // Scale the thumbnail down to about 32 KB of pixel data
            if (bitmap.getByteCount() > 32768) {
                // The byte ratio is square-rooted because shrinking both sides by a factor cuts
                // the pixel bytes by the square of that factor. For example, a 400x400 ARGB_8888
                // bitmap has 640000 bytes, so the ratio is 19.53 and the factor about 4.42, giving
                // a 90x90 thumbnail of 32400 bytes.
                double sqrt = Math.sqrt((1.0d * bitmap.getByteCount()) / 32768.0d);
                thumbBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / sqrt), (int) (bitmap.getHeight() / sqrt), true);
            } else {
                thumbBitmap = bitmap;
            }
            wXMediaMessage.setThumbImage(thumbBitmap);
            // When no scaling was needed, the recycled bitmap is the same object passed as the
            // thumbnail, so neither may be used after this line.
            bitmap.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        req.scene = timeline ? 1 : 0;
        registerCallback(req.transaction, shareInfo, shareResultListener);
        // This relies on wxApi already being set. The listener then waits in ShareCallbackRegistry
        // until dispatchResult brings this transaction.
        this.wxApi.sendReq(req);
    }
}
