/*
 * Plain mutable holder for a comment bubble's group and x and y offsets.
 */
package com.bytedance.article.common.comment.bubble;

/**
 * 气泡的配置。
 */
public class CommentBubbleConfig {

    public int group;  //气泡组别，0默认
    public int offsetX;
    public int offsetY;
}
