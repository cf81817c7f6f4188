/*
 * Sends one snapshot of registration results to the server on a background thread and, on
 * confirmed success, records it in the owning handler. The request carries the device id, the
 * senders array and the push SDK list as a single register_data form field. It is posted to the
 * register-result URL with the app's common query parameters appended. A failed post is only
 * logged; no retry is scheduled here, so the results go out again only with the handler's next
 * message.
 */
package com.ss.android.newmedia.message;

import android.os.AsyncTask;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.message.util.UrlUtils;
import com.ss.android.pushmanager.PushConstants;
import com.ss.android.pushmanager.app.PushAppInfo;
import com.ss.android.pushmanager.setting.PushSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushRegisterResultPostTask extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final PushRegisterResultHandler owner;
    final JSONArray senders;

    PushRegisterResultPostTask(PushRegisterResultHandler owner, JSONArray senders) {
        this.owner = owner;
        this.senders = senders;
    }

    @Override
    public Object doInBackground(Object... args) {
        boolean sent = false;
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 24023, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 24023, new Class[]{Object[].class}, Object.class);
        } else if (this.senders == null) {
            return null;
        } else {
            try {
                if (Logger.debug()) {
                    Logger.d("PushRegisterResultHandl", "doInBackground: 发送注册结果 senders = " + this.senders);
                }
                JSONObject registerData = new JSONObject();
                registerData.put("did", PushSettings.getInstance().getDeviceId());
                registerData.put("senders", this.senders);
                // The stored SDK string is parsed as a JSON array. If it is not one, the outer
                // catch ends the task before anything is posted.
                registerData.put("push_sdk", new JSONArray(PushSettings.getInstance().getPushSdk()));
                Map<String, String> params = PushAppInfo.getInstance().getCommonParams();
                String url = UrlUtils.appendParams(PushConstants.REGISTER_RESULT_URL, params);
                List arrayList = new ArrayList();
                arrayList.add(new Pair("register_data", registerData.toString()));
                String response = NetworkClient.getDefault().post(url, arrayList);
                if (Logger.debug()) {
                    Logger.d("PushRegisterResultHandl", "doInBackground: response = " + response);
                }
                // Success needs a JSON body whose reason is exactly "success". An empty body, any
                // other reason or a missing field leaves lastSentSenders unchanged.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        if ("success".equals(new JSONObject(response).getString("reason"))) {
                            // Stores the string of this exact array, which handleMsg compares with
                            // later snapshots to skip a repeated delayed report.
                            this.owner.lastSentSenders = this.senders.toString();
                            sent = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (Logger.debug()) {
                    Logger.d("PushRegisterResultHandler", "postPushRegisterResult send result = " + sent);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return null;
        }
    }
}
