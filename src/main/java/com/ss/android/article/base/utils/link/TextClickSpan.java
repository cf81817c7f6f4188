/*
 * Clickable text span that passes its text to each registered listener when clicked. It paints in
 * one of two colors depending on a pressed flag set from outside, as SpanLinkMovementMethod does.
 * Listeners come from the constructor and addListener. Drawing never underlines, and it bolds the
 * text only when the attached LinkStyle is enabled.
 */
package com.ss.android.article.base.utils.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bytedance.article.common.ui.richtext.model.LinkStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Click span
 */
public class TextClickSpan extends ClickableSpan {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Called in insertion order; the constructor's listener is added even when null, and onClick
     * skips null entries.
     */
    private List<SpanClickListener> listeners;
    private boolean pressed;
    private int pressedColor;
    private int normalColor;
    /**
     * Passed to each listener on click as its url argument.
     */
    private String text;
    private boolean emphasized;
    private LinkStyle richTextModel;

    /**
     * Main constructor; the two shorter ones pass false for emphasized and null for the style, so
     * their spans are never drawn bold.
     */
    public TextClickSpan(String text, SpanClickListener listener, int normalColor, int pressedColor, boolean emphasized, LinkStyle richTextModel) {
        this.listeners = new ArrayList<>();
        this.text = text;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.emphasized = emphasized;
        this.listeners.add(listener);
        this.richTextModel = richTextModel;
    }

    public TextClickSpan(String text, SpanClickListener listener, int normalColor, int pressedColor) {
        this(text, listener, normalColor, pressedColor, false);
    }

    public TextClickSpan(String text, SpanClickListener listener, int normalColor, int pressedColor, boolean emphasized) {
        this(text, listener, normalColor, pressedColor, emphasized, null);
    }

    /**
     * Only changes the flag; the new color shows the next time the text is drawn, since
     * updateDrawState reads it.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.isSupport(new Object[]{widget}, this, patchRedirect, false, 16062, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widget}, this, patchRedirect, false, 16062, new Class[]{View.class}, Void.TYPE);
        } else if (this.listeners != null && this.listeners.size() != 0) {
            for (SpanClickListener listener : this.listeners) {
                if (listener != null) {
                    listener.onSpanClick(this.text);
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.isSupport(new Object[]{ds}, this, patchRedirect, false, 16063, new Class[]{TextPaint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ds}, this, patchRedirect, false, 16063, new Class[]{TextPaint.class}, Void.TYPE);
            return;
        }
        super.updateDrawState(ds);
        // The pressed flag picks the color; for example, true gives pressedColor. The underline
        // the base style adds is then turned off.
        ds.setColor(this.pressed ? this.pressedColor : this.normalColor);
        ds.setUnderlineText(false);
        // Bold depends only on the LinkStyle: a null style or one with enabled false draws normal
        // weight.
        ds.setFakeBoldText(this.richTextModel != null && this.richTextModel.enabled);
    }

    public void addListener(SpanClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 16064, new Class[]{SpanClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 16064, new Class[]{SpanClickListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public interface SpanClickListener {
        void onSpanClick(String url);
    }
}
