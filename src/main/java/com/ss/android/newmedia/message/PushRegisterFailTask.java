/*
 * Records one failed push registration in the shared pending map, persists the whole map, and
 * makes sure a report is scheduled. Runs off the main thread as the task started by
 * PushRegisterResultHandler.reportRegisterFail.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.setting.PushSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushRegisterFailTask extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final String errorMessage;
    final PushRegisterResultHandler handler;
    final int sender;

    PushRegisterFailTask(PushRegisterResultHandler handler, int sender, String errorMessage) {
        this.handler = handler;
        this.sender = sender;
        this.errorMessage = errorMessage;
    }

    @Override
    public Object doInBackground(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 24022, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 24022, new Class[]{Object[].class}, Object.class);
        }
        try {
            JSONObject result = new JSONObject();
            result.put("sender", this.sender);
            // errcode 1 marks a failure; the success task writes 0 plus a token instead.
            result.put("errcode", 1);
            result.put("errmsg", this.errorMessage);
            if (Logger.debug()) {
                Logger.d("PushRegisterResultHandler", "onPushRegisterFail json = " + result);
            }
            JSONArray results;
            // This is the same class lock the handler and the success task use, so the put and the
            // snapshot see a consistent map. A later result for the same sender replaces the
            // earlier one.
            synchronized (PushRegisterResultHandler.class) {
                this.handler.pendingSenders.put(Integer.valueOf(this.sender), result);
                results = PushRegisterResultHandler.accessToJsonArray(this.handler, this.handler.pendingSenders);
            }
            if (results != null) {
                PushSettings.getInstance().setRegisterResults(results.toString());
            }
            // Only one report is queued at a time, so results arriving within 15 seconds of the
            // first go out together. This sits inside the try, so an exception above skips the
            // scheduling.
            if (!this.handler.handler.hasMessages(0)) {
                this.handler.handler.sendEmptyMessageDelayed(0, 15000);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
