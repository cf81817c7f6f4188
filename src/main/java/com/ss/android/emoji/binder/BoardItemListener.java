/*
 * Routes board clicks into the binder's edit text, inserting the chosen emoji or sending a
 * backspace for the delete cell. It reads the field when the click happens, so an edit text set
 * later is still used, and it does nothing while that field is null.
 */
package com.ss.android.emoji.binder;

import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.model.EmojiModel;

public class BoardItemListener implements EmojiListener {
    final EmojiBoardBinder binder;

    BoardItemListener(EmojiBoardBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onEmojiSelected(EmojiModel emojiModel) {
        if (binder.editText != null) {
            binder.editText.insertEmoji(emojiModel);
        }
    }

    @Override
    public void onClear() {
        if (binder.editText != null) {
            binder.editText.sendBackspace();
        }
    }
}
