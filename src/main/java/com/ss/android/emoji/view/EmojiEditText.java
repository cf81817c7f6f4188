/*
 * Extends the app-compat EditText so that setText, paste and insertEmoji each pass incoming text
 * through EmojiSpanUtils.replaceEmojiSpans, sized by the line height, before it reaches the
 * editable buffer. A text-size change re-runs that conversion, and sendBackspace pushes a delete
 * key event through normal key dispatch. Each method first asks PatchProxy whether a redirect is
 * registered on changeQuickRedirect; if it is, the call is handed over and the local body is
 * skipped.
 */
package com.ss.android.emoji.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.emoji.model.EmojiModel;
import com.ss.android.emoji.util.EmojiSpanUtils;

/**
 * 支持输入emoji表情的EditText
 */
public class EmojiEditText extends AppCompatEditText {
    /**
     * Static, so one redirect serves every instance; while it is null, PatchProxy.isSupport is
     * expected to report no redirect and the local bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置text的时候处理emoji span
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, 20661, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, 20661, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE);
            return;
        }
        setTag(true);
        // The conversion happens before super.setText, so the buffer only ever receives the
        // span-converted copy, never the raw text.
        super.setText(EmojiSpanUtils.replaceEmojiSpans(getContext(), text, getLineHeight(), false), type);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.isSupport(new Object[]{unit, size}, this, changeQuickRedirect, false, 20662, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unit, size}, this, changeQuickRedirect, false, 20662, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // The old size is captured first so that spans are rebuilt only on a real change; setting
        // the same size again leaves the text untouched.
        float textSize = getTextSize();
        super.setTextSize(unit, size);
        if (textSize != getTextSize()) {
            // setText(CharSequence) goes through the two-argument override above, which converts
            // the text once more using the line height.
            setText(EmojiSpanUtils.replaceEmojiSpans(getContext(), getText(), getTextSize(), false));
        }
    }

    /**
     * 粘贴时将剪贴板文本转换为带emoji span的内容后插入到光标位置
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 20663, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 20663, new Class[]{Integer.TYPE}, Boolean.TYPE);
        }
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first clip item is read, and only as plain text; any empty or non-text clip
            // falls through to the default paste.
            if (clipboard != null && clipboard.getPrimaryClip() != null
                    && clipboard.getPrimaryClip().getItemAt(0) != null
                    && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
                String content = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                // Min and max cover a selection made backwards: a selection from 5 to 2 replaces
                // 2..5, while a bare caret at 3 gives 3..3, a pure insertion.
                int position = Math.min(getSelectionStart(), getSelectionEnd());
                int end = Math.max(getSelectionStart(), getSelectionEnd());
                getText().replace(position, end, EmojiSpanUtils.replaceEmojiSpans(getContext(), content, getLineHeight(), false));
                // Returning true here stops the default paste from inserting the clip a second
                // time.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 插入emoji表情
     */
    public void insertEmoji(EmojiModel emoji) {
        if (PatchProxy.isSupport(new Object[]{emoji}, this, changeQuickRedirect, false, 20664, new Class[]{EmojiModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emoji}, this, changeQuickRedirect, false, 20664, new Class[]{EmojiModel.class}, Void.TYPE);
            return;
        }
        if (emoji == null || emoji.isInvalid()){
            return;
        }
        // The emoji goes in at the selection start and nothing is replaced, so any selected text
        // stays after it.
        int position = getSelectionStart();
        getText().insert(position, EmojiSpanUtils.replaceEmojiSpans(getContext(), emoji.getValue(), getLineHeight(), false));
    }

    /**
     * 发送删除事件
     */
    public void sendBackspace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20665, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20665, new Class[0], Void.TYPE);
            return;
        }
        // Builds a key-down event (action 0) with keycode 67, Android's delete key, so deletion
        // follows the same handling as a hardware backspace.
        dispatchKeyEvent(new KeyEvent(0, 0, 0, 67, 0, 0, 0, 0, 6));
    }
}
