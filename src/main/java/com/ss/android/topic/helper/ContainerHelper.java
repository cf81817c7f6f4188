package com.ss.android.topic.helper;

import android.app.Activity;
import android.view.View;

/**
 * Fits a screen's fragment container to the window: on a full-screen page the container keeps
 * clear of the system bars by taking their insets as padding.
 */
public class ContainerHelper {
    public static void attach(Activity activity, int containerId) {
        if (activity == null) {
            return;
        }
        View container = activity.findViewById(containerId);
        if (container != null) {
            container.setFitsSystemWindows(true);
            container.requestApplyInsets();
        }
    }
}
