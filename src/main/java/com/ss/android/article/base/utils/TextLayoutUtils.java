package com.ss.android.article.base.utils;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Lays text out the way a text view would, before the view shows it: to count its lines or find
 * where to cut it.
 */
public class TextLayoutUtils {

    /** The text laid out with the view's paint and line spacing in the given width (pixels). */
    public static StaticLayout getLayout(CharSequence text, TextView view, int width) {
        CharSequence content = text != null ? text : "";
        TextPaint paint = view.getPaint();
        return new StaticLayout(content, paint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL,
                view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding());
    }

    public static StaticLayout buildLayout(CharSequence text, TextView view, int width) {
        return getLayout(text, view, width);
    }

    public static StaticLayout createLayout(CharSequence text, TextView view, int width) {
        return getLayout(text, view, width);
    }

    public static StaticLayout createStaticLayout(CharSequence text, TextView view, int width) {
        return getLayout(text, view, width);
    }

    /**
     * How many characters to take off the end of the line [lineStart, lineEnd) of the text so
     * that the suffix (an ellipsis or "more") and the extra space fit after it within width.
     */
    public static int getTrimLength(Paint paint, String suffix, CharSequence text, int lineStart, int lineEnd,
                                    int width, float extraSpace) {
        float needed = paint.measureText(suffix) + extraSpace;
        int end = lineEnd;
        while (end > lineStart && paint.measureText(text, lineStart, end) + needed > width) {
            end--;
        }
        return lineEnd - end;
    }
}
