package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.SharedPreferences;

/** Acknowledges push messages that the user opened (kept so each is acknowledged once). */
public class MessageAckHelper {
    private static MessageAckHelper sInstance;
    private final SharedPreferences prefs;

    private MessageAckHelper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("push_message_ack", Context.MODE_PRIVATE);
    }

    public static synchronized MessageAckHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageAckHelper(context);
        }
        return sInstance;
    }

    /** Records the message as opened; false when it was already (or the id is none). */
    public boolean ackMessage(int msgId) {
        if (msgId <= 0 || isAcked(msgId)) {
            return false;
        }
        prefs.edit().putLong(String.valueOf(msgId), System.currentTimeMillis()).apply();
        return true;
    }

    public boolean isAcked(int msgId) {
        return prefs.contains(String.valueOf(msgId));
    }
}
