/*
 * Records one successful push registration and its token in the shared pending map, persists the
 * whole map, and schedules a report. Runs as the task started by
 * PushRegisterResultHandler.reportRegisterSuccess.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.setting.PushSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushRegisterSuccessTask extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final PushRegisterResultHandler handler;
    final int sender;
    final String token;

    PushRegisterSuccessTask(PushRegisterResultHandler handler, int sender, String token) {
        this.handler = handler;
        this.sender = sender;
        this.token = token;
    }

    @Override
    public Object doInBackground(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 24021, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 24021, new Class[]{Object[].class}, Object.class);
        }
        try {
            JSONObject result = new JSONObject();
            result.put("sender", this.sender);
            // errcode 0 with a token marks success. A success after a failure for the same sender
            // replaces the failure entry in place.
            result.put("errcode", 0);
            result.put("token", this.token);
            if (Logger.debug()) {
                Logger.d("PushRegisterResultHandler", "onPushRegisterSuccess json = " + result);
            }
            JSONArray results;
            // This class lock is shared with the fail task and the handler, so the put and the
            // snapshot cannot interleave with another result or with a report.
            synchronized (PushRegisterResultHandler.class) {
                this.handler.pendingSenders.put(Integer.valueOf(this.sender), result);
                results = PushRegisterResultHandler.accessToJsonArray(this.handler, this.handler.pendingSenders);
            }
            if (results != null) {
                PushSettings.getInstance().setRegisterResults(results.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // This is outside the try, so a report is scheduled even if building or persisting the
        // result threw. The 15-second delay lets results from several senders go out in one post.
        if (!this.handler.handler.hasMessages(0)) {
            this.handler.handler.sendEmptyMessageDelayed(0, 15000);
        }
        return null;
    }
}
