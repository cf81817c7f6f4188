/*
 * A TextView subclass that keeps the full text in realText and, whenever it draws or changes size,
 * posts an EllipsisUpdater that may replace the shown text with a clipped prefix plus "…" and
 * appendText. maxLines, realText, appendText, ellipsized and ellipsisStatusListener are
 * package-private so that updater can read and write them directly. Taps are hit-tested against a
 * rectangle at the end of the last line, and a press inside it followed by a release fires the
 * append-text listener. Text set through setRealText keeps realText and the shown text equal until
 * the updater clips it.
 */
package com.bytedance.article.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文本超过最大行数时，用"…"加上附加文本替换最后一行被截断的部分，并支持点击附加文本。
 */
public class EllipsizeAppendTextView extends ClickableSpanTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 全文点击回调
     */
    public interface AppendTextClickListener {
        /**
         * 全文被点击
         * @param v 被点击view
         */
        void onAppendTextClick(View v);
    }

    /**
     * 是否被Ellipsized监听器
     */
    public interface EllipsisStatusListener {
        /**
         * 文本的Ellipsized状态被改变
         * @param v 状态发生改变的view
         * @param isEllipsized 是否被Ellipsized
         */
        void onEllipsisStatusChanged(EllipsizeAppendTextView v, boolean isEllipsized);
    }

    /**
     * Starts at MAX_VALUE, meaning no limit; the updater skips its check when this is not
     * positive.
     */
    int maxLines = Integer.MAX_VALUE;
    CharSequence realText; // 保存原始文本
    CharSequence appendText; // 要附加的文本
    boolean ellipsized; // 记录内容是否被ellipsize

    /** 附加文本所在的可点击区域*/
    private Rect ellipsisBounds;
    /** 全文外框是否被点击*/
    private boolean appendTouched;
    /** 全文点击回调*/
    private AppendTextClickListener appendTextClickListener;
    /** 是否被Ellipsized监听器*/
    EllipsisStatusListener ellipsisStatusListener;

    public EllipsizeAppendTextView(Context context) {
        super(context);
    }

    public EllipsizeAppendTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeAppendTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public EllipsizeAppendTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置文本内容
     * @param text 文本内容
     */
    public void setRealText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 689, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 689, new Class[]{CharSequence.class}, void.class);
            return;
        }
        // realText is stored before setText so the check posted after the next draw compares the
        // shown text against the new original.
        realText = text;
        setText(text);
    }

    /**
     * 设置最大行数，如果maxLines大于0，那么就将它赋值给EllipsizeAppendTextView内的maxLines，
     * 如果maxLines<=0,那么它就将MAX_VALUE赋值给EllipsizeAppendTextView内的maxLines。maxLines
     * 加上当前内容是否Ellipsized来确定是否设置"..."和全文。
     * @param maxLines 最大行数
     */
    @Override
    public void setMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{maxLines}, this, changeQuickRedirect, false, 690, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{maxLines}, this, changeQuickRedirect, false, 690, new Class[]{int.class}, void.class);
            return;
        }
        // The field gets MAX_VALUE for non-positive input, and super receives the same value.
        this.maxLines = maxLines > 0 ? maxLines : Integer.MAX_VALUE;
        super.setMaxLines(this.maxLines);
    }

    /** 获取原始文本内容*/
    public CharSequence getRealText() {
        return realText;
    }

    /** 设置要附加的文本内容*/
    public void setAppendText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 691, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 691, new Class[]{CharSequence.class}, void.class);
            return;
        }
        // Only a changed value triggers relayout and redraw, which in turn posts a new ellipsis
        // check; equal text, including null against null, does nothing.
        if (!TextUtils.equals(appendText, text)) {
            appendText = text;
            requestLayout();
            invalidate();
        }
    }

    /** 获取要附加的文本内容*/
    public CharSequence getAppendText() {
        return appendText;
    }

    /**
     * {@link #realText}为原始文本，显示的文本可能已被截断，绘制之后重新检查并更新省略状态。
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 693, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 693, new Class[]{Canvas.class}, void.class);
            return;
        }
        super.onDraw(canvas);
        // 每次绘制之后重新计算当前布局是否被Ellipsized
        scheduleEllipsisUpdate();
    }

    /** 同{@link #onDraw(Canvas)}*/
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 694, new Class[]{int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 694, new Class[]{int.class, int.class, int.class, int.class}, void.class);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化之后重新计算当前布局是否被Ellipsized
        scheduleEllipsisUpdate();
    }

    /**
     * 投递任务，检查是否超过{@link #maxLines}，超过则截断文本并添加"…"和附加文本
     */
    private void scheduleEllipsisUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], void.class);
            return;
        }
        // A new EllipsisUpdater is created per call, so several draws in a row queue several
        // checks, each reading the layout as it is when it runs.
        post(new EllipsisUpdater(this));
    }

    /**
     * 计算需要从start-end范围的末尾去掉多少个字符，才能腾出放下description的宽度
     * @param description 插入的字符串
     * @param start 行的开始位置
     * @param end 行的结束位置
     * @return 需要去掉的字符数
     */
    final int countAppendFitChars(String description, int start, int end) {
        if (PatchProxy.isSupport(new Object[]{description, start, end}, this, changeQuickRedirect, false, 696, new Class[]{String.class, int.class, int.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{description, start, end}, this, changeQuickRedirect, false, 696, new Class[]{String.class, int.class, int.class}, Integer.TYPE);
        }
        // Without a paint, the whole description length is reported, which the caller's Math.max
        // turns into a clip of exactly that many characters.
        if (getLayout().getPaint() == null) {
            return description.length();
        }

        float desiredWidth = Layout.getDesiredWidth(realText, start, end, getPaint());
        float descripWidth = Layout.getDesiredWidth(description, getPaint());

        float lineWidth = 0;
        int i = end;
        // Walks i back from end one character at a time, measuring the tail i..end, and stops once
        // the tail is at least as wide as description or i reaches start; e.g. 10px characters, a
        // 25px description and end 60 stop at i 57 and return 3.
        for (; lineWidth < descripWidth && i > start && --i >= 0 && i < realText.length(); ) {
            lineWidth = desiredWidth - Layout.getDesiredWidth(realText, start, i, getPaint()); // i-end之间的长度
        }
        return end - i;
    }

    /**
     * 有省略且设置了附加文本和点击回调时，按下时判断是否落在{@link #ellipsisBounds}内，
     * 抬起时回调点击监听器。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 697, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 697, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        boolean handle = false;
        // Without an ellipsis, append text or listener, the tap flag is cleared and the event goes
        // straight to the superclass.
        if (!ellipsized || TextUtils.isEmpty(appendText) || appendTextClickListener == null) {
            appendTouched = false;
        } else {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // Bounds are recomputed on every press, since the layout may have changed
                    // since the last one.
                    updateAppendBounds();
                    appendTouched = ellipsisBounds.contains(touchX, touchY);
                    break;
                case MotionEvent.ACTION_UP:
                    // appendTouched is not reset on release, so it stays set until the next press
                    // or until the guard above clears it.
                    if (appendTouched) {
                        appendTextClickListener.onAppendTextClick(EllipsizeAppendTextView.this);
                    }
                    break;
            }
        }

        // Short-circuit: while appendTouched is set, the superclass never sees the event, so its
        // own click and span handling are skipped for that gesture.
        if (appendTouched || super.onTouchEvent(event)) {
            handle = true;
        }
        return handle;
    }

    /** 在文本有ellipsized时，更新附加文本的可点击区域。*/
    private void updateAppendBounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 698, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 698, new Class[0], void.class);
            return;
        }
        // The rectangle is created before the early returns so onTouchEvent can always call
        // contains on it; if a return is taken it keeps its previous value, which starts empty.
        if (ellipsisBounds == null) {
            ellipsisBounds = new Rect();
        }
        Layout layout = getLayout();
        if (layout == null || appendText == null) {
            return;
        }
        Paint paint = layout.getPaint();
        if (paint == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        if (lineCount <= 0) {
            return;
        }
        // The box is right-aligned to the end of the last line and bottom-aligned to the content
        // bottom, at twice the text's height; e.g. trailing width 300, text 40x20, left padding
        // 16, height 600 and bottom padding 10 give left 276, top 550, right 316, bottom 590.
        int trailingWidth = (int) layout.getLineWidth(lineCount - 1);
        String appendStr = appendText.toString();
        paint.getTextBounds(appendStr, 0, appendStr.length(), ellipsisBounds);
        int textWidth = ellipsisBounds.width();
        int textHeight = ellipsisBounds.height() * 2;
        int left = trailingWidth - textWidth + getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();
        int top = bottom - textHeight;
        ellipsisBounds.set(left, top, left + textWidth, top + textHeight);
    }

    /** 设置点击全文回调监听器*/
    public void setOnAppendTextClickListener(AppendTextClickListener listener) {
        appendTextClickListener = listener;
    }

    /** 设置全文被Ellipsized监听器*/
    public void setOnEllipsisStatusChangedListener(EllipsisStatusListener listener) {
        ellipsisStatusListener = listener;
    }
}
