/*
 * Watches edits to an EditText, passes each real change first to a LinkEditWatcher and then to a
 * listener, and then keeps the cursor inside the text. A PublishEmojiEditTextView can mark a
 * change as coming from setText, and such a change is not dispatched. The watcher registers itself
 * on MessageBus in the constructor and in register, and unregister removes it. It also acts as the
 * RichTextSource for its LinkEditWatcher: it holds one settable link and gets its content from the
 * listener.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textedit.LinkEditWatcher;
import com.ss.android.article.base.ui.PublishEmojiEditTextView;
import com.ss.android.messagebus.MessageBus;

public class RichTextWatcher implements TextWatcher, RichTextSource {
    protected int selectionStart;
    protected Link link;
    protected Context context;
    protected EditText editText;
    private RichTextListener listener;
    private LinkEditWatcher textHelper;

    /**
     * The extra argument is not used here. The LinkEditWatcher gets this instance as its source
     * before the watcher registers on MessageBus.
     */
    public RichTextWatcher(Context context, EditText editText, RichTextListener listener, int extra) {
        this.context = context;
        this.editText = editText;
        this.listener = listener;

        this.textHelper = new LinkEditWatcher(editText, this);
        MessageBus.register(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Only PublishEmojiEditTextView carries the setText flag, so every change to any other
        // EditText is dispatched.
        if (editText instanceof PublishEmojiEditTextView) {
            // setText 引起的变化只清除标记, 不做处理
            if (((PublishEmojiEditTextView) editText).getIsTextChangeBySetText()) {
                ((PublishEmojiEditTextView) editText).setIsTextChangeBySetText(false);
            } else {
                dispatchTextChange(s, start, count, after);
            }
        } else {
            dispatchTextChange(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onEditableChanged(s);
        }
    }

    private void dispatchTextChange(CharSequence s, int start, int count, int after) {
        if (textHelper != null) {
            // Link positions are adjusted first, and then the listener gets the same start, count
            // and after values.
            textHelper.adjustLinks(start, count, after);
        }

        if (listener != null) {
            listener.onRichTextChanged(s, start, count, after);
        }

        // Clamps the cursor to the new text length. With a 10-character text and a selection of
        // 12, the cursor is set to 10. Otherwise the selection is set again where it already is.
        selectionStart = editText.getSelectionStart();
        if (selectionStart > s.length()) {
            editText.setSelection(s.length());
        } else {
            editText.setSelection(selectionStart);
        }
    }

    /**
     * 建议不要在频繁更新数据的地方注册
     */
    public void register() {
        MessageBus.register(this);
    }

    /**
     * 建议在activity的onDestroy中调用
     */
    public void unregister() {
        MessageBus.unregister(this);
    }

    @Override
    public RichContent getContent() {
        // Returns null when there is no listener. The listener's content is asked for twice: once
        // to push into a PublishEmojiEditTextView and once as the result.
        if (listener != null) {
            if (editText instanceof PublishEmojiEditTextView) {
                ((PublishEmojiEditTextView) editText).setRichContent(listener.getContent());
            }
            return listener.getContent();
        }
        return null;
    }

    @Override
    public Link getLink() {
        return link;
    }

    @Override
    public void setLink(Link link) {
        this.link = link;
    }

    public LinkEditWatcher getTextHelper() {
        return textHelper;
    }

    /**
     * Callback for the host. afterTextChanged reaches onEditableChanged, each dispatched change
     * reaches onRichTextChanged, and getContent supplies the content.
     */
    public interface RichTextListener {

        void onEditableChanged(Editable editable);

        void onRichTextChanged(CharSequence s, int start, int count, int after);

        RichContent getContent();
    }
}
