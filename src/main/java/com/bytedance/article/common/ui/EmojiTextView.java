/*
 * A text view that rebuilds its emoji spans at the current text size. setRealText runs incoming
 * text through EmojiSpanUtils.replaceEmojiSpans before storing it, setText forces a spannable
 * buffer, and setTextSize converts the stored real text again only when the pixel size actually
 * changed.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.emoji.util.EmojiSpanUtils;

public class EmojiTextView extends EllipsizeAppendTextView {
    /**
     * Passed to PatchProxy by every override here; when isSupport returns true, the dispatched
     * call replaces the override's body.
     */
    public static ChangeQuickRedirect patchRedirect2;

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void setRealText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, patchRedirect2, false, 726, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, patchRedirect2, false, 726, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // getTextSize() is read at call time, so the stored text is sized for the current size
        // until setTextSize converts it again.
        super.setRealText(EmojiSpanUtils.replaceEmojiSpans(getContext(), charSequence, getTextSize(), true));
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        if (PatchProxy.isSupport(new Object[]{charSequence, bufferType}, this, patchRedirect2, false, 727, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, bufferType}, this, patchRedirect2, false, 727, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE);
            return;
        }
        // The caller's buffer type is dropped and SPANNABLE is always requested.
        super.setText(charSequence, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(unit), new Float(size)}, this, patchRedirect2, false, 728, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unit), new Float(size)}, this, patchRedirect2, false, 728, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        float textSize = getTextSize();
        super.setTextSize(unit, size);
        // Pixel sizes before and after are compared, so a call that lands on the same size, such
        // as repeating 16sp, skips the conversion.
        if (textSize != getTextSize()) {
            // Converts from getRealText(), the text stored by setRealText, rather than from what
            // is on screen.
            super.setRealText(EmojiSpanUtils.replaceEmojiSpans(getContext(), getRealText(), getTextSize(), true));
        }
    }
}
