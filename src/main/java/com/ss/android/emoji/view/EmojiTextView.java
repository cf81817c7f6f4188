/*
 * Text view that runs every text it shows through EmojiSpanUtils.replaceEmojiSpans at the current
 * text size. When the size changes, it redoes that conversion with the new size.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.emoji.util.EmojiSpanUtils;

public class EmojiTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, 20666, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, 20666, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE);
            return;
        }
        // TextView's one-argument setText funnels into this overload, so all text passes through
        // the replacement. getTextSize is in pixels.
        super.setText(EmojiSpanUtils.replaceEmojiSpans(getContext(), text, this.getTextSize(), true), type);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 20667, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 20667, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // TextView's setTextSize(float) delegates here with the sp unit, so both overloads are
        // covered. Comparing the pixel sizes before and after skips the work when a different unit
        // yields the same size.
        float oldTextSize = this.getTextSize();
        super.setTextSize(unit, size);
        if (oldTextSize != this.getTextSize()){
            CharSequence movText = EmojiSpanUtils.replaceEmojiSpans(getContext(), getText(), getTextSize(), true);
            // The result goes through setText, which runs the replacement once more on the already
            // converted text.
            this.setText(movText);
        }
    }
}
