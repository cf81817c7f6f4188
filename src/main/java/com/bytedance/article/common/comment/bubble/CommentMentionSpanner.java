/*
 * Turns comment text into a Spanned with its first "@name:" mention colored, and reads the hot
 * comment bubble settings into a cached CommentBubbleConfig. The text is HTML-escaped before the
 * font tag is inserted, so Html.fromHtml interprets only that inserted tag. The bubble config is
 * parsed on first use and the same object is returned afterwards.
 */
package com.bytedance.article.common.comment.bubble;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommentMentionSpanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static CommentBubbleConfig cachedBubble;

    private static String mentionRegex = "(@\\S+):";
    private static String highlightColor = "#2a90d7";
    private static Pattern mentionPattern = Pattern.compile(mentionRegex);

    public static Spanned toHighlightedSpanned(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null,
                changeQuickRedirect, true, 193,
                new Class[]{String.class}, Spanned.class)) {
            return (Spanned) PatchProxy.accessDispatch(new Object[]{text},
                    null, changeQuickRedirect, true, 193,
                    new Class[]{String.class}, Spanned.class);
        }
        String sendString = "";
        if (text != null) {
            // Escaping first keeps angle brackets, ampersands and quotes in user text from
            // becoming markup. For example, "@Tom: <b>" becomes "@Tom: &lt;b&gt;", and only the
            // mention gets a tag.
            sendString = TextUtils.htmlEncode(text);
            Matcher matcher = mentionPattern.matcher(sendString);
            // Only the first match is used. For "@Tom: hi" the string becomes <font
            // color="#2a90d7">@Tom</font>: hi before parsing.
            if (matcher.find()) {
                // the mention is user text, so match and insert it literally
                sendString = sendString.replaceFirst(Pattern.quote(matcher.group(1)),
                        Matcher.quoteReplacement("<font color=\"" + highlightColor + "\">" +
                                matcher.group(1) + "</font>"));
            }
        }
        // Null text yields an empty Spanned rather than null.
        return Html.fromHtml(sendString);
    }

    public static CommentBubbleConfig getHotCommentBubble() {
        if (PatchProxy.isSupport(new Object[]{}, null,
                changeQuickRedirect, true, 194,
                new Class[]{}, CommentBubbleConfig.class)) {
            return (CommentBubbleConfig) PatchProxy.accessDispatch(new Object[]{},
                    null, changeQuickRedirect, true, 194,
                    new Class[]{}, CommentBubbleConfig.class);
        }
        // The settings are parsed once; later calls return the same object even if the settings
        // change.
        if (cachedBubble == null) {
            JSONObject bubbleJson = AppData.getInstance4()
                    .getAbSettings().getHotCommentBottomBubble();
            if (bubbleJson == null) {
                // Nothing is cached when the JSON is null, so the next call reads the settings
                // again.
                return null;
            }
            cachedBubble = new CommentBubbleConfig();
            // optInt falls back to the given default when a key is missing or not numeric: group
            // 0, x 19 and y 2.
            cachedBubble.group = bubbleJson.optInt("group", 0);
            cachedBubble.offsetX = bubbleJson.optInt("x", 19);
            cachedBubble.offsetY = bubbleJson.optInt("y", 2);
        }
        return cachedBubble;
    }
}
