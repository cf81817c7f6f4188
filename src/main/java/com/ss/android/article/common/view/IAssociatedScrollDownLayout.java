package com.ss.android.article.common.view;

/**
 * A profile tab page whose scrolling content is linked to the profile header's scroll-down layout.
 */
public interface IAssociatedScrollDownLayout {
    void associateScrollDownLayout();
}
