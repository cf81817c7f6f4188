package com.ss.android.article.common.model;

import android.text.TextUtils;

/** Where a share menu was opened from: the source and button names its events carry. */
public class ShareSource {
    private final String source;
    private final String button;

    public ShareSource(String source, String button) {
        this.source = source;
        this.button = button;
    }

    /** The source, or {@code dflt} when none was given. */
    public String resolveSource(String dflt) {
        return TextUtils.isEmpty(source) ? dflt : source;
    }

    /** The button, or {@code dflt} when none was given. */
    public String resolveButton(String dflt) {
        return TextUtils.isEmpty(button) ? dflt : button;
    }
}
