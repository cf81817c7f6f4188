/*
 * Turns bracketed emoji codes in text into image spans sized from the text size, and counts such
 * codes. replaceEmojiSpans first removes any existing EmojiImageSpans from a Spannable input, then
 * scans with emojiPattern. For each match it asks EmojiManager for a drawable id, and for a
 * positive id it attaches an EmojiImageSpan whose bounds come from computeEmojiWidth and
 * adjustEmojiSize. countEmojis uses the same pattern and the same id test, so both agree on which
 * matches count. The two reference sizes are converted from dp once, when the class loads.
 */
package com.ss.android.emoji.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.view.EmojiImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanUtils {
    public static ChangeQuickRedirect redirect;
    // Matches bracketed emoji names made of letters, digits or CJK characters
    private static final Pattern emojiPattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
    /**
     * Reference text size in pixels: when adjust is on, emoji height grows or shrinks by exactly
     * how far the text size differs from this value.
     */
    private static float baseSize = ViewUtils.dpToPx(BaseApplication.getInstance(), 16.0f);
    /**
     * Emoji height in pixels when the text is at baseSize.
     */
    private static float emojiSize = ViewUtils.dpToPx(BaseApplication.getInstance(), 23.0f);

    /**
     * For example, at a density of 2 baseSize is 32 and emojiSize is 46, so a text size of 40
     * gives 46 + (40 - 32) = 54 with adjust on, and 40 with it off.
     */
    public static float adjustEmojiSize(float textSize, boolean adjust) {
        return adjust ? emojiSize + (textSize - baseSize) : textSize;
    }

    /**
     * Width keeps the drawable's intrinsic aspect ratio at the chosen height; adding 0.0f forces
     * float division. For a 60x40 drawable at height 54 this gives 1.5 * 54 = 81.
     */
    public static float computeEmojiWidth(float textSize, Drawable drawable, boolean adjust) {
        return PatchProxy.isSupport(new Object[]{new Float(textSize), drawable, new Byte(adjust ? (byte) 1 : (byte) 0)}, null, redirect, true, 20640, new Class[]{Float.TYPE, Drawable.class, Boolean.TYPE}, Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[]{new Float(textSize), drawable, new Byte(adjust ? (byte) 1 : (byte) 0)}, null, redirect, true, 20640, new Class[]{Float.TYPE, Drawable.class, Boolean.TYPE}, Float.TYPE)).floatValue() : (drawable.getIntrinsicWidth() / (0.0f + ((float) drawable.getIntrinsicHeight()))) * adjustEmojiSize(textSize, adjust);
    }

    public static SpannableString replaceEmojiSpans(Context context, CharSequence sequence, float textSize, boolean adjust) {
        if (PatchProxy.isSupport(new Object[]{context, sequence, new Float(textSize), new Byte(adjust ? (byte) 1 : (byte) 0)}, null, redirect, true, 20642, new Class[]{Context.class, CharSequence.class, Float.TYPE, Boolean.TYPE}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, sequence, new Float(textSize), new Byte(adjust ? (byte) 1 : (byte) 0)}, null, redirect, true, 20642, new Class[]{Context.class, CharSequence.class, Float.TYPE, Boolean.TYPE}, SpannableString.class);
        } else if (sequence == null || context == null) {
            return null;
        } else {
            // Strips emoji spans from the caller's Spannable in place, so running this again on
            // already converted text does not stack a second image over each code.
            if (sequence instanceof Spannable) {
                Spannable spannable = (Spannable) sequence;
                EmojiImageSpan[] spans = spannable.getSpans(0, sequence.length(), EmojiImageSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiImageSpan span : spans) {
                        spannable.removeSpan(span);
                    }
                }
            }
            SpannableString spannableString = SpannableString.valueOf(sequence);
            Matcher matcher = emojiPattern.matcher(sequence);
            while (matcher.find()) {
                String emojiText = matcher.group();
                int start = matcher.start();
                int end = matcher.end();
                // A non-positive id means the bracketed name is unknown, and that text is left as
                // plain characters with no span.
                int emojiId = EmojiManager.getInstance(context).getDrawableId(emojiText);
                if (emojiId > 0) {
                    Drawable emoji = context.getResources().getDrawable(emojiId);
                    // Adding 0.5f before the int cast rounds positive sizes to the nearest pixel,
                    // so 80.6 becomes 81; the height uses the same size that computeEmojiWidth
                    // scaled by.
                    emoji.setBounds(0, 0, (int) (0.5f + computeEmojiWidth(textSize, emoji, adjust)), (int) (0.5f + adjustEmojiSize(textSize, adjust)));
                    EmojiImageSpan span2 = new EmojiImageSpan(emoji);
                    // Sets a margin of 2 on each side of the image.
                    span2.marginStart = 2;
                    span2.marginEnd = 2;
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the
                    // code does not join the image span.
                    spannableString.setSpan(span2, start, end, 33);
                }
            }
            return spannableString;
        }
    }

    /**
     * Counts only matches with a known drawable. For example, "[a][zz]" where only "[a]" resolves
     * gives 1, and a null context or text gives 0.
     */
    public static int countEmojis(Context context, CharSequence sequence) {
        if (PatchProxy.isSupport(new Object[]{context, sequence}, null, redirect, true, 20643, new Class[]{Context.class, CharSequence.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, sequence}, null, redirect, true, 20643, new Class[]{Context.class, CharSequence.class}, Integer.TYPE)).intValue();
        } else if (sequence == null || context == null) {
            return 0;
        } else {
            Matcher matcher = emojiPattern.matcher(sequence);
            int count = 0;
            while (matcher.find()) {
                if (EmojiManager.getInstance(context).getDrawableId(matcher.group()) > 0) {
                    count++;
                }
            }
            return count;
        }
    }
}
