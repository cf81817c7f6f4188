/*
 * Connects one emoji edit text with up to two emoji boards. Both boards share a single
 * BoardItemListener that writes into the edit text. The edit text also gets a text watcher that
 * logs emoji deletions. The setters return this for chaining and may be called in any order,
 * because the listener looks up the edit text when a click happens.
 */
package com.ss.android.emoji.binder;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.view.EmojiBoard;
import com.ss.android.emoji.view.EmojiCommonBoard;
import com.ss.android.emoji.view.EmojiEditText;

public class EmojiBoardBinder {
    /**
     * Computed once when the class loads, using the application instance.
     */
    private static final int spacingPx = (int) ViewUtils.dpToPx(BaseApplication.getInstance(), 2.0F);

    Context context;
    EmojiEditText editText;
    private EmojiCommonBoard commonBoard;
    private EmojiBoard board;
    private EmojiListener itemListener = new BoardItemListener(this);
    /**
     * Text as it was before the latest change; EmojiTextWatcher.beforeTextChanged writes it and
     * afterTextChanged compares against it.
     */
    String text;
    /**
     * Static, so every click and text event logs the value set by the most recently constructed
     * binder.
     */
    public static String source;

    private EmojiBoardBinder(Context context, String source) {
        // Writing the static field here overwrites the source for all existing binders.
        EmojiBoardBinder.source = source;
        this.context = context;
    }

    public static EmojiBoardBinder create(Context context) {
        return new EmojiBoardBinder(context, "comment");
    }

    public EmojiBoardBinder setEditText(EmojiEditText editText) {
        this.editText = editText;
        if (this.editText != null) {
            // A watcher is added on every call, so passing the same edit text again adds a second
            // one.
            this.editText.addTextChangedListener(new EmojiTextWatcher(this));
        }
        return this;
    }

    public EmojiBoardBinder setBoard(EmojiBoard board) {
        this.board = board;
        if (this.board != null) {
            this.board.setOnEmojiItemClickListener(itemListener);
        }
        return this;
    }

    public EmojiBoardBinder setCommonBoard(EmojiCommonBoard commonBoard) {
        this.commonBoard = commonBoard;
        if (this.commonBoard != null) {
            this.commonBoard.setOnEmojiItemClickListener(itemListener);
        }
        return this;
    }
}
