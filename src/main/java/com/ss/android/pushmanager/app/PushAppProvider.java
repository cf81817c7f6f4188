package com.ss.android.pushmanager.app;

import android.content.Context;

import com.ss.android.common.app.BaseApplication;

/** Stand-in for the push SDK's app provider: gives the push parts the application's context. */
public class PushAppProvider {
    private static final PushAppProvider sInstance = new PushAppProvider();
    private Context context;

    public static PushAppProvider getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context != null ? context : BaseApplication.getInstance();
    }
}
