/*
 * Subclass of SSSeekBar whose three constructors each call the matching parent constructor, then
 * setClickable(false), so every instance starts out not clickable.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SSProgressBar extends SSSeekBar {
    public SSProgressBar(Context context) {
        super(context);
        setClickable(false);
    }

    public SSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }

    public SSProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(false);
    }
}
