/*
 * Handles a tap on one emoji cell. The tap is ignored when there is no listener, no model or an
 * invalid model. A model whose value equals the delete-button string acts as a backspace. Any
 * other model is passed to the listener, and a selection event is logged with its code and the
 * shared source.
 */
package com.ss.android.emoji.adapter;

import android.os.Bundle;
import android.view.View;

import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.emoji.binder.EmojiBoardBinder;
import com.ss.android.emoji.model.EmojiModel;

public class EmojiClickListener implements View.OnClickListener {
    final EmojiAdapter adapter;
    final EmojiModel model;

    EmojiClickListener(EmojiAdapter adapter, EmojiModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener == null
                || model == null
                || model.isInvalid()) {
            return;
        }
        // The delete cell is recognised by its value, so a valid model's value must not be null or
        // this call throws.
        if (!model.getValue().equals(adapter.getContext().getString(R.string.emoji_delete_btn))) {
            adapter.listener.onEmojiSelected(model);

            Bundle bundle = new Bundle();
            // 插入emoji事件
            bundle.putInt("emoticon_id", model.getCode());
            bundle.putString("source", EmojiBoardBinder.source);
            EventLogger.onEvent("emoticon_select", bundle);

        } else {
            adapter.listener.onClear();
        }
    }
}
