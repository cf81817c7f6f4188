/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.article.common.ui.follow_button;

public class FollowButtonTag {
}
