/*
 * Builds coloured text for display. Each method finds a keyword's first occurrence in the text and
 * covers it with a ForegroundColorSpan of the given colour. When there is nothing to highlight,
 * the original String comes back unchanged, so the result may or may not carry spans.
 */
package com.ss.android.article.base.feature.detail.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HighlightUtils {

    /**
     * Each keyword gets at most one span, at its first match. Later repeats stay plain: text
     * "abcab" with keyword "ab" colours only indices 0 to 2.
     */
    public static CharSequence highlightKeywords(String text, List<String> keywords, int color) {
        if (PatchProxy.isSupport(new Object[]{text, keywords, new Integer(color)}, null, changeQuickRedirect, true, 9081, new Class[]{String.class, List.class, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text, keywords, new Integer(color)}, null, changeQuickRedirect, true, 9081, new Class[]{String.class, List.class, Integer.TYPE}, CharSequence.class);
        }
        // An empty text or a null or empty list returns the input String itself, not a
        // SpannableString.
        if (StringUtils.isEmpty(text) || keywords == null || keywords.isEmpty()) {
            return text;
        }
        SpannableString spannableString = new SpannableString(text);
        for (String keyword : keywords) {
            // Empty keywords are skipped. indexOf("") would otherwise match at 0 and add a
            // zero-length span.
            if (StringUtils.isEmpty(keyword)) {
                continue;
            }
            // The search is case-sensitive and always runs on the original text. Overlapping
            // keywords can therefore each colour the shared characters.
            int index = text.indexOf(keyword);
            if (index > -1) {
                // The span ends at index plus length; "cat" found at 4 covers 4 to 7. With
                // INCLUSIVE_EXCLUSIVE, text inserted at the start takes the colour and text
                // inserted at the end does not.
                spannableString.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Single-keyword form of highlightKeywords with the same first-match, case-sensitive rule. An
     * empty text or keyword returns the text unchanged.
     */
    public static CharSequence highlightKeyword(String text, String keyword, int color) {
        if (PatchProxy.isSupport(new Object[]{text, keyword, new Integer(color)}, null, changeQuickRedirect, true, 9082, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text, keyword, new Integer(color)}, null, changeQuickRedirect, true, 9082, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        }
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString spannableString = new SpannableString(text);
        int index = text.indexOf(keyword);
        if (index > -1) {
            spannableString.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
