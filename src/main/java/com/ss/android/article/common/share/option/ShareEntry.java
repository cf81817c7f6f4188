/*
 * Abstract base carrying a public enabled flag that is false by default.
 */
package com.ss.android.article.common.share.option;

public abstract class ShareEntry {

    public boolean enabled = false;

    public static class LinkEntry extends ShareEntry {

    }

    public static class TextEntry extends ShareEntry {

    }
}
