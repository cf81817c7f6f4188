/*
 * Handles clicks on CommentDialog's emoji and keyboard buttons. It tells them apart by identity
 * against the dialog's current getters and logs an analytics event for each. doClick overrides the
 * AccountEditClickListener hook, and the dialog passes a minInterval to the base constructor.
 */
package com.ss.android.comment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.utils.AccountTracker;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDialog dialog;

    EmojiClickListener(CommentDialog commentDialog, long minInterval) {
        super(minInterval);
        dialog = commentDialog;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17580, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 17580, new Class[]{View.class}, Void.TYPE);
        } else if (view == this.dialog.getEmojiButton()) {
            this.dialog.showEmojiPanel();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("source", "comment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventLogger.logEvent("emoticon_keyboard", jSONObject);
        } else if (view == this.dialog.getKeyboardButton()) {
            Bundle bundle = new Bundle();
            Window window = this.dialog.getWindow();
            bundle.putString("source", "comment");
            if (window != null) {
                if (AccountTracker.isKeyboardShown(window.getDecorView())) {
                    bundle.putString("status", "keyboard");
                } else {
                    bundle.putString("status", "no_keyboard");
                }
            }
            EventLogger.logBundleEvent("emoticon_click", bundle);
            // The switch to state 2 comes after logging, so the logged status reflects the
            // keyboard before it is hidden.
            this.dialog.switchState(2);
        }
    }
}
