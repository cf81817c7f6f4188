/*
 * A TextView for rich content that folds long text behind a clickable suffix. setRichText stores
 * the content, layout state and line counts, lets ContentSetter rebuild them for linked content,
 * applies spans and emoji, then calls setText. setText cuts the text after the shown lines using
 * the stored StaticLayout and appends a suffix whose last two characters carry a TextClickSpan
 * routed to EllipsisClickHandler. When that cut cannot be made, setText falls back to the system's
 * end ellipsizing. onTouchEvent decides whether to claim a touch from span hits and from which
 * click listeners are set. RichImageSpans in the text are attached and detached along with the
 * window lifecycle and around each setText.
 */
package com.bytedance.article.common.ui.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bytedance.article.common.ui.RichImageSpan;
import com.bytedance.article.common.ui.richtext.spans.SpanDispatcher;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.PaddedImageSpan;
import com.ss.android.article.base.utils.TextLayoutUtils;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;
import com.ss.android.emoji.util.EmojiSpanUtils;

@SuppressLint("AppCompatCustomView")
public class TTRichTextView extends AppCompatTextView {

    /**
     * When PatchProxy reports that this redirect supports a method, each patched method forwards
     * the call there and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Label that findFoldSpan looks for at a line end; its length, 2, sets how many trailing
     * characters are compared.
     */
    private static final String FOLD_TEXT = "全文";
    /**
     * Line limit kept by this view itself; setText only truncates when it is positive, and
     * setMaxLines stores it without passing it to the superclass.
     */
    private int maxLines = 0;
    /**
     * originContent is the content as given or as rebuilt by ContentSetter; staticLayout and
     * contentLineCount describe its layout and drive truncation in setText.
     */
    CharSequence originContent;
    RichContent richContent;
    StaticLayout staticLayout;
    int contentLineCount;
    int defaultLines = 6;//折叠时默认展示行数

    private boolean spanEnabled;//是否处理富文本span
    private boolean plainEllipsis;//省略时使用普通省略号，不可点击
    /**
     * Passed to applySpanState to build the icon text it looks for; set from the state's start
     * offset when positive, else 2.
     */
    private int ellipsisLines;

    private boolean unusedFlag = false;

    private boolean hasClickListener = false;
    private boolean hasLongClickListener = false;

    /**
     * Set when a long press was handled, so the following ACTION_UP is swallowed and does not also
     * produce a click.
     */
    private boolean longPressed = false;

    /**
     * hasImageSpans means the current text holds RichImageSpans; imagesAttached means they were
     * last attached rather than detached.
     */
    private boolean hasImageSpans;
    private boolean imagesAttached;

    EllipsisClickListener ellipsisClickListener;
    private DealSpanListener dealSpanListener;

    /**
     * Layout from the last rich content; null when none was set or the state carried none.
     */
    public StaticLayout getmLayout() {
        return staticLayout;
    }

    public TTRichTextView(Context context) {
        this(context, null);
    }

    public TTRichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below KitKat a touch listener tracks pressed spans. It runs before onTouchEvent, and
        // when it consumes an ACTION_UP, onTouchEvent never sees that event.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.setOnTouchListener(new ClickSpanTouchListener(this));
        }
        // The movement method is set again after each setText.
        this.setMovementMethod(SpanLinkMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, 940, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, 940, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Lookup failures are swallowed, so the touch is then handled as if no span had been hit.
        TextClickSpan subSpan = null;
        try {
            if (getText() instanceof Spannable) {
                subSpan = findFoldSpan(this, (Spannable) getText(), event);
            }
        } catch (Exception e) {
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press on a span goes straight to the superclass, so the span can react even
                // when no click listener is set.
                if (subSpan != null) {
                    return super.onTouchEvent(event);
                }
                // With neither listener set, a press on plain text is not claimed, so this view
                // gets no further events of the gesture.
                if (!hasClickListener && !hasLongClickListener) {
                    return false;
                }
                // The superclass result is ignored and true is returned so that the rest of the
                // gesture reaches this view.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                // The release that follows a handled long press is consumed so it does not also
                // count as a click.
                if (longPressed) {
                    longPressed = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressed = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public boolean performLongClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 941, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 941, new Class[0], Boolean.TYPE);
        }
        final boolean handled = super.performLongClick();
        if (handled) {
            // Only a handled long press arms the swallowing of the next release; ACTION_CANCEL
            // disarms it.
            longPressed = true;
        }
        return handled;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeRedirect, false, 942, new Class[]{OnLongClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeRedirect, false, 942, new Class[]{OnLongClickListener.class}, Void.TYPE);
            return;
        }
        super.setOnLongClickListener(l);
        // Only records whether a non-null listener was last set; onTouchEvent reads the flag.
        hasLongClickListener = l != null;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeRedirect, false, 943, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeRedirect, false, 943, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        super.setOnClickListener(l);
        hasClickListener = l != null;
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(unit), new Float(size)}, this, changeRedirect, false, 944, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unit), new Float(size)}, this, changeRedirect, false, 944, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        float oldSize = this.getTextSize();
        super.setTextSize(unit, size);
        float newSize = this.getTextSize();
        // Emoji spans are rebuilt only when the pixel size actually changed. The rebuilt text goes
        // through this class's setText, so truncation runs again.
        if (oldSize != newSize) {
            // update ImageSpan with new size
            CharSequence text = EmojiSpanUtils.replaceEmojiSpans(this.getContext(), this.getText(), this.getTextSize(), true);
            setText(text);
        }
    }

    public void setRichContent(CharSequence content, RichContent richContent) {
        if (PatchProxy.isSupport(new Object[]{content, richContent}, this, changeRedirect, false, 945, new Class[]{CharSequence.class, RichContent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, richContent}, this, changeRedirect, false, 945, new Class[]{CharSequence.class, RichContent.class}, Void.TYPE);
        } else {
            // Requests an expanded state, which enables span handling, and a start offset of 2,
            // which becomes ellipsisLines.
            setRichText(content, richContent, new TextLayoutState().setExpanded(true).setStartOffset(2));
        }
    }

    public void setRichText(CharSequence content, RichContent richContent, TextLayoutState state) {
        if (PatchProxy.isSupport(new Object[]{content, richContent, state}, this, changeRedirect, false, 946, new Class[]{CharSequence.class, RichContent.class, TextLayoutState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, richContent, state}, this, changeRedirect, false, 946, new Class[]{CharSequence.class, RichContent.class, TextLayoutState.class}, Void.TYPE);
            return;
        }
        // Null or empty content returns early, keeping the previous text and state.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.originContent = content;
        this.richContent = richContent;
        // With a null state the layout is null, the line count is 0, spans and the plain ellipsis
        // are off, and defaultLines keeps its value.
        this.staticLayout = state != null ? state.getLayout() : null;
        this.contentLineCount = state != null ? state.getEndOffset() : 0;
        this.defaultLines = state != null && state.getPosition() > 0 ? state.getPosition() : defaultLines;
        this.spanEnabled = state != null && state.isExpanded();
        this.plainEllipsis = state != null && state.isSelectable();
        // Without rich content only emoji replacement is applied; ellipsisLines keeps its previous
        // value.
        if (richContent == null) {
            CharSequence text = EmojiSpanUtils.replaceEmojiSpans(this.getContext(), this.originContent, this.getTextSize(), true);
            setText(text);
        } else {
            this.ellipsisLines = state != null && state.getStartOffset() > 0 ? state.getStartOffset() : 2;
            boolean hasLink = false;
            if (richContent != null && richContent.links != null) {
                for (Link link : richContent.links) {
                    if (link != null && link.type == 3) {
                        hasLink = true;
                        break;
                    }
                }
            }
            // Only a link of type 3 calls ContentSetter, which replaces originContent, layout,
            // line count and defaultLines set above. Because it runs before originContent is
            // wrapped below, spans and emoji are applied to the rebuilt text.
            if (hasLink && contentSetter != null) {
                contentSetter.onRichContentReady(content, richContent, state);
            }
            SpannableString spannable = SpannableString.valueOf(originContent);
            // SpanDispatcher spans and the DealSpanListener callback run only when spanEnabled.
            // The listener sees the spannable before emoji replacement.
            if (spanEnabled) {
                SpanDispatcher.getInstance().applySpans(spannable, richContent, state == null ? null : state.getSpanInfo());
            }
            if (spanEnabled && dealSpanListener != null) {
                this.dealSpanListener.onSpanDealt(spannable);
            }
            CharSequence text = EmojiSpanUtils.replaceEmojiSpans(this.getContext(), spannable, this.getTextSize(), true);
            setText(text);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeRedirect, false, 947, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeRedirect, false, 947, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE);
            return;
        }

        // Records whether images were attached before this call. New images are re-attached only
        // in that case, so text set while detached stays detached.
        boolean archived = imagesAttached;
        // Old image spans are detached and released before the new text replaces them.
        if (hasImageSpans && archived) {
            detachImages();
            hasImageSpans = false;
        }
        if (text instanceof Spanned) {
            // Only Spanned text is scanned for RichImageSpans.
            hasImageSpans = ((Spanned) text).getSpans(0, text.length(), RichImageSpan.class).length > 0;
        }

        try {
            //prepare paddings
            applySpanState(text, this.ellipsisLines);
            //截断，添加代替省略号
            if (this.contentLineCount > this.maxLines && this.staticLayout != null && this.maxLines > 0) {
                // The shown line count is the smaller of maxLines and defaultLines, e.g. maxLines
                // 8 and defaultLines 6 cut after line index 5.
                int maxLines = this.maxLines > this.defaultLines ? this.defaultLines : this.maxLines;
                int endLineEnd = this.staticLayout.getLineEnd(maxLines - 1);
                int endLineStart = this.staticLayout.getLineStart(maxLines - 1);
                int originLength = text.length();
                String suffix = this.plainEllipsis ? "..." : getContext().getString(R.string.u11_ellipsize_text);
                // The cut must fall inside the text and leave room for the suffix; otherwise
                // control drops to the system fallback below.
                if (endLineEnd < originLength && endLineEnd - suffix.length() > 0 && endLineStart >= 0) {
                    int delta = TextLayoutUtils.getTrimLength(this.getPaint(), suffix, text, endLineStart,
                            endLineEnd, staticLayout.getWidth(), 2.0f);
                    // Keeps text up to the line end minus delta minus 1, clamped to the text
                    // length, e.g. a line end of 120 with delta 5 keeps 114 characters before the
                    // suffix.
                    int endOfLastLine = endLineEnd - delta - 1;
                    if (endOfLastLine < 0) {
                        endOfLastLine = 0;
                    } else if (endOfLastLine > text.length()) {
                        endOfLastLine = text.length();
                    }
                    CharSequence content = text.subSequence(0, endOfLastLine);
                    SpannableStringBuilder ellipsizeText = new SpannableStringBuilder(content);
                    ellipsizeText.append(suffix);
                    if (!this.plainEllipsis) {
                        // Only the last two characters of the suffix are clickable; their click
                        // goes through ellipsisHandler.
                        ellipsizeText.setSpan(new TextClickSpan("", this.ellipsisHandler, this.getResources().getColor(R.color.ssxinzi5), this.getResources().getColor(R.color.ssxinzi5_press)), ellipsizeText.length() - 2, ellipsizeText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // The truncated text goes straight to the superclass, skipping the system
                    // maxLines and ellipsize fallback.
                    super.setText(ellipsizeText, BufferType.SPANNABLE);
                    if (hasImageSpans && archived) {
                        attachImages();
                    }
                    this.setMovementMethod(SpanLinkMovementMethod.getInstance());
                    return;
                }
            }
        } catch (Exception e) {

        }
        //失败情况,退化为系统的末尾省略
        if (!TextUtils.isEmpty(text) && this.maxLines > 0) {
            this.setEllipsize(TextUtils.TruncateAt.END);
            super.setMaxLines(this.maxLines);
        }
        super.setText(text, type);

        if (hasImageSpans && archived) {
            attachImages();
        }
        this.setMovementMethod(SpanLinkMovementMethod.getInstance());
    }

    /**
     * For each stored line that begins with the link icon text built from ellipsisLines, sets the
     * left padding of that line's first PaddedImageSpan to 0. The padding change mutates the span
     * object itself.
     */
    private void applySpanState(CharSequence text, int ellipsisLines) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(ellipsisLines)}, this, changeRedirect, false, 948, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(ellipsisLines)}, this, changeRedirect, false, 948, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Null text does nothing, and neither does empty text when a layout exists.
        if (text == null || (text.length() <= 0 && staticLayout != null)) {
            return;
        }
        try {
            SpannableString spannableString = SpannableString.valueOf(text);
            String keyword = ContentRichSpanUtils.createLinkIcon("", ellipsisLines).toString();
            // Iterates contentLineCount lines of staticLayout; any exception, such as a null
            // layout with a positive count, is swallowed.
            for (int i = 0; i < this.contentLineCount; i++) {
                int lineStart = this.staticLayout.getLineStart(i);
                int lineEnd = this.staticLayout.getLineEnd(i);
                int size = text.length();
                // A line that reaches the end of the text is skipped, because lineEnd must be
                // below the length, e.g. with 100 characters a line spanning 90..100 is not
                // checked.
                if (lineStart < size && lineEnd < size && lineStart < lineEnd) {
                    String lineString = text.toString().substring(lineStart, lineEnd);
                    if (lineString.indexOf(keyword) == 0) {
                        PaddedImageSpan[] imageSpans = spannableString.getSpans(lineStart, lineEnd, PaddedImageSpan.class);
                        if (imageSpans != null && imageSpans.length > 0) {
                            imageSpans[0].setLeftPadding(0);
                            spannableString.setSpan(imageSpans, lineStart, lineStart + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // 查找触摸位置的点击span，行尾的“全文”优先
    private TextClickSpan findFoldSpan(TextView tv, Spannable buffer, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{tv, buffer, event}, this, changeRedirect, false, 949, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, TextClickSpan.class)) {
            return (TextClickSpan) PatchProxy.accessDispatch(new Object[]{tv, buffer, event}, this, changeRedirect, false, 949, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, TextClickSpan.class);
        }
        TextClickSpan subSpan = null;
        if (buffer != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();
            x += tv.getScrollX();
            y += tv.getScrollY();
            Layout layout = tv.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                int startOffset = layout.getLineStart(line);
                int endOffset = layout.getLineEnd(line);
                // A touch on the last character of a line, or at its end, returns the span there
                // if the line ends with the label, e.g. a line spanning 10..30 touched at 29 or 30
                // compares characters 28..30.
                if (endOffset > FOLD_TEXT.length()) {
                    if (off == endOffset - 1 || off == endOffset) {
                        CharSequence lastWords = buffer.subSequence(endOffset - FOLD_TEXT.length(), endOffset);
                        if (!TextUtils.isEmpty(lastWords) && FOLD_TEXT.equals(lastWords.toString())) {
                            TextClickSpan[] physicalSpans = buffer.getSpans(off, off, TextClickSpan.class);
                            if (physicalSpans.length > 0) {
                                return physicalSpans[0];
                            }
                        }
                    }
                }
                // Otherwise only offsets before the line's last character are looked up, e.g. a
                // line spanning 10..30 checks offsets 10 to 28.
                if (off >= startOffset && off < endOffset - 1) {
                    TextClickSpan[] link = buffer.getSpans(off, off, TextClickSpan.class);
                    subSpan = link.length > 0 ? link[0] : null;
                }

            }
        }
        return subSpan;
    }


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 950, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 950, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Images are attached when the view is attached to a window or finishes a temporary
        // detach, and detached on the opposite events.
        attachImages();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 951, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 951, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        detachImages();
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 952, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 952, new Class[0], Void.TYPE);
            return;
        }
        super.onStartTemporaryDetach();
        detachImages();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 953, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 953, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishTemporaryDetach();
        attachImages();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeRedirect, false, 954, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeRedirect, false, 954, new Class[]{Drawable.class}, Void.TYPE);
        } else if (hasImageSpans) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        if (PatchProxy.isSupport(new Object[]{who}, this, changeRedirect, false, 955, new Class[]{Drawable.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{who}, this, changeRedirect, false, 955, new Class[]{Drawable.class}, Boolean.TYPE);
        }
        // Besides the default drawables, accepts a ForwardingDrawable whose current drawable is animated, but only
        // while the text has image spans.
        return super.verifyDrawable(who)
                || (hasImageSpans && who instanceof ForwardingDrawable && who.getCurrent() instanceof android.graphics.drawable.Animatable);
    }

    /**
     * Attaches each RichImageSpan in the current text to this view and marks the images attached;
     * with no image spans it only sets the flag.
     */
    final void attachImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 956, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 956, new Class[0], Void.TYPE);
            return;
        }
        RichImageSpan[] images = getImages();
        for (RichImageSpan image : images) {
            image.attach(this);
        }
        imagesAttached = true;
    }

    private RichImageSpan[] getImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 957, new Class[0], RichImageSpan[].class)) {
            return (RichImageSpan[]) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 957, new Class[0], RichImageSpan[].class);
        }
        // Returns an empty array unless image spans were found and the text is not empty; the cast
        // relies on hasImageSpans being set only for Spanned text.
        return hasImageSpans && length() > 0
                ? ((Spanned) getText()).getSpans(0, length(), RichImageSpan.class)
                : new RichImageSpan[0];
    }

    final void detachImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 958, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 958, new Class[0], Void.TYPE);
            return;
        }
        RichImageSpan[] images = getImages();
        for (RichImageSpan image : images) {
            Drawable drawable = image.getDrawable();
            if (drawable != null) {
                // Unscheduling before release drops any callbacks this drawable has queued on the
                // view.
                unscheduleDrawable(drawable);
            }
            image.release();
        }
        imagesAttached = false;
    }

    /**
     * Set maxLines as -1 means TTRichTextView will not truncate itself.
     */
    @Override
    public void setMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLines)}, this, changeRedirect, false, 959, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxLines)}, this, changeRedirect, false, 959, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The limit is used by the next setText; text that is already set is relaid and redrawn
        // but not cut again.
        this.maxLines = maxLines;

        requestLayout();
        invalidate();
    }


    public void setDefaultLines(int defaultLines) {
        // Only values from 1 to maxLines are accepted, so setMaxLines must come first, e.g. with
        // maxLines 0 every value is ignored.
        if (defaultLines <= this.maxLines && defaultLines > 0) {
            this.defaultLines = defaultLines;
        }
    }


    public void setOnEllipsisTextClickListener(EllipsisClickListener listener) {
        this.ellipsisClickListener = listener;
    }

    public CharSequence getOriginContent() {
        return originContent;
    }

    public interface EllipsisClickListener {
        void onEllipsisClick();
    }

    public interface rtContentSetter {
        /**
         * Called from setRichText with the raw content, before spans and emoji are applied.
         */
        void onRichContentReady(CharSequence origin, RichContent richContent, TextLayoutState state);

    }

    /**
     * Ellipsis span clicks reach ellipsisClickListener through this handler; contentSetter fills
     * layout state for content with type-3 links.
     */
    private TextClickSpan.SpanClickListener ellipsisHandler = new EllipsisClickHandler(this);
    private rtContentSetter contentSetter = new ContentSetter(this);

    public void setDealSpanListener(DealSpanListener dealSpanListener) {
        this.dealSpanListener = dealSpanListener;
    }

    public interface DealSpanListener {
        /**
         * Receives the spannable after SpanDispatcher has run and before emoji replacement; called
         * only when spans are enabled.
         */
        void onSpanDealt(SpannableString spannable);
    }
}
