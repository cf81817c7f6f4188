/*
 * Runnable that logs an open-url event carrying the host's url, starts the given intent from the
 * host view's context and then removes an overlay view from the window manager.
 */
package com.ss.android.newmedia;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoIntentLauncher implements Runnable {
    /**
     * The intent to start, the overlay view and its window manager are all fixed at construction.
     */
    final Intent intent;
    final ActivityHost host;
    final View view;
    final WindowManager windowManager;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Constructor arguments come in a different order from the fields: host, intent, window
     * manager, view.
     */
    OppoIntentLauncher(ActivityHost activityHost, Intent intent, WindowManager windowManager, View view) {
        this.host = activityHost;
        this.intent = intent;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23155, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23155, new Class[0], Void.TYPE);
            return;
        }

        try {
            try {
                // A failure to build the event is only printed, so the intent is still started.
                JSONObject object = new JSONObject();
                object.put("url", this.host.url);
                EventLogger2.logEvent(this.host.hostView.getContext(), "local_http_server", "handle_open_url_oppo", -1L, -1L, object);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            try {
                // Launched through the host view's context; if this throws, the finally block
                // still removes the overlay.
                this.host.hostView.getContext().startActivity(this.intent);
            } finally {
                // This runs whether or not startActivity returned. An exception from either call is swallowed
                // by the outer catch.
                this.windowManager.removeViewImmediate(this.view);
            }
        } catch (Exception ignored) {
            // Failures while launching or removing the overlay are ignored.
        }

    }
}
