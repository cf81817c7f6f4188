// Stand-in for the ByteDance utility ToastHost: a screen that shows the app's own toasts.
package com.bytedance.common.utility;

public interface ToastHost {
    void showCustomLongToast(int iconId, String text);

    void showCustomToast(int iconId, String text, int xOffset, int yOffset);
}
