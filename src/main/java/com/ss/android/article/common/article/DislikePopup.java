/*
 * Small no-reason dislike popup: a PopupWindow whose single title view acts as the confirm button.
 * The constructor inflates and measures the content, so getContentWidth and getContentHeight can
 * place the popup before it shows. showAtLocation plays a slide-in animation, shows the window and
 * logs a "menu_no_reason" event; a confirm click logs "confirm_no_reason" through
 * ConfirmClickWrapper before it reaches the caller's listener. With a null context, or a null
 * inflation result, the fields stay null and every method does nothing or returns 0.
 */
package com.ss.android.article.common.article;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.theme.ThemeResources;

public class DislikePopup {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    View contentView;
    PopupWindow popupWindow;
    TextView titleView;

    public DislikePopup(Context context) {
        if (context != null) {
            this.context = context;
            LayoutInflater from = LayoutInflater.from(context);
            boolean isVivoSupported = AppData.getInstance().isVivoSupported();
            this.contentView = from.inflate(R.layout.dislike_dialog_layout_no_items, null);
            if (this.contentView != null) {
                // -2 is WRAP_CONTENT for both width and height.
                this.popupWindow = new PopupWindow(this.contentView, -2, -2);
                this.titleView = this.contentView.findViewById(R.id.dislike_tv);
                this.titleView.setTextColor(context.getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi7, isVivoSupported)));
                ViewUtils.setViewBackground(this.titleView, context.getResources().getDrawable(ThemeResources.passThroughResId(R.drawable.dislike_title_btn_background_selector, isVivoSupported)));
                // Transparent background (colour 0), so only the inflated content shows; focusable
                // lets the popup take key events.
                this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                this.popupWindow.setFocusable(true);
                // UNSPECIFIED on both axes lets the content take its natural size now, before the
                // window is ever shown.
                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                this.contentView.measure(makeMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
        }
    }

    /**
     * Natural width measured in the constructor, or 0 when there is no content.
     */
    public int getContentWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16352, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16352, new Class[0], Integer.TYPE)).intValue();
        }
        if (this.contentView != null) {
            return this.contentView.getMeasuredWidth();
        }
        return 0;
    }

    public int getContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16353, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16353, new Class[0], Integer.TYPE)).intValue();
        }
        if (this.contentView != null) {
            return this.contentView.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * A null listener is ignored and any earlier one stays in place; otherwise a new wrapper
     * replaces the title's click listener.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, 16354, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, 16354, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else if (onClickListener != null && this.titleView != null) {
            this.titleView.setOnClickListener(new ConfirmClickWrapper(this, onClickListener));
        }
    }

    /**
     * The animation starts on the content before the window shows. The event is logged on every
     * call that reaches the window, even when the animation fails to load.
     */
    public void showAtLocation(View view, int gravity, int x, int y) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 16355, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 16355, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.popupWindow != null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dislike_pop_slide_in);
            if (loadAnimation != null && this.contentView != null) {
                this.contentView.startAnimation(loadAnimation);
            }
            this.popupWindow.showAtLocation(view, gravity, x, y);
            EventLogger2.logEvent(this.context, "dislike", "menu_no_reason");
        }
    }

    /** Closes the popup if it shows. */
    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
