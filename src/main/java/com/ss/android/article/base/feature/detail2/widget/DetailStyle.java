package com.ss.android.article.base.feature.detail2.widget;

/**
 * The look of the detail page's title and tool bars on a picture group: the native gallery
 * (title bar style 1) or the web page gallery (title bar style 2).
 */
public enum DetailStyle {
    NATIVE_PICGROUP_STYLE,
    WAP_PICGROUP_STYLE
}
