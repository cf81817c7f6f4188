/*
 * LinkSpan calls this with its LinkInfo when its text is clicked.
 */
package com.ss.android.article.base.utils.link;

public interface LinkClickListener {
    void onLinkClicked(LinkInfo linkInfo);
}
