/*
 * Wraps a window's callback so that each event, menu, panel and action-mode call goes on to the
 * wrapped callback. Attribute changes also go to a listener. When the wrapped callback is null,
 * every method does nothing and returns false or null, so dispatches report the event as
 * unhandled. The wrapper's only state is the two final references set in the constructor.
 */
package com.ss.android.common.util;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/** Passes every window callback on to the window's own, and tells a listener of attribute changes. */
public class WindowCallbackWrapper implements Window.Callback {
    /**
     * The callback being wrapped. It may be null, and then nothing is forwarded.
     */
    private final Window.Callback wrapped;
    /**
     * An optional observer, told after the wrapped callback has handled an attribute change.
     */
    private final LayoutParamsListener listener;

    /**
     * Receives the same LayoutParams object that the window passed to onWindowAttributesChanged.
     */
    public interface LayoutParamsListener {
        void onWindowAttributesChanged(WindowManager.LayoutParams params);
    }

    public WindowCallbackWrapper(Window.Callback wrapped, LayoutParamsListener listener) {
        this.wrapped = wrapped;
        this.listener = listener;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // The wrapped callback runs first, so the listener sees the params after the window's own
        // handling. The two null checks are separate, so either reference may be null.
        if (wrapped != null) {
            wrapped.onWindowAttributesChanged(attrs);
        }
        if (listener != null) {
            listener.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The && short-circuits, so with nothing wrapped the key is reported unhandled and no call
        // is made.
        return wrapped != null && wrapped.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return wrapped != null && wrapped.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return wrapped != null && wrapped.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return wrapped != null && wrapped.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return wrapped != null && wrapped.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return wrapped != null && wrapped.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // With nothing wrapped, null means there is no custom panel view.
        return wrapped != null ? wrapped.onCreatePanelView(featureId) : null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // False means the panel's menu is not shown, under the Window.Callback contract.
        return wrapped != null && wrapped.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return wrapped != null && wrapped.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return wrapped != null && wrapped.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return wrapped != null && wrapped.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onContentChanged() {
        // Void callbacks just skip forwarding when nothing is wrapped.
        if (wrapped != null) {
            wrapped.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (wrapped != null) {
            wrapped.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (wrapped != null) {
            wrapped.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (wrapped != null) {
            wrapped.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (wrapped != null) {
            wrapped.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return wrapped != null && wrapped.onSearchRequested();
    }

    /**
     * The SearchEvent overload exists from API 23 on, and older platforms call only the
     * no-argument version, so both forward.
     */
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return wrapped != null && wrapped.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return wrapped != null ? wrapped.onWindowStartingActionMode(callback) : null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The typed overload (API 23) passes the type on unchanged. A null result lets the system
        // start its standard action mode.
        return wrapped != null ? wrapped.onWindowStartingActionMode(callback, type) : null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (wrapped != null) {
            wrapped.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (wrapped != null) {
            wrapped.onActionModeFinished(mode);
        }
    }
}
