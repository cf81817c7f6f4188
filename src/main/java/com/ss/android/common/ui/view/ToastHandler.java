/*
 * Runs a CustomToast's show and hide steps on the looper it was built with, reading and writing
 * that toast's fields directly. Message 1 builds and caches the window parameters if needed,
 * attaches the toast view and queues message 0 after the duration. Message 0 detaches the view if
 * it is still attached.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect  ;
    final CustomToast toast;

    ToastHandler(CustomToast toast, Looper loop) {
        super(loop);
        this.toast = toast;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 18818, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 18818, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // message 0 hides the toast, message 1 shows it
        if(msg.what == 0) {
            if(toast.toastView != null && toast.toastView.getParent() != null) {
                toast.windowManager.removeView(toast.toastView);
            }
        } else if(msg.what == 1) {
            LayoutParams params = toast.params;
            if(params == null) {
                // The parameters mimic a system toast: wrapped size, translucent, toast animation,
                // and neither touchable nor focusable, so touches pass through to the window
                // below.
                params = new LayoutParams();
                params.height = LayoutParams.WRAP_CONTENT;
                params.width = LayoutParams.WRAP_CONTENT;
                params.format = PixelFormat.TRANSLUCENT;
                params.windowAnimations = android.R.style.Animation_Toast;
                params.type = LayoutParams.TYPE_TOAST;
                params.flags = LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_KEEP_SCREEN_ON;
                params.setTitle("Toast");
                if (toast.gravity == 0) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // 80 dp is converted to pixels for this display; for example, 240 px at a
                    // density of 3.0.
                    params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, toast.context.getResources().getDisplayMetrics());
                } else {
                    params.gravity = toast.gravity;
                }
                toast.params = params;
            }
            // Fetched again on each show, so cancel and the hide message use the same manager that
            // added the view.
            toast.windowManager = (WindowManager) toast.context.getSystemService(Context.WINDOW_SERVICE);
            try {
                // Detaching first lets show be called again while the toast is visible without
                // adding the same view twice.
                if(toast.toastView != null && toast.toastView.getParent() != null) {
                    toast.windowManager.removeView(toast.toastView);
                }
                toast.windowManager.addView(toast.toastView, params);
            } catch (Throwable t) {
                // the window manager may refuse the view; the toast is then simply not shown
            }
            // A duration of zero or less schedules no hide, so the view stays up until cancel.
            if(toast.duration > 0) {
                toast.handler.sendEmptyMessageDelayed(0, toast.duration);
            }
        }
    }
}
