/*
 * Callback contract with one method for a chosen emoji model and one for clearing.
 */
package com.ss.android.emoji.listener;

import com.ss.android.emoji.model.EmojiModel;

public interface EmojiListener {
    void onEmojiSelected(EmojiModel emoji);

    void onClear();
}
