package com.ss.android.newmedia.message.lockscreen;

import android.content.Context;

import org.json.JSONObject;

/** The server's rule for showing pushes on the lock screen (lock_screen_push_rule); null means no rule. */
public class LockScreenPushManager {
    private static LockScreenPushManager sInstance;
    private JSONObject rule;

    private LockScreenPushManager(Context context) {
    }

    public static synchronized LockScreenPushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LockScreenPushManager(context);
        }
        return sInstance;
    }

    public synchronized void updateRule(JSONObject rule) {
        this.rule = rule;
    }

    public synchronized JSONObject getRule() {
        return rule;
    }
}
