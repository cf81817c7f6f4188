/*
 * Span handler named on the images list. The generic apply from SpanHandler casts its argument to
 * Image and passes it to the typed overload.
 */
package com.bytedance.article.common.ui.richtext.spans;

import android.text.Spannable;

import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.LinkStyle;

public class ImageSpanHandler implements SpanHandler<Object> {
    public void apply(Spannable spannable, Object span, LinkStyle style){
        apply(spannable, (Image) span, style);
    }

    public void apply(Spannable spannable, Image image, LinkStyle style){
    }
}
