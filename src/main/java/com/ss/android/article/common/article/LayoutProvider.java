/*
 * Interface for objects that name the layout resource to inflate for a dislike item.
 */
package com.ss.android.article.common.article;

public interface LayoutProvider {
    int getLayoutRes();
}
