/*
 * A clickable span for a user name or comment inside an update's comment text, paired with a
 * movement method that drives it from touches. SpanLinkMovement tracks one pressed span per
 * gesture. On ACTION_DOWN it looks up the span under the finger and paints a background highlight
 * over it. Sliding off that span cancels the press. Releasing while still pressed hands the event
 * to LinkMovementMethod, which runs the span's onClick. onClick then calls one of three
 * ActionListener callbacks, chosen by the action field, through a weak reference to the listener.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;

public class CommentUserSpan extends ClickableSpan {

    /**
     * Callbacks invoked from onClick: onUserClick for action 0, onCommentReply for action 1 and
     * onCommentItemClick for action 2.
     */
    public interface ActionListener {
        void onUserClick(FeedUser user, int position);

        void onCommentReply(long commentId, FeedUser replyToUser, UpdateComment comment);

        void onCommentItemClick(long commentId);
    }

    /**
     * Only spans of spanClass are matched, so other spans in the same text are ignored when
     * finding the touched span.
     */
    public static class SpanLinkMovement<T extends ClickableSpan> extends LinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int highlightColor;
        /**
         * Span hit by the last ACTION_DOWN; it is set back to null once the finger leaves it or
         * the gesture ends.
         */
        private T pressedSpan;
        /**
         * The single BackgroundColorSpan currently attached to the buffer, or null; an old one is
         * removed before a new one is added.
         */
        private Object highlightSpan;
        /**
         * Set only on ACTION_DOWN and returned for every later event of the same gesture.
         */
        private boolean handled;
        private Class<T> spanClass;

        public SpanLinkMovement(int highlightColor, Class<T> spanClass) {
            this.highlightColor = highlightColor;
            this.spanClass = spanClass;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                MotionEvent event) {
            // When a Robust hot patch is installed for this method, PatchProxy runs the patch and
            // its result is returned instead.
            if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 14173, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 14173, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE);
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    // A highlight left from an earlier gesture is removed first, so the buffer
                    // never holds two highlights.
                    if (null != highlightSpan) {
                        buffer.removeSpan(highlightSpan);
                    }
                    highlightSpan = new BackgroundColorSpan(highlightColor);
                    // The highlight and the selection cover exactly the pressed span's
                    // start-to-end range.
                    buffer.setSpan(highlightSpan, buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan));
                    handled = true;
                } else {
                    handled = false;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // The spans are compared by reference. Once the finger is over another span or
                // over plain text, the press is dropped, so the later release triggers no click.
                ClickableSpan span = findSpan(widget, buffer, event);
                if (pressedSpan != null && span != pressedSpan) {
                    if (null != highlightSpan) {
                        buffer.removeSpan(highlightSpan);
                        highlightSpan = null;
                    }
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // Covers ACTION_UP, ACTION_CANCEL and every other action. Only a press still alive
                // is forwarded to super, which calls onClick on the span under the finger for
                // ACTION_UP.
                if (pressedSpan != null) {
                    if (null != highlightSpan) {
                        buffer.removeSpan(highlightSpan);
                        highlightSpan = null;
                    }
                    super.onTouchEvent(widget, buffer, event);
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            // If ACTION_DOWN missed every span, the whole gesture reports false so the view or its
            // parent can handle it.
            return handled;
        }

        /**
         * Lets callers ask whether the current gesture started on a span.
         */
        public boolean isHandled() {
            return handled;
        }

        private T findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 14174, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 14174, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class);
            }
            // Converts view coordinates to layout coordinates: for example, a touch at x=50 with
            // 20 px total left padding and scroll 0 becomes x=30.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal gives the character offset nearest to x on that line.
            int off = layout.getOffsetForHorizontal(line, x);

            // Find the ClickableSpan that lies under the touched area
            final T[] spans = buffer.getSpans(off, off, spanClass);
            T touchedSpan = null;
            // When several spans overlap the offset, the first one returned wins; with none, the
            // result is null.
            if (spans.length > 0) {
                touchedSpan = spans[0];
            }
            return touchedSpan;
        }

    }

    private FeedUser user;
    private long commentId;
    private UpdateComment comment; //only for reply
    /**
     * Besides choosing the callback in onClick, the value 1 also makes updateDrawState keep the
     * paint's existing color.
     */
    private int action = 0; // 0-user name 1-reply 2-comment item click, default 0

    private final WeakReference<ActionListener> listenerRef;
    private int position;
    private int textColor;
    private int pressedColor;

    /**
     * Colors are resolved once from the day or night resource here, so a span keeps the theme it
     * was built with. position is passed on to onUserClick.
     */
    public CommentUserSpan(Context context, ActionListener listener, FeedUser user, boolean night, int position) {
        this.user = user;
        textColor = context.getResources().getColor(
                ThemeResources.passThroughResId(R.color.update_comment_user_text, night));
        pressedColor = context.getResources().getColor(ThemeResources.passThroughResId(R.color.bg_update_user_name_pressed, night));
        this.listenerRef = new WeakReference<>(listener);
        this.position = position;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (PatchProxy.isSupport(new Object[]{tp}, this, changeQuickRedirect, false, 14171, new Class[]{TextPaint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tp}, this, changeQuickRedirect, false, 14171, new Class[]{TextPaint.class}, Void.TYPE);
            return;
        }
        // The parent updateDrawState is not called, so for action 1 the text keeps the paint color
        // it already has. The underline is always turned off.
        if (action != 1) {
            tp.setColor(textColor);
        }
        tp.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 14172, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, 14172, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // If the listener has been garbage-collected, the click does nothing; action values other
        // than 0, 1 and 2 are also ignored.
        ActionListener listener = listenerRef.get();
        if (listener != null) {
            switch (action) {
                case 0:
                    listener.onUserClick(user, position);
                    break;
                case 1:
                    listener.onCommentReply(commentId, user, comment);
                    break;
                case 2:
                    listener.onCommentItemClick(commentId);
                    break;
                default:
                    break;
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
