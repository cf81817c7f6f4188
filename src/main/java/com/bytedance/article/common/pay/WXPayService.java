package com.bytedance.article.common.pay;

import android.content.Context;
import android.content.Intent;

import com.ss.android.pay.PayCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's WeChat pay service (the concrete HookPayService the manifest declares). A page's pay
 * call hands its order here; the service, started by the system, asks the payment stand-in
 * whether the order is paid and tells the caller's PayCallback: status 0 (paid) or WeChat's
 * common error (not paid), with the code as text.
 */
public class WXPayService extends HookPayService {
    private static final String EXTRA_REQUEST = "pay_request";
    private static final String EXTRA_ORDER = "order_id";
    private static final Map<Integer, PayCallback> pending = new HashMap<>();
    private static int lastRequest;

    /** Starts paying the order ("order_id" of the page's parameters); callback hears the result. */
    public static void pay(Context context, JSONObject order, PayCallback callback) {
        int request;
        synchronized (pending) {
            request = ++lastRequest;
            pending.put(request, callback);
        }
        Intent intent = new Intent(context, WXPayService.class);
        intent.putExtra(EXTRA_REQUEST, request);
        intent.putExtra(EXTRA_ORDER, order != null ? order.optString("order_id") : "");
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PayCallback callback = null;
        if (intent != null) {
            synchronized (pending) {
                callback = pending.remove(intent.getIntExtra(EXTRA_REQUEST, 0));
            }
        }
        if (callback != null) {
            int status = isPaid(intent.getStringExtra(EXTRA_ORDER)) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
            callback.onPayResult(status, String.valueOf(status));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
