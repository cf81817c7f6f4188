/*
 * Runs after each edit of the comment box: it saves the text as a draft, enables publish only for
 * non-blank text, and cuts text longer than 50 characters with a toast.
 */
package com.ss.android.ugc.detail.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;

public class CommentTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final CommentPublishDialog dialog;

    CommentTextWatcher(CommentPublishDialog commentPublishDialog) {
        dialog = commentPublishDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, 26146, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, 26146, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        String content = dialog.commentEdit.getText().toString();
        dialog.saveDraft();
        // Blank means empty after trimming, so text made only of spaces keeps publish disabled
        // while saveDraft still stores it as a draft.
        if (TextUtils.isEmpty(StringUtils.trimString(dialog.commentEdit.getText().toString()))) {
            dialog.setPublishEnabled(false);
        } else {
            dialog.setPublishEnabled(true);
            String comment = content.toString();
            int len = comment.length();
            // Comments are cut to 50 characters.
            if (len > 50) {
                ToastUtils.showToast(dialog.context, R.string.comment_limit);
                // Setting the shortened text runs this watcher again, and at length 50 the cut
                // does not repeat. Example: 53 characters become the first 50, with the cursor
                // moved to the end.
                dialog.commentEdit.setText(comment.substring(0, 50));
                dialog.commentEdit.setSelection(50);
            }
            dialog.setPublishEnabled(comment.length() != 0);
            // Any non-blank edit marks the draft as not yet sent.
            CommentDraftManager.setSent(false);
        }
    }
}
