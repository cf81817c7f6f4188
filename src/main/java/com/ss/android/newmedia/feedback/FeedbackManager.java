package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's feedback state: whether a reply came that was not read yet, and whether the user has
 * sent feedback (the browser's "my feedback" button shows only then).
 */
public class FeedbackManager {
    static final String PREFS = "sp_feedback";
    private static FeedbackManager sInstance;
    private Context context;
    private volatile boolean hasUnread;

    public static synchronized FeedbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new FeedbackManager();
        }
        return sInstance;
    }

    /** Reads the state kept from an earlier run (the application's context). */
    public static void init() {
        Context app = com.ss.android.common.app.BaseApplication.getInstance();
        if (app != null) {
            getInstance().attach(app);
        }
    }

    void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        hasUnread = prefs().getBoolean("key_has_unread", false);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean hasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean unread) {
        hasUnread = unread;
        if (context != null) {
            prefs().edit().putBoolean("key_has_unread", unread).apply();
        }
    }

    /** A feedback was posted: kept for the browser's "my feedback" entrance. */
    public void onFeedbackPosted(Context context, int questionId) {
        if (this.context == null) {
            attach(context);
        }
        prefs().edit().putBoolean("key_has_feedback", true).putInt("key_last_question_id", questionId).apply();
    }
}
