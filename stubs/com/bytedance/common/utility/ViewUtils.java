// Stand-in for the ByteDance common utility library's UI helpers (UIUtils/ViewUtils): visibility, sizes, layout params, toasts.
package com.bytedance.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ViewUtils {
    /** A layout-param value of -3 leaves the current value as it is. */
    public static final int LAYOUT_PARAMS_KEEP = -3;

    // ---- visibility ----

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(View view, int visibility) {
        setViewVisibility(view, visibility);
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isVisible(View view) {
        return isViewVisible(view);
    }

    // ---- units ----

    public static float dip2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float dipToPx(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float dp2px(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float dp2Px(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static float sp2Px(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static float spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static float sizeToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        return px2dip(context, px);
    }

    public static int floatToInt(float value) {
        return (int) (value + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : metrics(context).heightPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeightPx(Context context) {
        return getScreenHeight(context);
    }

    /** The given fraction of the screen width, in pixels. */
    public static int getScreenWidthFraction(Context context, float fraction) {
        return (int) (getScreenWidth(context) * fraction + 0.5f);
    }

    public static int getScaledWidth(Context context, float fraction) {
        return getScreenWidthFraction(context, fraction);
    }

    public static int getWidthFraction(Context context, float fraction) {
        return getScreenWidthFraction(context, fraction);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setFullscreen(Activity activity, boolean fullScreen) {
        setFullScreen(activity, fullScreen);
    }

    // ---- layout params ----

    public static void updateLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        boolean changed = false;
        if (width != LAYOUT_PARAMS_KEEP && lp.width != width) {
            lp.width = width;
            changed = true;
        }
        if (height != LAYOUT_PARAMS_KEEP && lp.height != height) {
            lp.height = height;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(lp);
        }
    }

    public static void setViewSize(View view, int width, int height) {
        updateLayout(view, width, height);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int l = left == LAYOUT_PARAMS_KEEP ? lp.leftMargin : left;
        int t = top == LAYOUT_PARAMS_KEEP ? lp.topMargin : top;
        int r = right == LAYOUT_PARAMS_KEEP ? lp.rightMargin : right;
        int b = bottom == LAYOUT_PARAMS_KEEP ? lp.bottomMargin : bottom;
        if (l != lp.leftMargin || t != lp.topMargin || r != lp.rightMargin || b != lp.bottomMargin) {
            lp.setMargins(l, t, r, b);
            view.setLayoutParams(lp);
        }
    }

    public static void updateMargins(View view, int left, int top, int right, int bottom) {
        updateLayoutMargin(view, left, top, right, bottom);
    }

    /** Sets the left margin in dp. */
    public static void setMarginDp(View view, float leftDp) {
        if (view != null) {
            updateLayoutMargin(view, (int) dip2Px(view.getContext(), leftDp), LAYOUT_PARAMS_KEEP, LAYOUT_PARAMS_KEEP, LAYOUT_PARAMS_KEEP);
        }
    }

    // ---- position ----

    /** The view's top-left corner in the ancestor's coordinates, or null when it is not inside it. */
    public static int[] getLocationInAncestor(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return null;
        }
        int[] loc = new int[2];
        View v = view;
        while (v != ancestor) {
            loc[0] += v.getLeft() - v.getScrollX();
            loc[1] += v.getTop() - v.getScrollY();
            ViewParent parent = v.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            v = (View) parent;
        }
        loc[0] += ancestor.getScrollX();
        loc[1] += ancestor.getScrollY();
        return loc;
    }

    public static int getIndexInParent(View view) {
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return -1;
        }
        return ((ViewGroup) view.getParent()).indexOfChild(view);
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    // ---- text ----

    public static void setText(TextView view, CharSequence text) {
        if (view != null && !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    public static void setTextSafely(TextView view, CharSequence text) {
        setText(view, text);
    }

    /** Sets the text and hides the view when the text is empty. */
    public static void setTextAndAdjustVisible(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            setViewVisibility(view, View.GONE);
        } else {
            setViewVisibility(view, View.VISIBLE);
            view.setText(text);
        }
    }

    public static void setTextAndVisibility(TextView view, CharSequence text) {
        setTextAndAdjustVisible(view, text);
    }

    public static void setTxtAndAdjustVisible(TextView view, CharSequence text) {
        setTextAndAdjustVisible(view, text);
    }

    public static void setMaxLines(TextView view, int maxLines) {
        if (view != null) {
            view.setMaxLines(maxLines);
        }
    }

    // ---- backgrounds ----

    public static void setViewBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(l, t, r, b);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        setViewBackground(view, drawable);
    }

    public static void setViewBackgroundDrawable(View view, Drawable drawable) {
        setViewBackground(view, drawable);
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            setViewBackground(view, resId == 0 ? null : view.getResources().getDrawable(resId));
        }
    }

    public static void setBackgroundResource(View view, Resources res, int resId) {
        if (view != null && res != null) {
            setViewBackground(view, resId == 0 ? null : res.getDrawable(resId));
        }
    }

    public static void setBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setViewDrawable(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setViewBackgroundResource(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setViewBackgroundColor(View view, Resources res, int colorResId) {
        if (view != null && res != null) {
            view.setBackgroundColor(res.getColor(colorResId));
        }
    }

    public static void setBackgroundColor(View view, Resources res, int colorResId) {
        setViewBackgroundColor(view, res, colorResId);
    }

    public static void setBackgroundColorRes(View view, Resources res, int colorResId) {
        setViewBackgroundColor(view, res, colorResId);
    }

    public static void setViewBackgroundRes(View view, Resources res, int colorResId) {
        setViewBackgroundColor(view, res, colorResId);
    }

    public static void setBackgroundRes(View view, Resources res, int colorResId) {
        setViewBackgroundColor(view, res, colorResId);
    }

    public static void setResId(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static int setColorAlpha(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    // ---- counts ----

    /** A count as shown under items: below 10,000 as is, else in units of ten thousand ("1.2万"). */
    public static String getDisplayCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        long tenths = count / 1000;
        return tenths % 10 == 0 ? (tenths / 10) + "万" : (tenths / 10) + "." + (tenths % 10) + "万";
    }

    public static String getDisplayCount(int count) {
        return getDisplayCount((long) count);
    }

    public static String formatCount(long count) {
        return getDisplayCount(count);
    }

    // ---- toasts ----

    public static void showToast(Context context, int iconResId, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        if (iconResId != 0) {
            TextView view = new TextView(app);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showToast(Context context, int iconResId, int textResId) {
        if (context != null) {
            showToast(context, iconResId, context.getString(textResId));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, 0, text);
    }

    public static void showIconToast(Context context, int iconResId, CharSequence text) {
        showToast(context, iconResId, text);
    }

    public static void showIconToast(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void showToastWithIcon(Context context, int iconResId, CharSequence text) {
        showToast(context, iconResId, text);
    }

    public static void showToastWithIcon(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void displayToastWithIcon(Context context, int iconResId, CharSequence text) {
        showToast(context, iconResId, text);
    }

    public static void displayToastWithIcon(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void displayToast(Context context, int iconResId, CharSequence text) {
        showToast(context, iconResId, text);
    }

    public static void displayToast(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void showImageToast(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void setClickListener(boolean clickable, View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
            view.setClickable(clickable);
        }
    }

    /** A text size scaled by the user's font scale. */
    public static float scaleSize(Context context, float size) {
        return size * context.getResources().getConfiguration().fontScale;
    }

    /** Width of one of the four action buttons (digg, bury, comment, share) across a padded row. */
    public static int getActionButtonWidth(Context context) {
        return (int) ((getScreenWidth(context) - dip2Px(context, 30)) / 4);
    }

    public static int getItemWidth(Context context) {
        return getActionButtonWidth(context);
    }

    /** Moves the view down by the given top margin, in pixels. */
    public static void setOffset(View view, float top) {
        updateLayoutMargin(view, LAYOUT_PARAMS_KEEP, (int) top, LAYOUT_PARAMS_KEEP, LAYOUT_PARAMS_KEEP);
    }

    public static void setBackgroundWithPadding(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    /**
     * Writes into out the position of view relative to reference (window coordinates subtracted);
     * with center, the position of the view's centre.
     */
    public static void getRelativeLocation(View view, View reference, int[] out, boolean center) {
        if (view == null || reference == null || out == null || out.length < 2) {
            return;
        }
        int[] a = new int[2];
        int[] b = new int[2];
        view.getLocationInWindow(a);
        reference.getLocationInWindow(b);
        out[0] = a[0] - b[0];
        out[1] = a[1] - b[1];
        if (center) {
            out[0] += view.getWidth() / 2;
            out[1] += view.getHeight() / 2;
        }
    }

    /** Writes into out the position of view inside ancestor. */
    public static void getPositionInAncestor(View ancestor, View view, int[] out, boolean center) {
        getRelativeLocation(view, ancestor, out, center);
    }

    /** Text fitted into a width, with its measured width. */
    public static class EllipsisResult {
        public String text;
        public float width;
    }

    public static final EllipsisResult tempEllipsisResult = new EllipsisResult();

    /** Fits text into maxWidth, cutting it and adding "\u2026" (ellipsisWidth wide) when it is too long. */
    public static void ellipsizeText(String text, int maxWidth, Paint paint, int ellipsisWidth, EllipsisResult result) {
        if (text == null || text.length() == 0 || maxWidth <= 0) {
            result.text = "";
            result.width = 0;
            return;
        }
        float width = paint.measureText(text);
        if (width <= maxWidth) {
            result.text = text;
            result.width = width;
            return;
        }
        int count = paint.breakText(text, true, Math.max(0, maxWidth - ellipsisWidth), null);
        if (count <= 0) {
            result.text = "";
            result.width = 0;
            return;
        }
        result.text = text.substring(0, count) + '\u2026';
        result.width = paint.measureText(text, 0, count) + ellipsisWidth;
    }
}
