/*
 * Runs the span utility on one string holding two known codes and a bracketed word that is not a
 * code, then checks where the picture spans sit and how many emojis are counted.
 */
package com.ss.android.emoji;

import android.content.Context;
import android.text.SpannableString;

import com.ss.android.article.weather.ProgramStart;

import com.ss.android.emoji.util.EmojiSpanUtils;
import com.ss.android.emoji.view.EmojiImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The emoji panel's text: a known emoji code becomes its picture, an unknown one stays text. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class EmojiSpanTest {

    @Test
    public void knownCodesBecomePictures() {
        Context app = RuntimeEnvironment.getApplication();
        String text = "nice [e1] day [nope] [e2]";
        // 30f is passed as the size and false as the last argument; only the spans' positions are
        // checked, not their size.
        SpannableString spanned = EmojiSpanUtils.replaceEmojiSpans(app, text, 30f, false);

        EmojiImageSpan[] spans = spanned.getSpans(0, spanned.length(), EmojiImageSpan.class);
        assertEquals(2, spans.length);
        // "nice " is five characters, so [e1] starts at 5 and its four characters end at 9; the
        // span keeps the code's own range in the text.
        assertEquals(text.indexOf("[e1]"), spanned.getSpanStart(spans[0]));
        assertEquals(text.indexOf("[e1]") + 4, spanned.getSpanEnd(spans[0]));
        // countEmojis agrees with the span count: [nope] is not counted.
        assertEquals(2, EmojiSpanUtils.countEmojis(app, text));
    }
}
