/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.article.common.helper;

public class HelperPlaceholder {
}
