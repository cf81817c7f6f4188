/*
 * Thin ImageSpan subclass. Its drawable constructors pass straight through, and its resource
 * constructors hand the superclass the application context instead of the caller's.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span that loads resources through the application context.
 */
public class ContextImageSpan extends ImageSpan {

    public ContextImageSpan(Drawable b)
    {
        super(b);
    }

    public ContextImageSpan(Drawable b, int verticalAlignment)
    {
        super(b, verticalAlignment);
    }

    /**
     * The given context must be non-null, as getApplicationContext() is called on it.
     */
    public ContextImageSpan(Context context, int resourceId)
    {
        super(context.getApplicationContext(), resourceId);
    }

    public ContextImageSpan(Context context, int resourceId, int verticalAlignment)
    {
        super(context.getApplicationContext(), resourceId, verticalAlignment);
    }
}
