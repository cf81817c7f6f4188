/*
 * Collects the outcome of each push-channel registration and reports the whole set to the server.
 * The success and fail tasks each put one JSON result per sender into pendingSenders, persist the
 * snapshot and schedule message 0. loadSenders restores persisted results and schedules message 1.
 * handleMsg runs on the main looper, turns the map into an array under the class lock and starts a
 * PushRegisterResultPostTask. That task records lastSentSenders when the server accepts the
 * report, which lets a later message 1 skip a report identical to one already sent.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.setting.PushSettings;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushRegisterResultHandler implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect patchRedirect;
    private static volatile PushRegisterResultHandler instance;
    /**
     * The exact string of the last array the server accepted; null until a post succeeds.
     */
    String lastSentSenders;
    /**
     * Keyed by sender id, so each sender has at most one result. LinkedHashMap keeps the order in
     * which senders were first added, even when an entry is replaced, which keeps the array string
     * stable for the comparison with lastSentSenders. Touched only under the
     * PushRegisterResultHandler class lock.
     */
    Map<Integer, JSONObject> pendingSenders = new LinkedHashMap();
    /**
     * Bound to the main looper, so handleMsg runs on the main thread whichever thread sends the
     * message.
     */
    WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    // Lets the register tasks build the senders array.
    static JSONArray accessToJsonArray(PushRegisterResultHandler owner, Map<Integer, JSONObject> map) {
        return owner.toJsonArray(map);
    }

    public static PushRegisterResultHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 24015, new Class[0], PushRegisterResultHandler.class)) {
            return (PushRegisterResultHandler) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 24015, new Class[0], PushRegisterResultHandler.class);
        } else if (instance != null) {
            return instance;
        } else {
            synchronized (PushRegisterResultHandler.class) {
                if (instance == null) {
                    instance = new PushRegisterResultHandler();
                }
            }
            return instance;
        }
    }

    private PushRegisterResultHandler() {
    }

    public void reportRegisterSuccess(Context context, int sender, String token) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(sender), token}, this, patchRedirect, false, 24016, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(sender), token}, this, patchRedirect, false, 24016, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (context != null && !StringUtils.isEmpty(token)) {
            ThreadUtils.executeAsyncTask(new PushRegisterSuccessTask(this, sender, token));
        }
    }

    public void reportRegisterFail(Context context, int sender, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(sender), errorMessage}, this, patchRedirect, false, 24017, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(sender), errorMessage}, this, patchRedirect, false, 24017, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (context != null && !StringUtils.isEmpty(errorMessage)) {
            ThreadUtils.executeAsyncTask(new PushRegisterFailTask(this, sender, errorMessage));
        }
    }

    public void loadSenders(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 24018, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 24018, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            try {
                String savedResults = PushSettings.getInstance().getRegisterResults();
                if (!StringUtils.isEmpty(savedResults)) {
                    JSONArray savedArray = new JSONArray(savedResults);
                    int length = savedArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject result = savedArray.optJSONObject(i);
                        // Entries without a positive sender id (-1 when missing) are skipped. An
                        // element that is not an object makes result null, which throws and ends
                        // the loop; the error is swallowed.
                        int sender = result.optInt("sender", -1);
                        if (sender > 0) {
                            synchronized (PushRegisterResultHandler.class) {
                                this.pendingSenders.put(Integer.valueOf(sender), result);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
            }
            // Scheduled whether or not loading worked. With an empty map, message 1 still posts an
            // empty array, unless an empty array was already accepted.
            this.handler.sendEmptyMessageDelayed(1, 120000);
        }
    }

    private JSONArray toJsonArray(Map<Integer, JSONObject> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, 24019, new Class[]{Map.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, 24019, new Class[]{Map.class}, JSONArray.class);
        }
        JSONArray results = new JSONArray();
        // A null or empty map gives an empty array, never null.
        if (map == null || map.isEmpty()) {
            return results;
        }
        try {
            for (Map.Entry<Integer, JSONObject> value : map.entrySet()) {
                results.put(value.getValue());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return results;
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, 24020, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, 24020, new Class[]{Message.class}, Void.TYPE);
        } else if (message != null) {
            switch (message.what) {
                case 0:
                case 1:
                    // If push or register reporting is off, the message is dropped and nothing is
                    // rescheduled.
                    if (PushSettings.getInstance().isPushEnabled() && PushSettings.getInstance().isRegisterReportEnabled()) {
                        JSONArray jsonArray;
                        synchronized (PushRegisterResultHandler.class) {
                            jsonArray = toJsonArray(this.pendingSenders);
                        }
                        // The delayed report (what == 1) is skipped when these senders were already sent.
                        if (jsonArray != null && (message.what != 1 || this.lastSentSenders == null || !this.lastSentSenders.equals(jsonArray.toString()))) {
                            // Clears any queued message 0, because this snapshot already holds
                            // those results. Message 0 itself posts even when the array equals
                            // lastSentSenders.
                            this.handler.removeMessages(0);
                            ThreadUtils.executeAsyncTask(new PushRegisterResultPostTask(this, jsonArray));
                            return;
                        }
                        return;
                    }
                    break;
            }
        }
    }
}
