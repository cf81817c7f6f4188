package com.ss.android.wenda.answer.detail2;

import android.util.TypedValue;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;

/**
 * The Q&A pages' text sizes in sp, each table indexed by the app's font size mode (0 normal,
 * 1 small, 2 large, 3 extra large): b the question title, c its answer count, d its description,
 * FONT_SIZES an answer's abstract.
 */
public class WDFontUtils {
    public static final int[] b = {18, 16, 20, 22};
    public static final int[] c = {14, 12, 16, 18};
    public static final int[] d = {15, 13, 17, 19};
    public static final float[] FONT_SIZES = {16f, 14f, 18f, 20f};

    /** The kinds of text whose size follows the font mode. */
    public enum FontViewType {
        ANSWER_NUM(c),
        QUESTION_TITLE(b),
        QUESTION_DESC(d);

        final int[] sizes;

        FontViewType(int[] sizes) {
            this.sizes = sizes;
        }
    }

    /** Gives the text view the size of its kind at the current font mode. */
    public static void applyFontSize(TextView view, FontViewType type) {
        if (view == null || type == null) {
            return;
        }
        int mode = AppData.getInstance().getFontSizeMode();
        if (mode < 0 || mode >= type.sizes.length) {
            mode = 0;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, type.sizes[mode]);
    }
}
