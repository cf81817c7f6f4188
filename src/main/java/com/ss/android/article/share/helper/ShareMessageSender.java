/*
 * Holds one process-wide sender, created with the application context, whose IWXAPI is built and
 * registered lazily on first use. send() checks that WeChat is installed, wraps the content in a
 * WeChatShareAdapter and sends either a text message when there is no URL or a media message with
 * a thumbnail, to a chat or to the timeline. The textOnly and timeline flags persist across sends
 * until release() clears them and drops the API.
 */
package com.ss.android.article.share.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.account.AccountManager2;
import com.ss.android.article.common.share.model.ShareInfo;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.WeChatShareAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a share to WeChat through the WeChat open SDK, as a chat message or to the moments
 * timeline; pendingResult is the share WeChat's answer (WXEntryActivity) refers to.
 */
public class ShareMessageSender {
    public static ShareInfo pendingResult;
    private static ShareMessageSender instance;

    private final Context context;
    private boolean extendEnabled;
    private boolean textOnly;
    private boolean timeline;
    private IWXAPI api;

    private ShareMessageSender(Context context) {
        // The application context outlives any activity, so the singleton does not hold on to a
        // screen.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShareMessageSender getInstance(Context context, boolean extendEnabled) {
        if (instance == null) {
            instance = new ShareMessageSender(context);
        }
        // extendEnabled is overwritten on every call, so the last caller's value applies to all
        // later sends.
        instance.extendEnabled = extendEnabled;
        return instance;
    }

    private IWXAPI getApi() {
        if (api == null) {
            String appId = AccountManager2.getInstance().getWeixinAppId();
            api = WXAPIFactory.createWXAPI(context, appId, true);
            // The app id is registered with WeChat once, when the API is created.
            api.registerApp(appId);
        }
        return api;
    }

    /**
     * Whether WeChat is installed on this device.
     */
    public boolean isAvailable() {
        return getApi().isWXAppInstalled();
    }

    public void setTextOnly(boolean textOnly) {
        this.textOnly = textOnly;
    }

    public void setTimeline(boolean timeline) {
        this.timeline = timeline;
    }

    public boolean send(BaseShareContent content, boolean toTimeline) {
        if (!isAvailable()) {
            return false;
        }
        WeChatShareAdapter adapter = new WeChatShareAdapter(content);
        WXMediaMessage message;
        if (TextUtils.isEmpty(content.getTargetUrl())) {
            WXTextObject textObject = new WXTextObject(adapter.getText());
            message = new WXMediaMessage(textObject);
        } else {
            // the extended object (back into the app) only for chat shares, when enabled
            message = new WXMediaMessage(adapter.createMediaObject(toTimeline || timeline ? 1 : 0, extendEnabled && !textOnly));
            message.thumbData = adapter.getImageBytes(context);
        }
        message.title = adapter.getTitle();
        message.description = adapter.getText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A distinct transaction string for each send, built from the current time.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Either flag sends to the timeline: the per-call toTimeline or the stored timeline
        // setting.
        req.scene = toTimeline || timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return getApi().sendReq(req);
    }

    public void release() {
        if (api != null) {
            api.detach();
            api = null;
        }
        timeline = false;
        textOnly = false;
    }
}
