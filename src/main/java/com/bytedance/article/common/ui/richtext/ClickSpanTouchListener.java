/*
 * Tracks a press on a TextClickSpan inside a TextView and fires that span's click on release. On
 * ACTION_DOWN the touch point is mapped to a character offset, and the first ClickableSpan at that
 * offset is held as the pressed span and marked pressed. ACTION_CANCEL clears the pressed span,
 * and ACTION_UP clicks it, clears it and consumes the event. The pressed span is kept in a field
 * between events, so a DOWN has to come before the matching CANCEL or UP.
 */
package com.bytedance.article.common.ui.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.TextClickSpan;

/**
 * 点击事件监听
 */
public class ClickSpanTouchListener implements View.OnTouchListener {

    /**
     * When PatchProxy reports that this redirect supports onTouch, the call is forwarded there and
     * its result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Span pressed by the last ACTION_DOWN, or null after a cancel or a release.
     */
    private TextClickSpan pressedSpan = null;
    private TextView textView;

    public ClickSpanTouchListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{widget, event}, this, changeRedirect, false, 939, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{widget, event}, this, changeRedirect, false, 939, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        try {
            CharSequence text = ((TextView) widget).getText();
            // Wraps the text so getSpans works for any CharSequence; spans from Spanned text are
            // carried into the wrapper.
            Spannable sp = Spannable.Factory.getInstance().newSpannable(text);
            TextView tv = (TextView) widget;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {

                //根据触摸的位置确定文本的偏移量计算相对于布局左上角的X坐标，y坐标
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Subtracting the total padding and adding the scroll converts view coordinates
                // into layout coordinates, e.g. a tap at x=50 with 16px of left padding and no
                // scroll lands at layout x=34.
                x -= tv.getTotalPaddingLeft();
                y -= tv.getTotalPaddingTop();

                x += tv.getScrollX();
                y += tv.getScrollY();

                Layout layout = tv.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range at off returns the spans that cover that character. Only the
                // first one is used, and it is cast to TextClickSpan.
                ClickableSpan[] spans = sp.getSpans(off, off, ClickableSpan.class);

                if (spans != null && spans.length > 0) {
                    pressedSpan = (TextClickSpan) spans[0];
                    pressedSpan.setPressed(true);
                    widget.invalidate();
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                pressedSpan.setPressed(false);
                widget.invalidate();
                pressedSpan = null;
            } else if (action == MotionEvent.ACTION_UP) {
                // The click fires before the pressed state is cleared and a redraw is requested;
                // returning true consumes the release.
                pressedSpan.onClick(tv);
                pressedSpan.setPressed(false);
                widget.invalidate();
                pressedSpan = null;
                return true;
            }
        } catch (Exception e) {
            // Any exception thrown while handling the event yields false, so the touch is left
            // unconsumed.
            return false;
        }
        return false;
    }
}
