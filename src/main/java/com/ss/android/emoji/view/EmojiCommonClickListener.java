/*
 * Click handler for one image in EmojiCommonBoard that passes its bound EmojiModel to the board's
 * current itemClickListener. It then logs an emoticon_click_common event carrying the model's code
 * and the shared source.
 */
package com.ss.android.emoji.view;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.emoji.binder.EmojiBoardBinder;
import com.ss.android.emoji.model.EmojiModel;

public class EmojiCommonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final EmojiCommonBoard board;
    final EmojiModel model;

    EmojiCommonClickListener(EmojiCommonBoard board, EmojiModel model) {
        this.board = board;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 20660, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 20660, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // With no listener set, a click does nothing and no event is logged.
        if (board.itemClickListener != null) {
            // The listener runs before the event is built, so an exception thrown by the listener
            // also skips the log.
            board.itemClickListener.onEmojiSelected(model);
            Bundle bundle = new Bundle();
            bundle.putInt("emoticon_id", model.getCode());
            bundle.putString("source", EmojiBoardBinder.source);
            EventLogger.onBundleEvent("emoticon_click_common", bundle);
        }
    }
}
