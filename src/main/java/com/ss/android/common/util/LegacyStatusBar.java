/*
 * Styles the status bar by setting the window's own status bar colour, with no fake view, for
 * ImmersiveStatusBar instances built in delegate mode. The constructor copies colour, layout,
 * padding and icon choices from a StatusBarConfig. applyStatusBarStyle() applies colour, icons and
 * optionally a layout under the bar, and applyContentPadding() picks the content view that later
 * padding changes adjust. Every step is gated by ImmersiveStatusBar's static settings through
 * isImmersiveEnabled(), so those must be loaded first, and applyContentPadding() has to run before
 * setStatusBarPadding() can move anything.
 */
package com.ss.android.common.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.theme.ThemeDialogs;

public class LegacyStatusBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private ObjectAnimator colorAnimator;
    /**
     * Last child of the activity's content container, set by applyContentPadding(); while null,
     * applyPadding() does nothing.
     */
    private View contentView;
    /**
     * Copied from the config's hideNavigation; turns on both the fullscreen layout flag and
     * content padding.
     */
    private boolean fullscreenLayout;
    private boolean lightStatusIcons;
    /**
     * Read once at construction.
     */
    private boolean nightMode = ThemeDialogs.isNightMode();
    /**
     * Whether the content is padded below the status bar, taken from the config's
     * statusBarVisible.
     */
    private boolean statusBarPadding;
    private boolean autoLightIcons;
    /**
     * Holds a resolved colour after setStatusBarColor() but a resource id after
     * animateStatusBarColor().
     */
    private int statusBarColor;
    /**
     * Pixel height cache; 0 means not yet computed.
     */
    private int statusBarHeight;

    /**
     * Copies settings only; nothing touches the window until applyStatusBarStyle().
     */
    public LegacyStatusBar(Activity activity, ImmersiveStatusBar.StatusBarConfig conf) {
        this.activity = activity;
        this.statusBarColor = conf.getColor();
        this.fullscreenLayout = conf.isHideNavigation();
        this.statusBarPadding = conf.isStatusBarVisible();
        this.lightStatusIcons = conf.isLightIcons();
        this.autoLightIcons = conf.isAutoLightIcons();
    }

    /**
     * Forwards to ImmersiveStatusBar, so this class shares its static settings flag and API 21
     * check.
     */
    public static boolean isImmersiveEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18970, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18970, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return ImmersiveStatusBar.isImmersiveAvailable();
    }

    /**
     * Same lookup as ImmersiveStatusBar.computeStatusBarHeight(): the system dimension in pixels
     * or dp, or 25dp in that unit when it resolves to 0.
     */
    public static int computeStatusBarHeight(Context context, boolean pixel) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(pixel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18971, new Class[]{Context.class, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Byte(pixel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18971, new Class[]{Context.class, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (id > 0) {
            if (pixel) {
                statusBarHeight = context.getResources().getDimensionPixelSize(id);
            } else {
                statusBarHeight = (int) (context.getResources().getDimension(id) / context.getResources().getDisplayMetrics().density);
            }
        }
        // Fall back to 25dp when the system dimension is unavailable
        int height = pixel ? (int) ViewUtils.dipToPx(context, 25.0f) : 25;
        if (statusBarHeight != 0) {
            height = statusBarHeight;
        }
        return height;
    }

    /**
     * Same bit toggling as ImmersiveStatusBar.setLightStatusBar(): it needs API 23 and immersion
     * enabled, and keeps the other system UI flags.
     */
    public static void setLightStatusBar(Window window, boolean darkIcons) {
        if (PatchProxy.isSupport(new Object[]{window, new Byte(darkIcons ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18972, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{window, new Byte(darkIcons ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18972, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isImmersiveEnabled()) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (darkIcons) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            if (StatusBarUtils.supportsLightStatusBar()) {
                StatusBarUtils.setLightStatusBar(darkIcons, window);
            }
        }
    }

    /**
     * Below API 21 nothing happens; with immersion on, the stored colour goes to the window and
     * the configured icons are set unless autoLightIcons picked them during that call.
     */
    public void applyStatusBarStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18973, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18973, new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isImmersiveEnabled()) {
                setStatusBarColor(this.statusBarColor);
                if (!this.autoLightIcons) {
                    setLightStatusIcons(this.lightStatusIcons);
                }
                // ORing in the layout flag keeps any flags already on the decor view, such as the
                // light status bar bit set just above.
                if (this.fullscreenLayout) {
                    // Lay the content out behind the status bar
                    this.activity.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    return;
                }
                return;
            }
            this.activity.getWindow().clearFlags(Integer.MIN_VALUE);
        }
    }

    /**
     * Only with fullscreenLayout: takes the last child of the container found by that id as the
     * view to pad and applies the stored padding state; an empty container makes getChildAt(-1)
     * return null, so padding calls then do nothing.
     */
    public void applyContentPadding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18974, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18974, new Class[0], Void.TYPE);
        } else if (this.fullscreenLayout) {
            ViewGroup contentLayout = this.activity.findViewById(16908290);
            if (contentLayout != null) {
                this.contentView = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
                applyPadding(this.statusBarPadding);
            }
        }
    }

    /**
     * Computed in pixels on the first call and cached.
     */
    public int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18975, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18975, new Class[0], Integer.TYPE)).intValue();
        } else if (this.statusBarHeight != 0) {
            return this.statusBarHeight;
        } else {
            this.statusBarHeight = computeStatusBarHeight(this.activity, true);
            return this.statusBarHeight;
        }
    }

    /**
     * Only a change is acted on, and the new value is stored even while contentView is null, so a
     * later applyContentPadding() uses it.
     */
    public void setStatusBarPadding(boolean padding) {
        if (PatchProxy.isSupport(new Object[]{new Byte(padding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18976, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(padding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18976, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.statusBarPadding != padding) {
            applyPadding(padding);
            this.statusBarPadding = padding;
        }
    }

    /**
     * Sets the top padding to the status bar height or 0 and zeroes the other three sides; with a
     * 72px bar, true gives (0, 72, 0, 0).
     */
    private void applyPadding(boolean padding) {
        if (PatchProxy.isSupport(new Object[]{new Byte(padding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18977, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(padding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18977, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isImmersiveEnabled() && this.contentView != null) {
            int top = 0;
            if (padding) {
                top = getStatusBarHeight();
            }
            this.contentView.setPadding(0, top, 0, 0);
        }
    }

    /**
     * Resolves the resource through the application context before applying it.
     */
    public void setStatusBarColorRes(@ColorRes int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 18978, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 18978, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.statusBarColor = BaseApplication.getAppContext().getResources().getColor(colorId);
        setStatusBarColor(this.statusBarColor);
    }

    /**
     * Writes straight to the window's status bar colour; with immersion off the colour is not
     * stored either.
     */
    public void setStatusBarColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 18979, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 18979, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isImmersiveEnabled()) {
            this.statusBarColor = color;
            updateIconStyle();
            this.activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Animates the window's statusBarColor from its present colour to the resolved resource; a
     * running animation is cancelled and the single animator reused.
     */
    public void animateStatusBarColor(int colorId, int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId), new Integer(duration)}, this, changeQuickRedirect, false, 18980, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId), new Integer(duration)}, this, changeQuickRedirect, false, 18980, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isImmersiveEnabled()) {
            if (this.colorAnimator == null) {
                this.colorAnimator = ObjectAnimator.ofArgb(this.activity.getWindow(), "statusBarColor", new int[]{this.activity.getWindow().getStatusBarColor(), this.activity.getResources().getColor(colorId)});
            } else {
                if (this.colorAnimator.isStarted()) {
                    this.colorAnimator.cancel();
                }
                this.colorAnimator.setIntValues(new int[]{this.activity.getWindow().getStatusBarColor(), this.activity.getResources().getColor(colorId)});
            }
            this.colorAnimator.setDuration((long) duration);
            this.colorAnimator.start();
            // Stores the resource id, which updateIconStyle() then compares with R.color ids.
            this.statusBarColor = colorId;
            updateIconStyle();
        }
    }

    /**
     * Only with autoLightIcons: night mode and the black, gallery, red and transparent ids choose
     * false, the white id chooses true, and any other value leaves the icons unchanged.
     */
    private void updateIconStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18981, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18981, new Class[0], Void.TYPE);
        } else if (this.autoLightIcons) {
            if (this.nightMode) {
                setLightStatusIcons(false);
            } else if (this.statusBarColor == R.color.status_bar_color_black || this.statusBarColor == R.color.status_bar_color_gallery || this.statusBarColor == R.color.status_bar_color_red || this.statusBarColor == R.color.status_bar_color_transparent) {
                setLightStatusIcons(false);
            } else if (this.statusBarColor == R.color.status_bar_color_white) {
                setLightStatusIcons(true);
            }
        }
    }

    /**
     * No delegate or immersion check here; the static setLightStatusBar() applies its own gate.
     */
    public void setLightStatusIcons(boolean lightStatusIcons) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lightStatusIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18982, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lightStatusIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18982, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            setLightStatusBar(this.activity.getWindow(), lightStatusIcons);
        }
    }
}
