/*
 * Shows a one-pixel image window over other apps and listens for screen on, screen off and
 * user-present broadcasts, so the app learns when the screen lights or locks. setEnabled is the
 * single entry point and turns both parts on or off together. It is synchronized on the class and
 * guarded by the static started flag, so repeated calls with the same value do nothing. All state
 * is static and shared: the receiver, the WindowManager, the layout params and the view. Each step
 * swallows its own exceptions instead of passing them to the caller.
 */
package com.ss.android.lockscreen.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.lockscreen.LockScreenDataItem;
import com.ss.android.lockscreen.utils.ProcessUtils;
import com.ss.android.lockscreen.utils.ScreenUtils2;

/**
 * 1像素浮窗
 * 注册屏幕状态广播，获取亮屏锁屏时机
 */

public class KeepAliveWindow {

    public  static ChangeQuickRedirect changeQuickRedirect;

    private static boolean started = false;

    private static BroadcastReceiver screenReceiver;

    private static WindowManager windowManager = null;

    private static WindowManager.LayoutParams layoutParams = null;

    private static KeepAliveView keepAliveView = null;

    private static WindowManager.LayoutParams defaultLayoutParams = new WindowManager.LayoutParams();

    public static synchronized void setEnabled(Context context, boolean enabled) {
        // When PatchProxy reports a replacement through changeQuickRedirect, the call is
        // dispatched there and the body below is skipped; every method in these files opens with
        // the same check.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(enabled?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 21851, new Class[]{Context.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(enabled?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 21851, new Class[]{Context.class, boolean.class}, void.class);
            return;
        }
        try {
            // Enabling runs ScreenUtils2 first, then the receiver, then the view, and sets started
            // last. An exception from ScreenUtils2 leaves started false, so a later call tries
            // again. The receiver and view steps catch their own failures, so started still
            // becomes true if they fail.
            if (enabled && !started) {
                ScreenUtils2.onKeepAliveEnabled(context);
                registerScreenReceiver(context);
                addKeepAliveView(context);
                started = true;
            } else if (!enabled && started) {
                ScreenUtils2.onKeepAliveDisabled(context);
                unregisterScreenReceiver(context);
                removeKeepAliveView(context);
                started = false;
            }
        } catch (Exception e) {
        }
    }

    private static void registerScreenReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 21852, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 21852, new Class[]{Context.class}, void.class);
            return;
        }
        // Each registration creates a new receiver and stores it, so the matching unregister call
        // passes the same instance.
        screenReceiver = new ScreenStateReceiver();
        // The filter priority comes from the priorities map keyed by this package name and falls
        // back to 999 when the package has no entry.
        IntentFilter filter = new IntentFilter();
        // 获取app的优先级
        Integer priority = (Integer) LockScreenDataItem.getPriorities().get(context.getPackageName());
        // 设置广播的优先级
        filter.setPriority(priority == null ? 999 : priority);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        try {
            // 将Receiver注册到指定的 Context 中。
            context.registerReceiver(screenReceiver, filter);
        } catch (Exception e) {
        }
    }

    private static void unregisterScreenReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 21853, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 21853, new Class[]{Context.class}, void.class);
            return;
        }
        try {
            // Android throws IllegalArgumentException for a receiver that was never registered;
            // that exception is swallowed here.
            context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
        }
    }

    private static void addKeepAliveView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 21854, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 21854, new Class[]{Context.class}, void.class);
            return;
        }
        try {
            // Only the main process adds the window, so calls from other processes register the
            // receiver but show no view.
            if (ProcessUtils.isMainProcess(context.getApplicationContext())) {
                // A null view means the window was never added or the last add failed, so the view
                // is built and added again.
                if (keepAliveView == null) {
                    if (windowManager == null) {
                        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    }
                    if (layoutParams == null) {
                        layoutParams = getLayoutParams();
                    }
                    // The view gets the application context and the shared layoutParams instance.
                    keepAliveView = new KeepAliveView(context.getApplicationContext(), layoutParams);
                    keepAliveView.setOnClickListener(new KeepAliveClickListener());
                    keepAliveView.setImageResource(R.drawable.keep_alive_one_px);
                    // A TYPE_PHONE window floats above other apps and normally needs the overlay
                    // permission. If it is refused, addView throws, and that is caught below.
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    layoutParams.format = PixelFormat.RGBA_8888;
                    // The window never takes key focus, and touches outside its pixel pass through
                    // to the windows behind it.
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    // The window is pinned at the top-left corner, and wrap-content lets the
                    // one-pixel drawable set its size.
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    try {
                        windowManager.addView(keepAliveView, layoutParams);
                    } catch (Exception e) {
                        // Clearing the field after a failed add lets the next enable try again.
                        keepAliveView = null;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private static void removeKeepAliveView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 21855, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 21855, new Class[]{Context.class}, void.class);
            return;
        }
        try {
            // Nothing is removed when the view was never added, for example outside the main
            // process.
            if (windowManager != null && keepAliveView != null) {
                windowManager.removeView(keepAliveView);
                keepAliveView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 浮窗默认的布局参数
     *
     * @return 布局参数
     */
    public static WindowManager.LayoutParams getLayoutParams() {
        // Returns the shared static instance, not a copy, so addKeepAliveView's writes land in
        // defaultLayoutParams itself.
        return defaultLayoutParams;
    }
}
