package com.ss.android.downloadlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The context a download dialog is shown from: the activity behind a context when there is one. */
public class ContextUtils {

    public static Context resolve(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    public static Context getContext(Context context) {
        return resolve(context);
    }

    public static Activity getActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
