/*
 * Base for a full-screen comment input dialog with three input states: soft keyboard up (1), emoji
 * board shown (2) and neither (3). switchState is the one place that moves between states. It
 * resizes the window, sizes the emoji board to keyboardHeight and shows or hides the keyboard.
 * updateViewVisibility and setPanelsHidden apply the state to the emoji and keyboard buttons.
 * Subclasses supply the layout and views through the abstract getters, which onCreate wires to
 * helper listeners. onStart resets to state 3, enters panelMode and registers on MessageBus, and
 * onStop undoes the registration and cancels the delayed adjustRunnable.
 */
package com.ss.android.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.utils.AccountTracker;
import com.ss.android.article.base.app.AppData;
import com.ss.android.emoji.view.EmojiBoard;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.browser.AppConfig;

public abstract class CommentDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel height given to the emoji board in states 1 and 2. It starts at 263 dp from
     * initKeyboardHeight, and LayoutAdjustRunnable compares it with savedKeyboardHeight.
     */
    int keyboardHeight;
    /**
     * The state onStart enters after resetting to 3. setPanelMode only ever stores 1 or 2 here.
     */
    public int panelMode = 1;
    /**
     * When true, the emoji button, keyboard button and often-used emoji view stay gone, and
     * switchState skips its button visibility changes.
     */
    protected boolean panelsHidden;
    /**
     * Copy of keyboardHeight taken by showEmojiPanel. resetSoftInputMode and LayoutAdjustRunnable
     * compare the current height against it.
     */
    int savedKeyboardHeight;
    // 1 = soft keyboard, 2 = emoji board, 3 = neither
    private int state = 3;
    /**
     * The state before the last real change. State 1 uses it to decide whether to restore full
     * window height, and resetSoftInputMode checks it to spot a 2-to-1 switch.
     */
    private int previousState = 3;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * dialog; adjustRunnable runs there.
     */
    Handler handler = new Handler();
    /**
     * One listener serves both the keyboard and emoji buttons, and 700 is passed to it as
     * minInterval.
     */
    private AccountEditClickListener emojiClickListener = new EmojiClickListener(this, 700);
    /**
     * Kept in a field so that the very same instance can be removed from handler before re-posting
     * and again in onStop.
     */
    Runnable adjustRunnable = new LayoutAdjustRunnable(this);

    public abstract EditText getInputView();

    public abstract int getLayoutResId();

    public abstract View getEmojiBoardView();

    public abstract View getEmojiButton();

    public abstract View getKeyboardButton();

    public abstract View getOftenEmojiView();

    public abstract View getPanelView();

    public abstract void initViews();

    public CommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initKeyboardHeight();
    }

    private void initKeyboardHeight() {
        // Every method of this class opens with this check: when PatchProxy reports a replacement
        // on changeQuickRedirect, the call goes through accessDispatch and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17565, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17565, new Class[0], Void.TYPE);
            return;
        }
        // Set in the constructor so keyboardHeight is already usable when onStart first calls
        // switchState. For example, 263 dp is about 789 px at density 3.0.
        keyboardHeight = (int) ViewUtils.dip2Px(getContext(), 263.0F);
    }

    /**
     * Stretches the window to match the screen in both directions, and does nothing when there is
     * no window.
     */
    public void setFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17566, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17566, new Class[0], Void.TYPE);
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Brings the emoji button, keyboard button and often-used emoji view in line with panelsHidden
     * and state. onCreate calls it once initViews has made the views.
     */
    private void updateViewVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17567, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17567, new Class[0], Void.TYPE);
            return;
        }
        if (panelsHidden) {
            ViewUtils.setViewVisibility(getEmojiButton(), View.GONE);
            ViewUtils.setViewVisibility(getKeyboardButton(), View.GONE);
            ViewUtils.setViewVisibility(getOftenEmojiView(), View.GONE);
            return;
        }
        // States 1 and 3 show the keyboard button and state 2 shows the emoji button. Any other
        // value leaves both buttons as they were.
        if (state == 1 || state == 3) {
            ViewUtils.setViewVisibility(getEmojiButton(), View.GONE);
            ViewUtils.setViewVisibility(getKeyboardButton(), View.VISIBLE);
        } else if (state == 2) {
            ViewUtils.setViewVisibility(getEmojiButton(), View.VISIBLE);
            ViewUtils.setViewVisibility(getKeyboardButton(), View.GONE);
        }
        int visibility = View.VISIBLE;
        // The often-used emoji row follows the AB setting and is shown only when showOftenEmoji
        // returns true.
        if (!AppData.getInstance().getAbSettings().showOftenEmoji()) {
            visibility = View.GONE;
        }
        ViewUtils.setViewVisibility(getOftenEmojiView(), visibility);
    }

    public void showEmojiPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17568, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17568, new Class[0], Void.TYPE);
            return;
        }
        // Records the current keyboardHeight, then moves to state 1, which focuses the input view
        // and shows the soft keyboard. Both a press on the emoji button and a touch on the input
        // view land here.
        savedKeyboardHeight = keyboardHeight;
        switchState(1);
    }

    public void setPanelsHidden(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17569, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17569, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Stores the flag and then applies the same button rules as updateViewVisibility, where 0
        // and 8 are View.VISIBLE and View.GONE. The emoji board view itself is left untouched.
        panelsHidden = hidden;
        if (panelsHidden) {
            ViewUtils.setViewVisibility(getEmojiButton(), View.GONE);
            ViewUtils.setViewVisibility(getKeyboardButton(), View.GONE);
            ViewUtils.setViewVisibility(getOftenEmojiView(), View.GONE);
            return;
        }
        if (state == 1 || state == 3) {
            ViewUtils.setViewVisibility(getEmojiButton(), View.GONE);
            ViewUtils.setViewVisibility(getKeyboardButton(), View.VISIBLE);
        } else if (state == 2) {
            ViewUtils.setViewVisibility(getEmojiButton(), View.VISIBLE);
            ViewUtils.setViewVisibility(getKeyboardButton(), View.GONE);
        }
        ViewUtils.setViewVisibility(getOftenEmojiView(), AppData.getInstance().getAbSettings().showOftenEmoji() ? 0 : 8);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, 17570, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, 17570, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // A touch that no view in the dialog consumed closes it the same way as the back key. The
        // panel view's ConsumeTouchListener keeps touches on the panel from reaching this point.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 17572, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 17572, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // These window flags are applied only when AppConfig asks for the dialog to show on the
        // lock screen.
        if (AppConfig.getInstance().shouldShowOnLockScreen()) {
            // FLAG_SHOW_WHEN_LOCKED | FLAG_DISMISS_KEYGUARD
            getWindow().addFlags(4718592);
        }
        super.onCreate(bundle);
        // initViews runs after setContentView, and the getters below are dereferenced directly, so
        // initViews must leave every one of them non-null.
        setContentView(getLayoutResId());
        initViews();
        updateViewVisibility();
        getInputView().setOnTouchListener(new CommentTouchListener(this));
        getKeyboardButton().setOnClickListener(emojiClickListener);
        getEmojiButton().setOnClickListener(emojiClickListener);
        getPanelView().setOnTouchListener(new ConsumeTouchListener(this));
        // The full-screen layout is applied after the content is set. The decor view then gets a
        // pass-through touch listener and a RootLayoutListener bound to this window.
        setFullScreen();
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setOnTouchListener(new PassThroughTouchListener(this));
            window.getDecorView().addOnLayoutChangeListener(new RootLayoutListener(this, window));
        }
    }

    /**
     * Only picks the state onStart will enter: true for the emoji board (2) and false for the
     * keyboard (1). The current state is not changed.
     */
    public void setPanelMode(boolean emojiBoard) {
        if (emojiBoard) {
            panelMode = 2;
        } else {
            panelMode = 1;
        }
    }

    public void showSoftInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17573, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17573, new Class[0], Void.TYPE);
        } else if (getWindow() != null) {
            // Outside state 2, focusing and raising the keyboard is posted to the input view so it
            // runs on a later pass of the loop. In state 2 the window's soft input is forced
            // hidden instead. Nothing happens when the window is null.
            if (state != 2) {
                getInputView().post(new FocusInputRunnable(this));
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    /**
     * MessageBus delivers this only between the register in onStart and the unregister in onStop.
     * It re-applies the soft input rules for the current state.
     */
    @Subscriber
    public void onResume(CommentResumeEvent commentResumeEvent) {
        if (PatchProxy.isSupport(new Object[]{commentResumeEvent}, this, changeQuickRedirect, false, 17574, new Class[]{CommentResumeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentResumeEvent}, this, changeQuickRedirect, false, 17574, new Class[]{CommentResumeEvent.class}, Void.TYPE);
            return;
        }
        showSoftInput();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17575, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17575, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Resetting to 3 first makes previousState 3, so the next switch to state 1 restores full
        // window height and hides the board. For example, if the dialog is reopened in state 2
        // with panelMode 1: switchState(3) restores full height and hides the keyboard, then
        // switchState(1) refocuses the input and shows the keyboard.
        switchState(3);
        switchState(panelMode);
        showSoftInput();
        MessageBus.register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17576, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17576, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Drops any pending adjustRunnable so it cannot touch the window after the stop, and
        // unregisters to match the register in onStart.
        handler.removeCallbacks(adjustRunnable);
        MessageBus.unregister(this);
        AccountTracker.hideKeyboard(getContext(), getWindow());
    }

    /**
     * Moves to state newState (1 keyboard, 2 emoji board, 3 neither) and resizes the window. A call with
     * the current state does nothing. Any other value only updates state and previousState.
     */
    void switchState(int newState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 17577, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 17577, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (state != newState) {
            // previousState changes only on a real transition, so repeating the current state
            // keeps the earlier history.
            previousState = state;
            state = newState;
            // Neither panel: the window goes back to full height, the keyboard is hidden, and
            // unless panelsHidden is set the board is hidden and the keyboard button shown.
            if (state == 3) {
                android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(attributes);
                AccountTracker.hideKeyboard(getContext(), getWindow());
                if (!panelsHidden) {
                    ViewUtils.setViewVisibility(getEmojiBoardView(), View.GONE);
                    ViewUtils.setViewVisibility(getKeyboardButton(), View.VISIBLE);
                    ViewUtils.setViewVisibility(getEmojiButton(), View.GONE);
                }
            } else if (state == 2) {
                android.view.WindowManager.LayoutParams attributes2 = getWindow().getAttributes();
                // Emoji board: the window height is fixed to screen height minus status bar, for
                // example 2340 - 72 = 2268 px. The board is sized to keyboardHeight, then the
                // keyboard is hidden.
                attributes2.height = ViewUtils.getScreenHeight(getContext()) - ViewUtils.getStatusBarHeight(getContext());
                getWindow().setAttributes(attributes2);
                // An EmojiBoard is sized through setHeight. Any other view has its layout params
                // height written directly, so getLayoutParams must not return null here.
                if (getEmojiBoardView() instanceof EmojiBoard) {
                    ((EmojiBoard) getEmojiBoardView()).setHeight(keyboardHeight);
                } else {
                    ViewGroup.LayoutParams layoutParams = getEmojiBoardView().getLayoutParams();
                    layoutParams.height = keyboardHeight;
                    getEmojiBoardView().setLayoutParams(layoutParams);
                }
                if (!panelsHidden) {
                    ViewUtils.setViewVisibility(getEmojiBoardView(), View.VISIBLE);
                    ViewUtils.setViewVisibility(getKeyboardButton(), View.GONE);
                    ViewUtils.setViewVisibility(getEmojiButton(), View.VISIBLE);
                }
                AccountTracker.hideKeyboard(getContext(), getWindow());
            } else if (newState == 1) {
                // Coming from state 3, the window is set to full height and the board hidden.
                // Coming from state 2, both are left as they are, and the board stays visible
                // until LayoutAdjustRunnable, once posted by resetSoftInputMode, hides it.
                if (previousState == 3) {
                    android.view.WindowManager.LayoutParams attributes3 = getWindow().getAttributes();
                    attributes3.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    getWindow().setAttributes(attributes3);
                    ViewUtils.setViewVisibility(getEmojiBoardView(), View.GONE);
                }
                // The board is sized to keyboardHeight even while the keyboard is up, so a later
                // switch to state 2 shows it at that same height.
                if (getEmojiBoardView() instanceof EmojiBoard) {
                    ((EmojiBoard) getEmojiBoardView()).setHeight(keyboardHeight);
                } else {
                    ViewGroup.LayoutParams layoutParams2 = getEmojiBoardView().getLayoutParams();
                    layoutParams2.height = keyboardHeight;
                    getEmojiBoardView().setLayoutParams(layoutParams2);
                }
                if (!panelsHidden) {
                    ViewUtils.setViewVisibility(getKeyboardButton(), View.VISIBLE);
                    ViewUtils.setViewVisibility(getEmojiButton(), View.GONE);
                }
                // Focus is requested before showKeyboard so the keyboard has a focused input view
                // to attach to.
                getInputView().requestFocus();
                AccountTracker.showKeyboard(getContext(), getInputView());
            }
        }
    }

    void resetSoftInputMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17578, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17578, new Class[0], Void.TYPE);
            return;
        }
        // Only after a switch from the emoji board to the keyboard, while the dialog is showing,
        // and with the two heights within 20 px, is the board cleanup rescheduled 200 ms out. For
        // example, 789 against 800 passes and 789 against 820 does not. Removing first keeps at
        // most one copy pending.
        if (state == 1 && previousState == 2 && isShowing() && Math.abs(keyboardHeight - savedKeyboardHeight) < 20) {
            handler.removeCallbacks(adjustRunnable);
            handler.postDelayed(adjustRunnable, 200);
        }
        Window window = getWindow();
        // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the mode is written only when it differs.
        if (window != null && window.getAttributes().softInputMode != 3) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17579, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17579, new Class[0], Void.TYPE);
            return;
        }
        // The keyboard is hidden while the window still exists, then the dialog is dismissed.
        // onTouchEvent also routes here.
        AccountTracker.hideKeyboard(getContext(), getWindow());
        dismiss();
    }
}
