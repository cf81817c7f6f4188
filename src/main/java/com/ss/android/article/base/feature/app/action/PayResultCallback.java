/*
 * Relays a payment result in two ways. The response content goes to ArticleJsBridge.sendCallback
 * under the stored tag, and the status goes out as a PayCallbackEvent on MessageBus.
 */
package com.ss.android.article.base.feature.app.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.event.PayCallbackEvent;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.pay.PayCallback;

import org.json.JSONObject;

public class PayResultCallback implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleJsBridge controller;
    /**
     * Key handed to sendCallback with every result.
     */
    final String tag;

    PayResultCallback(ArticleJsBridge controller, String tag) {
        this.controller = controller;
        this.tag = tag;
    }

    @Override
    public void onPayResult(int status, String respContent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), respContent}, this, changeQuickRedirect, false, 8589, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), respContent}, this, changeQuickRedirect, false, 8589, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject object = new JSONObject();
            // Only respContent goes into the JSON, under code. The status is never sent to the
            // bridge.
            object.put("code", respContent);
            this.controller.sendCallback(this.tag, object);
            // This is posted after sendCallback, so an exception there or while building the JSON
            // skips the event. The catch below only prints the stack trace.
            MessageBus.post(new PayCallbackEvent(status));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
