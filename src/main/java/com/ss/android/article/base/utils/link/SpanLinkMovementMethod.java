/*
 * Handles touches on a TextView so that TextClickSpan links show a pressed color while held. A
 * down event finds the span under the finger, marks it pressed and selects its text. Moving off
 * that span drops the press. Any other action, such as up or cancel, passes the event to the link
 * movement base class only if a press is still held; on an up event the base class clicks the link
 * under the finger. State is then cleared, and isHandled reports the outcome of the last release.
 */
package com.ss.android.article.base.utils.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MovementMethod for {@link TextClickSpan}
 */
public class SpanLinkMovementMethod extends LinkMovementMethod {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Span under the finger since the last down event; null when no span was hit or the finger
     * moved off it.
     */
    private TextClickSpan pressedSpan;
    /**
     * Whether the last gesture ended on the span it pressed, so that its release clicked the span.
     */
    private boolean handled;

    /**
     * Tracks the pressed span so that its pressed state and the selection are cleared
     * when the touch moves off the span or ends.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, patchRedirect, false, 16060, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, patchRedirect, false, 16060, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressedSpan = findTouchedSpan(widget, buffer, event);
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(true);
                // Selecting the span's range highlights it while it is held; the selection is
                // removed again on move-off or release.
                Selection.setSelection(buffer, buffer.getSpanStart(this.pressedSpan), buffer.getSpanEnd(this.pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TextClickSpan touchedSpan = findTouchedSpan(widget, buffer, event);
            // Moving onto other text or another span cancels the press for good: moving back onto
            // the first span does not restore it, because pressedSpan is null by then.
            if (this.pressedSpan != null && touchedSpan != this.pressedSpan) {
                this.pressedSpan.setPressed(false);
                this.pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Any action other than down or move ends the gesture; handled records whether a press
            // survived to this point.
            this.handled = this.pressedSpan != null;
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(false);
                // Only a surviving press reaches the base class, so releasing over a span the
                // finger slid onto never clicks it.
                super.onTouchEvent(widget, buffer, event);
            }
            this.pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Returns true for every action, so callers treat each event as consumed.
        return true;
    }

    public boolean isHandled() {
        return this.handled;
    }

    /**
     * Maps the touch point into layout coordinates by subtracting padding and adding scroll, then
     * finds the character offset on that line. Example: a touch at x=50 with 10 left padding and
     * scrollX 0 lands at layout x=40. Returns the first TextClickSpan covering that offset, or
     * null.
     */
    private TextClickSpan findTouchedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, patchRedirect, false, 16061, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, TextClickSpan.class)) {
            return (TextClickSpan) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, patchRedirect, false, 16061, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, TextClickSpan.class);
        }
        int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
        int y = ((int) event.getY()) - widget.getTotalPaddingTop();
        int x2 = x + widget.getScrollX();
        int y2 = y + widget.getScrollY();
        Layout layout = widget.getLayout();
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y2), x2);
        TextClickSpan[] link = buffer.getSpans(off, off, TextClickSpan.class);
        if (link.length > 0) {
            return link[0];
        }
        return null;
    }
}
