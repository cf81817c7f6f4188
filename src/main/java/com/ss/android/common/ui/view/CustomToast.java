/*
 * Shows a toast-style view by adding it straight to the window manager, with a duration in
 * milliseconds instead of only the two platform lengths. makeText inflates the layout and fills in
 * the text and duration. show posts a show message to a ToastHandler bound to the main looper;
 * that handler builds the window parameters, adds the view and schedules its removal. The toast
 * and its handler share the view, window manager, parameters, duration and gravity fields, so
 * setView (or makeText) must run before show, setText or setIcon.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class CustomToast {
    /**
     * Redirect slot read by PatchProxy in each guarded method; when it routes a call, the method
     * body below the guard does not run.
     */
    public static ChangeQuickRedirect patchRedirect  ;
    View toastView;
    Context context;
    /**
     * Set by the handler on every show, and used by cancel to detach the view.
     */
    WindowManager windowManager;
    /**
     * Built on the first show and then reused, so a gravity set after that first show no longer
     * changes the position.
     */
    LayoutParams params;
    /**
     * Milliseconds until the handler hides the toast; zero or less means the toast stays up until
     * cancel.
     */
    long duration;
    /**
     * Zero selects the default bottom-centre placement with an 80 dp offset.
     */
    int gravity = 0;
    /**
     * Bound to the main looper, so window work runs on the UI thread whichever thread calls show.
     */
    Handler handler = new ToastHandler(this, Looper.getMainLooper());

    public CustomToast(Context context) {
        this.context = context;
    }

    public static CustomToast makeText(Context context, CharSequence text, long duration) {
        if (PatchProxy.isSupport(new Object[]{context, text, new Long(duration)}, null, patchRedirect, true, 18810, new Class[]{Context.class, CharSequence.class, Long.TYPE}, CustomToast.class)) {
            return (CustomToast) PatchProxy.accessDispatch(new Object[]{context, text, new Long(duration)}, null, patchRedirect, true, 18810, new Class[]{Context.class, CharSequence.class, Long.TYPE}, CustomToast.class);
        }

        CustomToast result = new CustomToast(context);

        View v = View.inflate(context, R.layout.popup_toast, null);
        v.setBackgroundResource(R.drawable.bg_slide_hint);
        // The icon starts hidden; setIcon shows it again when it is given a drawable.
        v.findViewById(R.id.icon).setVisibility(View.GONE);
        result.setView(v);
        result.setText(text);
        result.setDuration(duration);

        return result;
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18812, new Class[0], Void.TYPE);
            return;
        }
        if (toastView == null) {
            throw new RuntimeException("setView must have been called");
        }
        // Only queues the show; the view is attached later, when the main looper handles message
        // 1.
        handler.sendEmptyMessage(1);
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18813, new Class[0], Void.TYPE);
            return;
        }

        // message 0 hides the toast, message 1 shows it
        handler.removeMessages(0);
        handler.removeMessages(1);
        // The parent check skips removal when the view was never attached or has already been
        // hidden.
        if(toastView != null && toastView.getParent() != null) {
            windowManager.removeView(toastView);
        }
    }

    public void setView(View view) {
        toastView = view;
    }

    public void setText(CharSequence s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, 18815, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, 18815, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }

        if (toastView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        TextView tv = toastView.findViewById(R.id.text);
        if (tv == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }

    public void setIcon(Drawable d) {
        if (PatchProxy.isSupport(new Object[]{d}, this, patchRedirect, false, 18817, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{d}, this, patchRedirect, false, 18817, new Class[]{Drawable.class}, Void.TYPE);
            return;
        }

        if (toastView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        ImageView img = toastView.findViewById(R.id.icon);
        if (img == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        img.setImageDrawable(d);
        // A null drawable hides the icon so that it takes no space.
        img.setVisibility(d == null ? View.GONE : View.VISIBLE);
    }

    public void setDuration(long duration) {
        // The platform length constants map to 2000 and 3500 ms, and any other value is taken as
        // milliseconds, so passing LENGTH_LONG (1) gives 3500 ms, not 1 ms.
        if(duration == Toast.LENGTH_SHORT) {
            duration = 2000;
        } else if(duration == Toast.LENGTH_LONG) {
            duration = 3500;
        }
        this.duration = duration;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

}
