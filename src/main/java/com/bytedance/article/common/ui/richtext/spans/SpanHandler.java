/*
 * Defines how one model object becomes spans on a Spannable, with an optional LinkStyle.
 * SpanDispatcher calls apply once per list element.
 */
package com.bytedance.article.common.ui.richtext.spans;

import android.text.Spannable;

import com.bytedance.article.common.ui.richtext.model.LinkStyle;

public interface SpanHandler<T> {
    void apply(Spannable spannable, T object, LinkStyle style);
}
