/*
 * Logs an emoji-delete event when an edit to the binder's edit text leaves fewer emojis than
 * before. beforeTextChanged saves the old text on the binder. afterTextChanged then counts the
 * emojis in the old and new text and compares the two counts. An edit text tagged with Boolean
 * true skips one check and resets the tag.
 */
package com.ss.android.emoji.binder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ss.android.common.event.EventLogger;
import com.ss.android.emoji.util.EmojiSpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiTextWatcher implements TextWatcher {
    final EmojiBoardBinder binder;

    EmojiTextWatcher(EmojiBoardBinder binder) {
        this.binder = binder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        binder.text = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A true Boolean tag marks one change to skip; resetting the tag to false means only that
        // single change is skipped.
        if (binder.editText.getTag() instanceof Boolean && (Boolean) binder.editText.getTag()) {
            binder.editText.setTag(false);
            return;
        }

        // An empty previous text counts as zero emojis, so typing into an empty field never logs a
        // deletion.
        int preEmojiCount = 0;

        if (!TextUtils.isEmpty(binder.text)) {
            preEmojiCount = EmojiSpanUtils.countEmojis(binder.context, binder.text);
        }

        int curEmojiCount = EmojiSpanUtils.countEmojis(binder.context, editable.toString());
        // Example: the old text held 3 emojis and the new text holds 2, so a delete event is
        // logged; replacing one emoji with another keeps the counts equal and logs nothing.
        if (curEmojiCount < preEmojiCount) {
            //删除emoji事件
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("source", EmojiBoardBinder.source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventLogger.onEvent("emoticon_delete", jsonObject);
        }
    }
}
