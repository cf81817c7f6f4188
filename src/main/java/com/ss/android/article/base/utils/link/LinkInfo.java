/*
 * Immutable link record: a type (0 for URL, 1 for email) and the matched text.
 */
package com.ss.android.article.base.utils.link;

public class LinkInfo {
    public final int type;
    public final String value;

    public LinkInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
