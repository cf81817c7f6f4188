/*
 * A TextView that handles taps on ClickableSpans itself: onTouchEvent maps a down or up touch to a
 * character offset through the layout, selects the span's range on down and calls its onClick on
 * up. Touches that miss every span clear the selection, and a touch is consumed only when it hits
 * a span.
 */
package com.bytedance.article.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClickableSpanTextView extends TextView {
    /**
     * Passed to PatchProxy in onTouchEvent; when isSupport returns true, the dispatched result
     * replaces the method's own handling.
     */
    public static ChangeQuickRedirect patchRedirect;

    public ClickableSpanTextView(Context context) {
        super(context);
    }

    public ClickableSpanTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClickableSpanTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(value=21)
    public ClickableSpanTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 756, new Class[]{MotionEvent.class}, Boolean.TYPE)) ){
            return ((Boolean)PatchProxy.accessDispatch(new Object[] { event }, this, patchRedirect, false, 756, new Class[] { MotionEvent.class }, Boolean.TYPE)).booleanValue();
      }
        MovementMethod movementMethod = getMovementMethod();
        // In editor mode with no movement method this gate passes but the inner check fails, so
        // false is returned; the movement method must exist, yet it is never called.
        if (((movementMethod != null) || (onCheckIsTextEditor())) && (isEnabled()) && ((getText() instanceof Spannable)) && (getLayout() != null)) {

            Spannable spannable = (Spannable) getText();
            if (movementMethod != null) {

                int action = event.getAction();
                // 1 and 0 are MotionEvent ACTION_UP and ACTION_DOWN; moves and cancels return
                // false without changing the selection.
                if ((action == 1) || (action == 0)) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    // View coordinates become layout coordinates by removing the total padding and
                    // adding the scroll; e.g. x 50, left padding 10 and scrollX 5 give 45.
                    int contentX = x - getTotalPaddingLeft();
                    int contentY = y - getTotalPaddingTop();
                    int scrolledX = contentX + getScrollX();
                    int scrolledY = contentY + getScrollY();
                    Layout layout = getLayout();
                    int line = layout.getLineForVertical(scrolledY);
                    int offset = layout.getOffsetForHorizontal(line, scrolledX);
                    // A zero-length query returns spans covering the offset, including ones that
                    // start or end there; when several match, only spans[0] is used.
                    ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
                    if (spans.length != 0) {

                        if (action == 1) {
                            spans[0].onClick(this);

                        } else if (action == 0) {
                            Selection.setSelection(spannable, spannable.getSpanStart(spans[0]), spannable.getSpanEnd(spans[0]));
                        }
                        return true;
                    }
                    Selection.removeSelection(spannable);

                }
            }
        }
        // super.onTouchEvent is never called, so the view's ordinary click and long-click handling
        // does not run from touches here.
        return false;
    }
}
