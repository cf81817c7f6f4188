/*
 * Shows a dialog as a separate window that is added straight to the window manager. show() runs
 * onCreate once to get the content view and the window helper, then adds the view with the
 * helper's parameters. dismiss() removes the view, and refreshLayout() pushes changed parameters
 * to a window that is showing.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.common.utility.collection.WeakHandler;

/**
 * A dialog that is a window of its own, added to the window manager with the parameters its
 * DialogWindowHelper gives: show() builds it once (onCreate) and adds it, dismiss() removes it,
 * refreshLayout() applies changed parameters.
 */
public abstract class BaseWindowDialog implements WeakHandler.IHandler {
    protected Context mContext;
    protected final WeakHandler mHandler;
    private final WindowManager windowManager;
    private ViewGroup contentView;
    private DialogWindowHelper windowHelper;
    private boolean created;
    private boolean showing;

    public BaseWindowDialog(Context context) {
        this.mContext = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Messages arrive on the main thread at handleMsg, which does nothing here unless a
        // subclass overrides it.
        this.mHandler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public abstract ViewGroup createContentView();

    public abstract DialogWindowHelper createDialogWindowHelper();

    public void onCreate(Bundle savedInstanceState) {
        this.contentView = createContentView();
        this.windowHelper = createDialogWindowHelper();
    }

    public void show() {
        // onCreate runs only on the first show. If it left the view or the helper null, later
        // calls to show() add nothing.
        if (!created) {
            created = true;
            onCreate(null);
        }
        // The showing flag keeps the same view from being added to the window manager twice.
        if (!showing && contentView != null && windowHelper != null) {
            windowManager.addView(contentView, windowHelper.getLayoutParams());
            showing = true;
        }
    }

    public void dismiss() {
        if (showing) {
            showing = false;
            windowManager.removeView(contentView);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public View findView(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    /**
     * The helper returns the same cached parameters every time. A caller changes that object and
     * then calls this, and the change is dropped while the dialog is hidden.
     */
    public void refreshLayout() {
        if (showing) {
            windowManager.updateViewLayout(contentView, windowHelper.getLayoutParams());
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
