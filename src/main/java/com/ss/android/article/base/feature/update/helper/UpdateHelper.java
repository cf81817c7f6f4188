package com.ss.android.article.base.feature.update.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;

/**
 * The one-time offer, on a comment a reader marked, to reply to it: shown once per
 * comment (the ids offered are kept), its OK hands on to the page's callback.
 */
public class UpdateHelper {
    private static UpdateHelper instance;
    private final SharedPreferences prefs;

    private UpdateHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("update_helper", Context.MODE_PRIVATE);
    }

    public static synchronized UpdateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateHelper(context);
        }
        return instance;
    }

    public boolean shouldShowDialog(long commentId) {
        return commentId > 0 && !prefs.getBoolean(String.valueOf(commentId), false);
    }

    public void showDialog(Context context, final Runnable onConfirm) {
        new AlertDialog.AlertDialogBuilder(context)
                .setMessage(R.string.update_reply_comment_hint)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The comment was offered; it is not offered again. */
    public void markShown(long commentId) {
        prefs.edit().putBoolean(String.valueOf(commentId), true).apply();
    }
}
