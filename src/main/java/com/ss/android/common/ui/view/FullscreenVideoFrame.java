/*
 * Frame layout that catches the back key and reports it to one optional listener instead of
 * letting it propagate. All three constructors make the frame focusable, including in touch mode,
 * because key events reach only a focused view, so onKeyDown runs only while the frame holds
 * focus. Both the down and the up half of a back press are consumed, and other keys get the
 * default handling.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FullscreenVideoFrame extends FrameLayout {
    public static ChangeQuickRedirect redirect;
    /**
     * The only receiver of back presses; it may stay null, and presses are then still swallowed.
     */
    private OnBackListener listener;

    public FullscreenVideoFrame(Context context) {
        super(context);
        setupFocus();
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFocus();
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupFocus();
    }

    private void setupFocus() {

        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 18733, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 18733, new Class[0], Void.TYPE);
        } else {
            setFocusable(true);
            // Touch-mode focusability lets the frame keep focus after the user touches the screen,
            // when views that are only plainly focusable cannot take it.
            setFocusableInTouchMode(true);
        }
    }

    public void setListener(OnBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, redirect, false, 18734, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, redirect, false, 18734, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onBack();
            }
            // True is returned even with no listener, so the back press never falls through to
            // super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for the back key's up event pairs it with the consumed down event, so no
        // half of the press reaches the default handling.
        return PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, redirect, false, 18735, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, redirect, false, 18735, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue() : keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyUp(keyCode, event);
    }


    public interface OnBackListener {
        public void onBack();
    }
}
