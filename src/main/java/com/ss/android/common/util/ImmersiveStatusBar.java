/*
 * Styles an activity's status bar, either itself or by forwarding each call to a LegacyStatusBar
 * when the config asks for a delegate. On its own path, apply() sets the window flags, builds a
 * fake status bar view, colours it and wraps the window callback with a FullscreenLayoutListener.
 * setupInsets() then hooks a WindowInsetsAdjuster onto the content wrapper view. Static flags
 * filled by loadStatusBarSettings() gate the immersive work of every instance, and several setters
 * do nothing unless immersion is active. Both listeners read this object's fakeStatusBar,
 * statusBarVisible and activity fields directly, so apply() must run before fullscreen changes can
 * toggle the fake bar.
 */
package com.ss.android.common.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.theme.ThemeDialogs;

public class ImmersiveStatusBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all instances and written only by loadStatusBarSettings(); while false,
     * isImmersiveEnabled() is false on every API level and each instance skips its immersive work.
     */
    private static boolean immersiveEnabled = false;

    /**
     * Loaded together with immersiveEnabled from the settings service; apply() uses these to
     * choose a transparent bar drawn by the window over the translucent status flag.
     */
    protected static boolean downgradeTranslucent;
    protected static boolean oreoDrawBackground;

    /**
     * Cached height in pixels; 0 means it has not been computed yet, see getStatusBarHeight().
     */
    protected int statusBarHeight;
    /**
     * Kept across animateStatusBarColor() calls so a running animation can be cancelled before the
     * next one starts.
     */
    private ObjectAnimator colorAnimator;
    /**
     * Created by apply() only when immersion is active and left null otherwise, including in
     * delegate mode; setupInsets(), setStatusBarVisible() and FullscreenLayoutListener change its
     * visibility.
     */
    View fakeStatusBar;
    /**
     * Read once at construction, so a theme change afterwards is not seen by updateIconStyle().
     */
    protected boolean nightMode = ThemeDialogs.isNightMode();
    /**
     * Fixed by the config: when true, delegate holds the working state and the per-instance fields
     * below keep their defaults, with activity left null, which is why methods that use activity
     * test this flag first.
     */
    private final boolean useDelegate;
    private LegacyStatusBar delegate;
    protected Activity activity;
    protected int statusBarColor;
    protected boolean statusBarVisible;
    protected boolean lightIcons;
    protected boolean autoLightIcons;
    /**
     * Per-instance switch; immersion is active only when this and the static settings flag are
     * both true on API 21 or later.
     */
    protected boolean immersive;
    /** False lets the content draw under the status bar; true pads it below. */
    protected boolean fitsSystemWindows = true;

    public ImmersiveStatusBar(Activity activity, StatusBarConfig config) {
        useDelegate = config.useDelegate;
        if (useDelegate) {
            delegate = new LegacyStatusBar(activity, config);
        } else {
            this.activity = activity;
            statusBarColor = config.color;
            statusBarVisible = config.statusBarVisible;
            lightIcons = config.lightIcons;
            autoLightIcons = config.autoLightIcons;
            immersive = config.immersive;
            fitsSystemWindows = config.fitsSystemWindows;
        }
        // Loading here refreshes the static flags for all instances; with initOnCreate off they
        // keep whatever an earlier load left, which is false on a first run.
        if (config.initOnCreate) {
            loadStatusBarSettings();
        }
    }

    /**
     * True only when the settings flag is on and the device runs API 21 or later;
     * isImmersiveAvailable() below returns the same value and is the one LegacyStatusBar calls.
     */
    public static boolean isImmersiveEnabled() {
        return immersiveEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isImmersiveAvailable() {
        return immersiveEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Copies three switches from the settings service into the static fields; if no service is
     * registered, the fields keep their current values rather than being reset.
     */
    private static void loadStatusBarSettings() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18953, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18953, new Class[0], Void.TYPE);
            return;
        }
        StatusBarSettings statusBarSettings = ServiceLocator.getService(StatusBarSettings.class);
        if (statusBarSettings != null) {
            immersiveEnabled = statusBarSettings.isEnableImmersedStatusBar();
            downgradeTranslucent = statusBarSettings.downgradeTranslucentStatusBar();
            oreoDrawBackground = statusBarSettings.isOreoStatusBarDrawBackground();
        }
    }

    /**
     * Options for the constructor; each setter returns this so calls can be chained, and the outer
     * class reads the private fields directly.
     */
    public static class StatusBarConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean autoLightIcons;
        private int color;
        private boolean hideNavigation;
        private boolean immersive;
        private boolean initOnCreate;
        private boolean lightIcons;
        private boolean statusBarVisible;
        private boolean useDelegate;
        private boolean fitsSystemWindows = true;

        public StatusBarConfig() {
            // The default colour resource is resolved at construction through the application
            // context, so the stored value is a colour, not a resource id; hideNavigation and
            // fitsSystemWindows keep their field defaults of false and true.
            this.color = BaseApplication.getAppContext().getResources().getColor(R.color.status_bar_color_white);
            this.statusBarVisible = true;
            this.lightIcons = false;
            this.autoLightIcons = false;
            this.initOnCreate = true;
            this.immersive = true;
            this.useDelegate = false;
        }

        /**
         * Resolves the resource at once; setColor() takes an already resolved colour instead.
         */
        public StatusBarConfig setColorRes(@ColorRes int color) {
            if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 18969, new Class[]{Integer.TYPE}, StatusBarConfig.class)) {
                return (StatusBarConfig) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 18969, new Class[]{Integer.TYPE}, StatusBarConfig.class);
            }
            this.color = BaseApplication.getAppContext().getResources().getColor(color);
            return this;
        }

        public StatusBarConfig setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public StatusBarConfig setStatusBarColorRes(@ColorRes int color) {
            return setColorRes(color);
        }

        public StatusBarConfig setStatusBarVisible(boolean visible) {
            this.statusBarVisible = visible;
            return this;
        }

        public StatusBarConfig setLightIcons(boolean lightIcons) {
            this.lightIcons = lightIcons;
            return this;
        }

        /**
         * LegacyStatusBar reads this as its fullscreenLayout switch, which lays content under the
         * status bar and enables content padding.
         */
        public StatusBarConfig setHideNavigation(boolean hideNavigation) {
            this.hideNavigation = hideNavigation;
            return this;
        }

        public StatusBarConfig setInitOnCreate(boolean initOnCreate) {
            this.initOnCreate = initOnCreate;
            return this;
        }

        public StatusBarConfig setFitsSystemWindows(boolean fitsSystemWindows) {
            this.fitsSystemWindows = fitsSystemWindows;
            return this;
        }

        /**
         * When true, the ImmersiveStatusBar built from this config forwards its calls to a
         * LegacyStatusBar.
         */
        public StatusBarConfig setUseDelegate(boolean useDelegate) {
            this.useDelegate = useDelegate;
            return this;
        }

        public int getColor() {
            return this.color;
        }

        public boolean isHideNavigation() {
            return this.hideNavigation;
        }

        public boolean isStatusBarVisible() {
            return this.statusBarVisible;
        }

        public boolean isLightIcons() {
            return this.lightIcons;
        }

        public boolean isAutoLightIcons() {
            return this.autoLightIcons;
        }
    }

    /**
     * Active only when this instance asks for immersion and isImmersiveEnabled() holds; for
     * example immersive true on API 19 still gives false.
     */
    private boolean isImmersiveActive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18954, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18954, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!this.immersive || !isImmersiveEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    public interface StatusBarSettings {
        boolean downgradeTranslucentStatusBar();

        boolean isEnableImmersedStatusBar();

        boolean isOreoStatusBarDrawBackground();
    }

    /**
     * Must run before setupInsets() and before colour changes can reach the fake bar, since it
     * creates fakeStatusBar; in delegate mode it only forwards, and below API 21 it does nothing.
     */
    public void apply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18955, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18955, new Class[0], Void.TYPE);
            return;
        }
        Window window;
        if (this.useDelegate) {
            if (this.delegate != null) {
                this.delegate.applyStatusBarStyle();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isImmersiveActive()) {
                // Draw behind a transparent status bar where required, otherwise use the translucent flag
                if (downgradeTranslucent || ((StatusBarUtils.preferTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) || (oreoDrawBackground && Build.VERSION.SDK_INT == Build.VERSION_CODES.O))) {
                    // On the transparent path, colour 0 makes the window's own bar fully
                    // transparent, and the stable fullscreen layout flags let content extend
                    // beneath it.
                    this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    this.activity.getWindow().setStatusBarColor(0);
                } else {
                    this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                // A new view on every call, reachable through getFakeStatusBar() or its id; it is
                // given no parent here.
                this.fakeStatusBar = new View(this.activity);
                this.fakeStatusBar.setId(R.id.fake_status_bar);
                // Hidden up front when the config asked for no bar; setStatusBarVisible() can show
                // it later.
                if (!this.statusBarVisible) {
                    this.fakeStatusBar.setVisibility(View.GONE);
                }
                // Runs after fakeStatusBar exists so the stored colour reaches its background;
                // with autoLightIcons on, the icon style is picked inside this call instead of
                // from lightIcons.
                setStatusBarColor(this.statusBarColor);
                if (!this.autoLightIcons) {
                    setLightStatusIcons(this.lightIcons);
                }
                window = this.activity.getWindow();
                // Wraps the current window callback so later layout-parameter changes reach
                // FullscreenLayoutListener, which hides the fake bar while FLAG_FULLSCREEN is set.
                window.setCallback(new WindowCallbackWrapper(window.getCallback(), new FullscreenLayoutListener(this)));
                return;
            }
            this.activity.getWindow().clearFlags(Integer.MIN_VALUE);
        }
    }

    /**
     * Call after the layout containing content_view_wrapper is set, since the view is looked up by
     * id and the listener is skipped if it is missing; the fullscreen check covers only the state
     * at call time.
     */
    public void setupInsets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18956, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18956, new Class[0], Void.TYPE);
            return;
        }
        View decorView;
        if (this.useDelegate) {
            if (this.delegate != null) {
                this.delegate.applyContentPadding();
            }
        } else if (isImmersiveActive()) {
            // A fullscreen window keeps the fake bar gone.
            boolean fullscreen = (this.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
            if (fullscreen && this.fakeStatusBar != null && this.fakeStatusBar.getVisibility() != View.GONE) {
                this.fakeStatusBar.setVisibility(View.GONE);
            }
            // Despite the variable name this is the content wrapper; its insets listener removes
            // the top inset before the view consumes them.
            decorView = this.activity.findViewById(R.id.content_view_wrapper);
            if (decorView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(decorView, new WindowInsetsAdjuster(this));
                // With this set, the view pads itself from the insets WindowInsetsAdjuster
                // returns; a config that draws under the bar leaves it off.
                decorView.setFitsSystemWindows(this.fitsSystemWindows);
            }
        }
    }

    /**
     * Stores the flag even when it cannot be applied, so a later setupInsets() uses it;
     * requestApplyInsets() makes the system dispatch insets again, so WindowInsetsAdjuster reruns
     * and the padding follows the new setting.
     */
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        if (this.useDelegate) {
            return;
        }
        this.fitsSystemWindows = fitsSystemWindows;
        View contentView = this.activity.findViewById(R.id.content_view_wrapper);
        if (contentView != null && isImmersiveActive()) {
            contentView.setFitsSystemWindows(fitsSystemWindows);
            ViewCompat.requestApplyInsets(contentView);
        }
    }

    /**
     * Null in delegate mode, before apply(), or when apply() found immersion inactive.
     */
    public View getFakeStatusBar() {
        if (this.useDelegate) {
            return null;
        }
        return this.fakeStatusBar;
    }

    /**
     * Computes the pixel height once and caches it; in delegate mode the delegate's own cache
     * answers, and 0 is returned if the delegate is missing.
     */
    public int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18957, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18957, new Class[0], Integer.TYPE)).intValue();
        } else if (this.useDelegate) {
            if (this.delegate != null) {
                return this.delegate.getStatusBarHeight();
            }
            return 0;
        } else if (this.statusBarHeight != 0) {
            return this.statusBarHeight;
        } else {
            this.statusBarHeight = computeStatusBarHeight(this.activity, true);
            return this.statusBarHeight;
        }
    }

    /**
     * Returns the system status_bar_height dimension, in pixels when pixel is true and in dp
     * otherwise, or 25dp in the same unit when that lookup yields 0; example at density 3 with a
     * 24dp system value: pixel gives 72, otherwise 72.0 / 3 = 24.
     */
    public static int computeStatusBarHeight(Context context, boolean pixel) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(pixel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18958, new Class[]{Context.class, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Byte(pixel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18958, new Class[]{Context.class, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        // getIdentifier returns 0 when the framework has no such resource, which leaves
        // statusBarHeight at 0 and selects the fallback.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (id > 0) {
            if (pixel) {
                statusBarHeight = context.getResources().getDimensionPixelSize(id);
            } else {
                // The cast truncates, so a dimension that divides to 24.5dp reports 24.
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
     * In delegate mode, visibility becomes top padding on the content view; otherwise the flag is
     * stored even while immersion is inactive, the fake bar is touched only if apply() created it,
     * and repeating the current value does nothing.
     */
    public void setStatusBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18959, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18959, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.useDelegate) {
            if (this.delegate != null) {
                this.delegate.setStatusBarPadding(visible);
            }
        } else if (this.statusBarVisible != visible) {
            this.statusBarVisible = visible;
            if (isImmersiveActive() && this.fakeStatusBar != null) {
                this.fakeStatusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Resolves the resource through the application context and stores it before applying, so the
     * stored colour changes even if setStatusBarColor() then finds immersion inactive.
     */
    public void setStatusBarColorRes(@ColorRes int colorId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 18960, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 18960, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.useDelegate) {
            if (this.delegate != null) {
                this.delegate.setStatusBarColorRes(colorId);
            }
        } else {
            this.statusBarColor = BaseApplication.getAppContext().getResources().getColor(colorId);
            setStatusBarColor(this.statusBarColor);
        }
    }

    /**
     * Colours the fake bar, not the window's bar; when immersion is inactive the colour is neither
     * stored nor applied, and updateIconStyle() runs before the background is set.
     */
    public void setStatusBarColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 18961, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 18961, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.useDelegate) {
            if (this.delegate != null) {
                this.delegate.setStatusBarColor(color);
            }
        } else if (isImmersiveActive()) {
            this.statusBarColor = color;
            updateIconStyle();
            if (this.fakeStatusBar != null) {
                this.fakeStatusBar.setBackgroundColor(this.statusBarColor);
            }
        }
    }

    /**
     * Unlike setStatusBarColor(), this animates the window's own statusBarColor property from its
     * current colour to the resolved resource, over duration milliseconds.
     */
    public void animateStatusBarColor(int colorId, int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorId), new Integer(duration)}, this, changeQuickRedirect, false, 18962, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorId), new Integer(duration)}, this, changeQuickRedirect, false, 18962, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.useDelegate) {
            if (this.delegate != null) {
                this.delegate.animateStatusBarColor(colorId, duration);
            }
        } else if (isImmersiveActive()) {
            // One animator is created lazily and then reused; a running one is cancelled so the
            // new animation starts from the window's colour at that moment.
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
            // Stores colorId itself rather than the resolved colour, the form that
            // updateIconStyle() compares against R.color ids.
            this.statusBarColor = colorId;
            updateIconStyle();
        }
    }

    /**
     * Acts only with autoLightIcons on: night mode picks false, the black, gallery, red and
     * transparent ids pick false, the white id picks true, and any other value leaves the icons as
     * they are.
     */
    private void updateIconStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18963, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18963, new Class[0], Void.TYPE);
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
     * In delegate mode the delegate handles it; otherwise the choice goes to the static
     * setLightStatusBar() for this activity's window.
     */
    public void setLightStatusIcons(boolean lightStatusIcons) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lightStatusIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18964, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lightStatusIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18964, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.useDelegate) {
            if (this.delegate != null) {
                this.delegate.setLightStatusIcons(lightStatusIcons);
            }
        } else {
            setLightStatusBar(this.activity.getWindow(), lightStatusIcons);
        }
    }

    /**
     * On API 23 and up with immersion enabled, true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false
     * removes it; the current flags are read first and only that bit changes, so the layout flags
     * set by apply() survive.
     */
    public static void setLightStatusBar(Window window, boolean darkIcons) {
        if (PatchProxy.isSupport(new Object[]{window, new Byte(darkIcons ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18966, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{window, new Byte(darkIcons ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18966, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isImmersiveEnabled()) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (darkIcons) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            // StatusBarUtils also receives the choice when it reports support for light status
            // bars.
            if (StatusBarUtils.supportsLightStatusBar()) {
                StatusBarUtils.setLightStatusBar(darkIcons, window);
            }
        }
    }
}
