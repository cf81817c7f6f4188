package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Sets the number on the app's launcher icon through the launchers' badge broadcast. */
public class RedBadgeNotifier {
    private static final RedBadgeNotifier sInstance = new RedBadgeNotifier();

    public static RedBadgeNotifier getInstance() {
        return sInstance;
    }

    /** Clears the badge (desktop badges are off, or the user came into the app). */
    public void notifyBadge(Context context) {
        applyCount(context, 0);
    }

    public void applyCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component != null ? component.getClassName() : "");
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // a launcher without badges
        }
    }
}
