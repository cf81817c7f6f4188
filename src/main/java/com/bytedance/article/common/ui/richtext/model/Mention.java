/*
 * Holds one mentioned user's name, id and reply text, which buildMentionLinks turns into appended
 * text plus a profile link.
 */
package com.bytedance.article.common.ui.richtext.model;

public class Mention {
    public String screenName;
    public long userId;
    public String text;
}
