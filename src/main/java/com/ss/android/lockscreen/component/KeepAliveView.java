package com.ss.android.lockscreen.component;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The one-pixel overlay the daemon service keeps on screen so the process stays in the foreground
 * while the lock screen is enabled.
 */
public class KeepAliveView extends ImageView {
    private final WindowManager.LayoutParams layoutParams;

    public KeepAliveView(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.layoutParams = layoutParams;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return layoutParams;
    }
}
