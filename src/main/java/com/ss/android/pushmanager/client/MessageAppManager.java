package com.ss.android.pushmanager.client;

import com.ss.android.pushmanager.IMessageContext;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import java.util.Map;

import org.json.JSONObject;

/** Stand-in for the push SDK's app manager: reports push clicks and arrivals to the app log. */
public class MessageAppManager {
    private static final MessageAppManager sInstance = new MessageAppManager();

    public static MessageAppManager inst() {
        return sInstance;
    }

    private IMessageContext messageContext;

    /** The application hands itself in at start; the push SDK would register with it. */
    public void initOnApplication(Context context, IMessageContext messageContext) {
        this.messageContext = messageContext;
    }

    public IMessageContext getMessageContext() {
        return messageContext;
    }

    public void trackClickPush(Context context, int msgId, boolean dismissed, String postBack, JSONObject extra) {
        JSONObject json = extra != null ? extra : new JSONObject();
        try {
            json.put("post_back", postBack);
            json.put("dismissed", dismissed ? 1 : 0);
        } catch (Exception ignored) {
        }
        AppLog.onEvent(context, "apn", "news_notify_click", null, msgId, 0, json);
    }

    public void trackPush(Context context, int messageFrom, String messageExtra) {
        JSONObject json = new JSONObject();
        try {
            json.put("message_from", messageFrom);
            json.put("message_extra", messageExtra);
        } catch (Exception ignored) {
        }
        AppLog.onEvent(context, "apn", "push_track", null, messageFrom, 0, json);
    }

    /**
     * The app log's common params (device and install ids) changed: they are kept where the push
     * service reads them; force also keeps an unchanged set.
     */
    public void handleAppLogUpdate(Context context, Map<String, String> params, boolean force) {
        String value = new JSONObject(params).toString();
        PushMultiProcessSharedProvider.MultiProcessShared shared = PushMultiProcessSharedProvider.getMultiprocessShared(context);
        if (force || !value.equals(shared.getString("ss_push_app_log_params", ""))) {
            shared.edit().putString("ss_push_app_log_params", value).apply();
        }
    }
}
