/*
 * Static helpers that build and combine RichContent. They turn mentions into appended text plus a
 * links JSON string, shift every span by an offset, merge several contents or their JSON forms,
 * and count leading blanks. Positions are character offsets into the content string. offsetAll
 * moves all of them by the same amount, which keeps them aligned when text of known length is
 * placed in front.
 */
package com.bytedance.article.common.ui.richtext.model;

import android.support.v4.util.Pair;

import com.bytedance.article.json.JsonConverter;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichContentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Pair<String, String> buildMentionLinks(List<Mention> mentions, String content) {
        // This is the patch redirect hook, the same one used by every method here; the real work
        // follows it.
        if (PatchProxy.isSupport(new Object[]{mentions, content}, null, changeQuickRedirect, true, 966, new Class[]{List.class, String.class}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{mentions, content}, null, changeQuickRedirect, true, 966, new Class[]{List.class, String.class}, Pair.class);
        }
        // Null inputs become an empty list and an empty string, so the result is then an empty
        // text paired with a JSON object holding an empty links array.
        if (mentions == null) {
            mentions = new ArrayList<>();
        }

        if (content == null) {
            content = "";
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String tempContent = content;
        try {
            for (Mention mention : mentions) {
                JSONObject linkObject = new JSONObject();
                // Each mention appends "//@name:text". The link starts 2 chars past the current
                // end, at the "@", and covers the "@" plus the name. Example: content "hi" (length
                // 2) with name "bob" gives start 4 and length 4, which covers "@bob" in
                // "hi//@bob:...". The next mention then measures from the longer text.
                linkObject.put("start", tempContent.length() + 2)
                        .put("link", "sslocal://profile?uid=" + mention.userId)
                        .put("length", mention.screenName.length() + 1);
                jsonArray.put(linkObject);
                tempContent += ("//@" + mention.screenName + ":" + mention.text);
            }
            jsonObject.put("links", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first value is the full text and the second is the links JSON.
        return new Pair<>(tempContent, jsonObject.toString());
    }


    /**
     * Adds offsetLength to the start of every link and image in place; a negative value moves them
     * left. For example, offset 3 moves a link at 0 to 3. Lengths are unchanged, and null content
     * or null lists are skipped.
     */
    public static void offsetAll(RichContent content, int offsetLength) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(offsetLength)}, null, changeQuickRedirect, true, 967, new Class[]{RichContent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, new Integer(offsetLength)}, null, changeQuickRedirect, true, 967, new Class[]{RichContent.class, Integer.TYPE}, Void.TYPE);
        } else if (content != null) {
            if (content.links != null && content.links.size() > 0) {
                for (Link link : content.links) {
                    link.start += offsetLength;
                }
            }
            if (content.images != null && content.images.size() > 0) {
                for (Image image : content.images) {
                    image.start += offsetLength;
                }
            }
        }
    }

    //如果列表中的项目为空，则忽略
    public static RichContent mergeContents(RichContent... contents) {
        // Concatenates the link and image lists of all given contents in argument order, skipping
        // null contents and null lists. Starts are kept as they are, and the result shares the
        // element objects. Both lists of the new content are non-null, possibly empty.
        if (PatchProxy.isSupport(new Object[]{contents}, null, changeQuickRedirect, true, 969, new Class[]{RichContent[].class}, RichContent.class)) {
            return (RichContent) PatchProxy.accessDispatch(new Object[]{contents}, null, changeQuickRedirect, true, 969, new Class[]{RichContent[].class}, RichContent.class);
        }
        RichContent mergedContent = new RichContent();
        mergedContent.links = new ArrayList<>();
        mergedContent.images = new ArrayList<>();
        if (contents != null && contents.length > 0) {
            for (RichContent content : contents) {
                if (content != null && content.links != null) {
                    mergedContent.links.addAll(content.links);
                }
                if (content != null && content.images != null) {
                    mergedContent.images.addAll(content.images);
                }
            }
        }

        return mergedContent;
    }

    public static String mergeJsonContents(String... jsonContents) {
        if (PatchProxy.isSupport(new Object[]{jsonContents}, null, changeQuickRedirect, true, 970, new Class[]{String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsonContents}, null, changeQuickRedirect, true, 970, new Class[]{String[].class}, String.class);
        }
        RichContent mergedContent = new RichContent();
        mergedContent.links = new ArrayList<>();
        mergedContent.images = new ArrayList<>();
        if (jsonContents != null && jsonContents.length > 0) {
            for (String jsonContent : jsonContents) {
                // Each string is parsed to RichContent through JsonConverter, and a null result is
                // skipped like a null content.
                RichContent content = JsonConverter.getInstance().fromJson(jsonContent, RichContent.class);
                if (content != null && content.links != null) {
                    mergedContent.links.addAll(content.links);
                }
                if (content != null && content.images != null) {
                    mergedContent.images.addAll(content.images);
                }
            }
        }
        // HTML escaping is off, so characters such as '=' and '&' in link URLs stay literal in the
        // JSON instead of becoming unicode escapes. Transient Link fields are not written.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(mergedContent);
    }

    /**
     * Counts the run of spaces and '\n' characters at the start of content and stops at the first
     * other char; tabs and '\r' end the run. Example: " \n a" gives 3. Null gives 0, and an
     * all-blank string gives its full length.
     */
    public static int countLeadingWhitespace(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, 971, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, 971, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int leadingWhitespaceCount = 0;
        if (content != null) {
            for (char c : content.toCharArray()) {
                if (c == ' ' || c == '\n') {
                    leadingWhitespaceCount++;
                } else {
                    return leadingWhitespaceCount;
                }
            }
        }
        return leadingWhitespaceCount;
    }
}
