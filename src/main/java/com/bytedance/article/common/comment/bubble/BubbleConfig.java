package com.bytedance.article.common.comment.bubble;

/**
 * When the detail page shows its hot-comment bubble: after minScreenCount screens scrolled, with the
 * first commentCount comments; showMode 0 off, 1 at once, 2 past half the page, 3 at its end.
 */
public class BubbleConfig {
    public int minScreenCount;
    public int commentCount;
    public int showMode;
}
