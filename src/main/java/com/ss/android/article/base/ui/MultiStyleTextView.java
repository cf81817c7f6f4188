/*
 * Custom View that draws a text string followed by a suffix label, using a separate paint for
 * each, and breaks the text into lines against the measured width, cutting the last allowed line
 * short with "...". setTextWithSuffix stores the strings and marks state dirty. onMeasure then
 * fixes maxWidth and calls getLineCount, which decides whether the suffix fits after the text or
 * needs its own line; for long text it fills lines through splitLines. onDraw reads the same
 * cached count, lines and suffixOnNewLine flag, so a measure pass must precede drawing for the two
 * to agree. The suffix itself is drawn only for ellipsized text, and touches hitting touchRect
 * toggle a pressed highlight behind it.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.ArrayList;

public class MultiStyleTextView extends View {
    /**
     * Hot-patch hook read by every PatchProxy guard in this class; when a patch is registered for
     * a method's id, the guard forwards the call and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Resources resources;
    /**
     * Horizontal gap in px between the end of the text and the suffix, also counted when deciding
     * whether the suffix fits on the same line.
     */
    int padding;
    /**
     * Space in px above the first line and below the last; onMeasure counts it twice.
     */
    int verticalPadding;
    /**
     * Gap in px between consecutive lines; initPaints sets it to 4dp.
     */
    int lineSpacing;
    String text;
    String suffix = "全文";
    Paint contentPaint;
    Paint suffixPaint;
    Paint suffixPressedPaint;
    Paint.FontMetrics contentFontMetrics;
    Paint.FontMetrics suffixFontMetrics;
    /**
     * Ascent-to-descent height of one content line, recomputed whenever the content text size
     * changes.
     */
    float contentLineHeight;
    float suffixLineHeight;
    /**
     * Result of the last getLineCount computation; -1 until the first one, and reused only while
     * positive and dirty is false.
     */
    int cachedLineCount = -1;
    /**
     * Set by setTextWithSuffix and cleared by getLineCount; while true the line count is
     * recomputed and drawSuffixBackground rebuilds its rectangles.
     */
    boolean dirty = false;
    /**
     * True once splitLines has cut the text at maxLines; it adds the suffix row in onMeasure and
     * is the only case in which drawSuffix draws.
     */
    boolean ellipsized = false;
    /**
     * Whether the suffix goes on its own row below the text, as decided by getLineCount.
     */
    private boolean suffixOnNewLine = false;
    DisplayMetrics displayMetrics;
    /**
     * Width in px used for line breaking, taken from the last onMeasure pass; 0 before the first
     * measure, which makes getLineCount return 0.
     */
    int maxWidth;
    /**
     * Text cut into lines by splitLines; onDraw reads it only when the count is above one.
     */
    ArrayList<String> lines;
    private boolean alignRight = false;
    /**
     * Highlight box behind the suffix, 5px larger on each side than the suffix text box.
     */
    private Rect suffixBgRect;
    /**
     * Hit area for suffix touches, 15px larger on each side; null until drawSuffixBackground has
     * run with a pressed paint set.
     */
    private Rect touchRect;
    private boolean pressed = false;
    /**
     * Line cap used by splitLines; Integer.MAX_VALUE means no cap.
     */
    private int maxLines = Integer.MAX_VALUE;

    public MultiStyleTextView(Context context) {
        super(context);
        initPaints();
    }

    public MultiStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MultiStyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Builds both paints at 17sp with anti-aliasing and left alignment, caches their font metrics
     * and line heights, and creates the empty lines list; each constructor calls it, so the paints
     * exist before any setter runs.
     */
    public void initPaints() {
        // Patch guard: if a patch is registered for this id, it runs instead of the body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15562, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15562, new Class[0], Void.TYPE);
            return;
        }
        setClickable(true);
        this.resources = getResources();
        this.displayMetrics = this.resources.getDisplayMetrics();
        this.lineSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, this.resources.getDisplayMetrics());
        int contentColor = this.resources.getColor(R.color.ssxinzi1);
        int suffixColor = this.resources.getColor(R.color.ssxinzi5);
        float contentSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17.0f, this.resources.getDisplayMetrics());
        float suffixSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17.0f, this.resources.getDisplayMetrics());
        this.contentPaint = new Paint();
        this.contentPaint.setAntiAlias(true);
        this.contentPaint.setTextAlign(Paint.Align.LEFT);
        this.contentPaint.setColor(contentColor);
        this.contentPaint.setTextSize(contentSize);
        this.suffixPaint = new Paint();
        this.suffixPaint.setAntiAlias(true);
        this.suffixPaint.setTextAlign(Paint.Align.LEFT);
        this.suffixPaint.setColor(suffixColor);
        this.suffixPaint.setTextSize(suffixSize);
        this.contentFontMetrics = this.contentPaint.getFontMetrics();
        this.suffixFontMetrics = this.suffixPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full glyph height, e.g. ascent -16
        // and descent 4 give 20.
        this.contentLineHeight = this.contentFontMetrics.descent - this.contentFontMetrics.ascent;
        this.suffixLineHeight = this.suffixFontMetrics.descent - this.suffixFontMetrics.ascent;
        this.lines = new ArrayList<>();
    }

    /**
     * Non-positive values are ignored. A valid value also zeroes padding and requests layout and
     * redraw; dirty is not set here, so a cached line count stays in use until the text is set
     * again.
     */
    public void setMaxLines(int maxLines) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(maxLines)}, this, changeQuickRedirect, false, 15563, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(maxLines)}, this, changeQuickRedirect, false, 15563, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (maxLines > 0) {
            this.maxLines = maxLines;
            this.padding = 0;
            invalidate();
            requestLayout();
        }
    }

    /**
     * Resolves a colour resource and creates the pressed paint on first use; until this is called
     * drawSuffixBackground does nothing, so there is neither highlight nor touch area. A failed
     * lookup is printed and leaves any earlier paint as it was.
     */
    public void setSuffixPressedBgColor(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, 15564, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, 15564, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            int color = this.resources.getColor(colorResId);
            if (this.suffixPressedPaint == null) {
                this.suffixPressedPaint = new Paint();
                this.suffixPressedPaint.setAntiAlias(true);
            }
            this.suffixPressedPaint.setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setAlignRight(boolean right) {
        this.alignRight = right;
    }

    /**
     * Converts the value with the DIP unit and truncates it to whole px, then refreshes the
     * content metrics and line height used when measuring and drawing; no layout, redraw or dirty
     * flag is triggered here.
     */
    public void setContentTextSize(float sp) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(sp)}, this, changeQuickRedirect, false, 15565, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(sp)}, this, changeQuickRedirect, false, 15565, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        float size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, this.displayMetrics);
        this.contentPaint.setTextSize(size);
        this.contentFontMetrics = this.contentPaint.getFontMetrics();
        this.contentLineHeight = this.contentFontMetrics.descent - this.contentFontMetrics.ascent;
    }

    public void setContentTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 15566, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 15566, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.contentPaint.setColor(color);
        }
    }

    public void setSuffixTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 15567, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 15567, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.suffixPaint.setColor(color);
        }
    }

    public void setContentTypeface(Typeface typeface) {
        if (PatchProxy.isSupport(new Object[]{typeface}, this, changeQuickRedirect, false, 15568, new Class[]{Typeface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{typeface}, this, changeQuickRedirect, false, 15568, new Class[]{Typeface.class}, Void.TYPE);
        } else {
            this.contentPaint.setTypeface(typeface);
        }
    }

    /**
     * Same conversion as the content size, applied to the suffix paint, its metrics and its line
     * height.
     */
    public void setSuffixTextSize(float sp) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(sp)}, this, changeQuickRedirect, false, 15569, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(sp)}, this, changeQuickRedirect, false, 15569, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        float size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, this.displayMetrics);
        this.suffixPaint.setTextSize(size);
        this.suffixFontMetrics = this.suffixPaint.getFontMetrics();
        this.suffixLineHeight = this.suffixFontMetrics.descent - this.suffixFontMetrics.ascent;
    }

    public void setMultiLineVerticalPadding(int px) {
        this.verticalPadding = px;
    }

    /**
     * Null or empty text is returned as an empty string.
     */
    public String getText() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15570, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15570, new Class[0], String.class) : StringUtils.isEmpty(this.text) ? "" : this.text;
    }

    public void setLineSpacing(int px) {
        this.lineSpacing = px;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 15571, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 15571, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        int action = event.getActionMasked();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // A touch counts as a hit only inside touchRect, which exists only after
        // drawSuffixBackground has built it.
        boolean hit = this.touchRect != null && this.touchRect.contains(touchX, touchY);
        switch (action) {
            // ACTION_UP (1) and ACTION_CANCEL (3) always release the highlight, even inside the
            // rect.
            case 1:
            case 3:
                hit = false;
                break;
            default:
                break;
        }
        // Redraws only when the pressed state flips, so moves within the same region do not
        // invalidate.
        if (this.pressed != hit) {
            this.pressed = hit;
            invalidate();
        }
        // The event is never consumed; the touch only drives the suffix highlight
        return false;
    }

    /**
     * Width is always the spec size, forced to EXACTLY, unless it exceeds the shorter screen side
     * and a width was already recorded; then the previous maxWidth is kept. For example, spec 2000
     * on a 1080x1920 screen with maxWidth 1000 measures at 1000.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 15572, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 15572, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int newWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (newWidth > getScreenWidth() && this.maxWidth > 0) {
            newWidth = this.maxWidth;
        }
        this.maxWidth = newWidth;
        // Empty text leaves the parent's height spec untouched.
        if (!TextUtils.isEmpty(this.text)) {
            int height = 0;
            // getLineCount breaks the text against this pass's width (maxWidth, set above)
            int lineCount = getLineCount();
            // Height sums the line heights, verticalPadding on both sides and the gaps between
            // lines, and adds 0.999 to round up. Ellipsized text with the suffix on its own row
            // adds one more gap and a suffix line. Example: 3 lines of 20px with 4px spacing and
            // no padding give 60 + 8 = 68, or 60 + 12 + 20 = 92 with the suffix row. A suffix row
            // on text that is not ellipsized gets no height, since drawSuffix would not draw it.
            if (this.suffixOnNewLine && this.ellipsized) {
                height = (int) ((lineCount * this.contentLineHeight) + (this.verticalPadding * 2) + (this.lineSpacing * lineCount) + this.suffixLineHeight + 0.999f);
            } else {
                height = (int) ((lineCount * this.contentLineHeight) + (this.verticalPadding * 2) + (this.lineSpacing * (lineCount - 1)) + 0.999f);
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * Uses the default suffix.
     */
    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 15573, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 15573, new Class[]{String.class}, Void.TYPE);
        } else {
            setTextWithSuffix(text, "全文");
        }
    }

    /**
     * Stores both strings, marks state dirty, clears the ellipsis flag and the cached suffix box,
     * and requests a new measure and draw; the line breaking itself happens later, in
     * getLineCount.
     */
    public void setTextWithSuffix(String contentText, String moreText) {
        if (PatchProxy.isSupport(new Object[]{contentText, moreText}, this, changeQuickRedirect, false, 15574, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentText, moreText}, this, changeQuickRedirect, false, 15574, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.text = contentText;
            this.suffix = moreText;
            this.dirty = true;
            this.ellipsized = false;
            this.suffixBgRect = null;
            if (this.maxLines <= 0) {
                setMaxLines(this.maxLines);
            }
            // Without a suffix, the gap before it is dropped.
            if (TextUtils.isEmpty(moreText)) {
                this.padding = 0;
            }
            invalidate();
            requestLayout();
        }
    }

    /**
     * Turns a null text or suffix into an empty string, so measureText and breakText receive a
     * string.
     */
    public void normalizeStrings() {
        this.text = this.text == null ? "" : this.text;
        this.suffix = this.suffix == null ? "" : this.suffix;
    }

    /**
     * Returns the shorter screen side, which is the portrait width in either orientation.
     */
    public int getScreenWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15575, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15575, new Class[0], Integer.TYPE)).intValue();
        }
        int w = ViewUtils.getScreenWidth(getContext());
        int h = ViewUtils.getScreenHeight(getContext());
        return w >= h ? h : w;
    }

    private void splitLines() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15576, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15576, new Class[0], Void.TYPE);
            return;
        }
        int accroachWidth = this.maxWidth;
        String remaining = this.text;
        // Cleared on each call, so lines holds only the current split.
        this.lines.clear();
        int lineIndex = 0;
        while (true) {
            int breakPoint = this.contentPaint.breakText(remaining, 0, remaining.length(), true, accroachWidth, null);
            lineIndex++;
            if (breakPoint == remaining.length()) {
                this.lines.add(remaining);
                return;
            }
            if (lineIndex == this.maxLines) {
                // Last allowed line: leave room for "..." plus the suffix
                String suffixText = "..." + (TextUtils.isEmpty(this.suffix) ? "全文" : this.suffix);
                int accurateBreakPoint = this.contentPaint.breakText(remaining, 0, remaining.length(), true, accroachWidth - ((int) this.suffixPaint.measureText(suffixText)), null);
                this.lines.add(remaining.substring(0, accurateBreakPoint) + "...");
                this.ellipsized = true;
                return;
            } else {
                // The clamp keeps substring inside the remaining text.
                int length = breakPoint > remaining.length() ? remaining.length() : breakPoint;
                this.lines.add(remaining.substring(0, length));
                remaining = remaining.substring(length);
            }
        }
    }

    /**
     * Returns the number of lines to draw and sets suffixOnNewLine. With width W, text width T,
     * suffix width S and padding P: T+S+P <= W keeps one line with the suffix beside it; T < W but
     * T+S+P > W keeps one line with the suffix below; any other T splits the text, and the suffix
     * moves below only if it cannot follow the last line. For W 300, S 40, P 10: T 200 puts the
     * suffix beside, T 280 below, T 500 splits.
     */
    private int getLineCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15577, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15577, new Class[0], Integer.TYPE)).intValue();
        }
        if (TextUtils.isEmpty(this.text)) {
            return 0;
        }
        if (this.cachedLineCount > 0 && !this.dirty) {
            return this.cachedLineCount;
        }
        normalizeStrings();
        int parentWidth = this.maxWidth;
        // A view not yet measured returns 0 and keeps dirty set, so the first call after onMeasure
        // does the real work.
        if (parentWidth == 0) {
            return 0;
        }
        this.dirty = false;
        int linesCount = 1;
        int contentWidth = (int) (this.contentPaint.measureText(this.text) + 0.999f);
        // This local maxWidth is the suffix width, not the field.
        int maxWidth = (int) (this.suffixPaint.measureText(this.suffix) + 0.999f);
        if (contentWidth + maxWidth + this.padding <= parentWidth) {
            this.suffixOnNewLine = false;
        } else if (contentWidth < parentWidth && contentWidth + maxWidth + this.padding > parentWidth) {
            this.suffixOnNewLine = true;
        } else {
            splitLines();
            String lastLine = this.lines.get(this.lines.size() - 1);
            int newPortionWidth = (int) (this.contentPaint.measureText(lastLine) + 0.999f);
            linesCount = this.lines.size();
            this.suffixOnNewLine = newPortionWidth + maxWidth + this.padding > parentWidth;
        }
        this.cachedLineCount = linesCount;
        return linesCount;
    }

    /**
     * Returns the box with top-left (left, top) and the given size, grown by hPadding left and
     * right and by vPadding top and bottom; (100, 50, 40, 20, 5, 5) gives Rect(95, 45, 145, 75).
     */
    private Rect buildRect(int left, int top, int width, int height, int hPadding, int vPadding) {
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(hPadding), Integer.valueOf(vPadding)}, this, changeQuickRedirect, false, 15578, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Rect.class) ? (Rect) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(hPadding), Integer.valueOf(vPadding)}, this, changeQuickRedirect, false, 15578, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Rect.class) : new Rect(left - hPadding, top - vPadding, left + width + hPadding, top + height + vPadding);
    }

    /**
     * Draws from the state left by getLineCount: a single line with the suffix beside it or below
     * it, or the split lines with the suffix after or below the last one. Every suffix position
     * goes to drawSuffixBackground before drawSuffix, so the highlight lies under the suffix text.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 15579, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 15579, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(this.text)) {
            normalizeStrings();
            int parentWidth = getMeasuredWidth();
            int parentHeight = getMeasuredHeight();
            int totalTextWidth = (int) (this.contentPaint.measureText(this.text) + 0.999f);
            int maxWidth = (int) (this.suffixPaint.measureText(this.suffix) + 0.999f);
            // Normally returns the count cached during onMeasure, since dirty was cleared there.
            int lineCount = getLineCount();
            if (lineCount > 0) {
                if (lineCount == 1) {
                    if (this.suffixOnNewLine) {
                        // A baseline of top padding minus ascent puts the glyph tops at
                        // verticalPadding; the suffix row starts one line height plus spacing
                        // lower.
                        float content_dy = this.verticalPadding - this.contentFontMetrics.ascent;
                        canvas.drawText(this.text, 0.0f, content_dy, this.contentPaint);
                        float suffix_dy = this.verticalPadding + this.contentLineHeight + this.lineSpacing;
                        drawSuffixBackground(canvas, 0.0f, suffix_dy - this.suffixFontMetrics.ascent, maxWidth, this.suffixLineHeight);
                        drawSuffix(canvas, 0.0f, suffix_dy - this.suffixFontMetrics.ascent);
                        return;
                    }
                    // Centres the baseline vertically at (height - ascent - descent) / 2; height
                    // 30, ascent -18 and descent 4 give 22.
                    float content_dy2 = (parentHeight - this.contentFontMetrics.ascent) - this.contentFontMetrics.descent;
                    float f = content_dy2 / 2.0f;
                    canvas.drawText(this.text, 0.0f, f, this.contentPaint);
                    // With alignRight the suffix sits flush at the right edge; otherwise it starts
                    // padding px after the text.
                    float suffix_dx2 = this.alignRight ? parentWidth - maxWidth : this.padding + totalTextWidth;
                    float suffix_dy2 = (parentHeight - this.suffixFontMetrics.ascent) - this.suffixFontMetrics.descent;
                    float y = suffix_dy2 / 2.0f;
                    drawSuffixBackground(canvas, suffix_dx2, y, maxWidth, this.suffixLineHeight);
                    drawSuffix(canvas, suffix_dx2, y);
                } else if (this.suffixOnNewLine) {
                    int size = lines.size();
                    for (int index = 0; index < size; index++) {
                        // Line i starts at verticalPadding + i * (line height + spacing).
                        float content_dy3 = (this.verticalPadding - this.contentFontMetrics.ascent) + (this.contentLineHeight + this.lineSpacing) * index;
                        canvas.drawText(this.lines.get(index), 0.0f, content_dy3, this.contentPaint);
                        if (index == size - 1) {
                            // The suffix row takes the slot one past the last text line, at x 0.
                            int ind = index + 1;
                            float suffix_dy3 = (this.verticalPadding + ((this.contentLineHeight + this.lineSpacing) * ind)) - this.suffixFontMetrics.ascent;
                            drawSuffixBackground(canvas, 0.0f, suffix_dy3, maxWidth, this.suffixLineHeight);
                            drawSuffix(canvas, 0.0f, suffix_dy3);
                        }
                    }
                } else {
                    int size = lines.size();
                    for (int index = 0; index < size; index++) {
                        String line = this.lines.get(index);
                        float content_dy4 = (this.verticalPadding - this.contentFontMetrics.ascent) + (this.contentLineHeight + this.lineSpacing) * index;
                        canvas.drawText(line, 0.0f, content_dy4, this.contentPaint);
                        if (index == size - 1) {
                            int w = (int) (this.contentPaint.measureText(line) + 0.999f);
                            float suffix_dx4 = this.alignRight ? parentWidth - maxWidth : w + this.padding;
                            // Centres the suffix baseline within the last line's band of
                            // contentLineHeight, so a suffix of another size stays aligned with
                            // that line.
                            float suffix_dy4 = this.verticalPadding + (this.contentLineHeight + this.lineSpacing) * index + (((this.contentLineHeight - this.suffixFontMetrics.ascent) - this.suffixFontMetrics.descent) / 2.0f);
                            drawSuffixBackground(canvas, suffix_dx4, suffix_dy4, maxWidth, this.suffixLineHeight);
                            drawSuffix(canvas, suffix_dx4, suffix_dy4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the suffix only for ellipsized text; otherwise nothing is drawn, though the background
     * may still be.
     */
    private void drawSuffix(Canvas canvas, float x, float y) {
        if (PatchProxy.isSupport(new Object[]{canvas, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 15580, new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 15580, new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE);
        } else if (this.ellipsized) {
            canvas.drawText(this.suffix, x, y, this.suffixPaint);
        }
    }

    /**
     * Does nothing until a pressed colour is set. Both boxes are built from the suffix text box,
     * with baseline plus ascent as the top, and kept until the text changes; the fill is drawn
     * only while pressed.
     */
    private void drawSuffixBackground(Canvas canvas, float textBaseX, float textBaseY, float width, float height) {
        if (PatchProxy.isSupport(new Object[]{canvas, Float.valueOf(textBaseX), Float.valueOf(textBaseY), Float.valueOf(width), Float.valueOf(height)}, this, changeQuickRedirect, false, 15581, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, Float.valueOf(textBaseX), Float.valueOf(textBaseY), Float.valueOf(width), Float.valueOf(height)}, this, changeQuickRedirect, false, 15581, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
        } else if (this.suffixPressedPaint != null) {
            // Rebuilt after setTextWithSuffix has cleared the box, or while dirty is still set.
            if (this.suffixBgRect == null || this.dirty) {
                this.suffixBgRect = buildRect((int) textBaseX, (int) (this.suffixFontMetrics.ascent + textBaseY), (int) width, (int) height, 5, 5);
                this.touchRect = buildRect((int) textBaseX, (int) (this.suffixFontMetrics.ascent + textBaseY), (int) width, (int) height, 15, 15);
            }
            if (this.pressed) {
                canvas.drawRect(this.suffixBgRect, this.suffixPressedPaint);
            }
        }
    }
}
