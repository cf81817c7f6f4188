/*
 * Reads values out of link extensions, treating each extension as key=value items joined by '&',
 * and joins the found values with commas. getUserIds collects user_id values. getTopicIds collects
 * topic_id or topic_name values, depending on isId. Both run extractParam on each link in list
 * order.
 */
package com.bytedance.article.common.utils;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinkExtensionUtils {
    /**
     * When PatchProxy reports a replacement through this field, each method forwards its arguments
     * to it and returns its result.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static String getUserIds(RichContent richContent) {
        if (PatchProxy.isSupport(new Object[]{richContent}, null, quickRedirect, true, 990, new Class[]{RichContent.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{richContent}, null, quickRedirect, true, 990, new Class[]{RichContent.class}, String.class);
        }
        // No content or no links gives an empty string, not null.
        if (richContent == null || richContent.links == null || richContent.links.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // isFirst places a comma only between found values, so links without the key leave no
        // empty entries. Extensions "user_id=7", "x=1" and "user_id=9" give "7,9", and repeated
        // ids appear each time.
        boolean isFirst = true;
        for (Link link : richContent.links) {
            if (!StringUtils.isEmpty(link.extension)) {
                String user_id = extractParam("user_id", link.extension);
                if (!StringUtils.isEmpty(user_id)) {
                    if (!isFirst) {
                        sb.append(",");
                    }
                    sb.append(user_id);
                    isFirst = false;
                }
            }
        }
        return sb.toString();
    }

    public static String getTopicIds(RichContent richContent, boolean isId) {
        if (PatchProxy.isSupport(new Object[]{richContent, new Byte(isId ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 991, new Class[]{RichContent.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{richContent, new Byte(isId ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 991, new Class[]{RichContent.class, Boolean.TYPE}, String.class);
        }
        if (richContent == null || richContent.links == null || richContent.links.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (Link link : richContent.links) {
            if (!StringUtils.isEmpty(link.extension)) {
                // isId true looks for topic_id, and false looks for topic_name.
                String topic_id = extractParam(isId ? "topic_id" : "topic_name", link.extension);
                if (!StringUtils.isEmpty(topic_id)) {
                    if (!isFirst) {
                        sb.append(",");
                    }
                    sb.append(topic_id);
                    isFirst = false;
                }
            }
        }
        return sb.toString();
    }

    private static String extractParam(String key, String string) {
        if (PatchProxy.isSupport(new Object[]{key, string}, null, quickRedirect, true, 992, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, string}, null, quickRedirect, true, 992, new Class[]{String.class, String.class}, String.class);
        }
        // Returns the text after the key and one more character, from the first item that starts
        // with the key. The value ends at the next '&'. For "a=1&user_id=42&b=2" with key user_id,
        // the result is "42". An item such as "user_id=" is too short and is passed over. A null
        // return means no match.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(string)) {
            String[] split = string.split("&");
            if (split != null && split.length > 0) {
                for (String item : split) {
                    if (!StringUtils.isEmpty(item) && item.startsWith(key) && item.length() > key.length() + 1) {
                        return item.substring(key.length() + 1);
                    }
                }
            }
        }
        return null;
    }

}
