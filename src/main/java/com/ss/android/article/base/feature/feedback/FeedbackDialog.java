/*
 * Shows a two-button AlertDialog over the given activity: confirm starts FeedbackActivity and then
 * calls onConfirm, and cancel calls onCancel. Either call is skipped when no callback was given.
 * start is a separate path: it asks SSUpdateChecker whether an update exists, shows one of two
 * toasts, then calls onConfirm. Both paths return early when the activity is null or finishing.
 */
package com.ss.android.article.base.feature.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityState;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.update.SSUpdateChecker;

/**
 * The feedback entry of the mine tab and the settings: a dialog that asks whether to write
 * feedback; yes opens the feedback screen. The callback hears the answer.
 */
public class FeedbackDialog {
    private final Activity activity;
    private final Callback callback;
    private final ActivityState state;

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public FeedbackDialog(Activity activity, ActivityState state) {
        // This form leaves the callback null, so the buttons only close the dialog or open the
        // feedback screen.
        this(activity, null, state);
    }

    public FeedbackDialog(Activity activity, Callback callback, ActivityState state) {
        this.activity = activity;
        this.callback = callback;
        this.state = state;
    }

    /** Shows the dialog while its screen is alive (both entries show the same dialog). */
    public void show(boolean fromSettings) {
        // Keeps the dialog off a window that is going away. A null state skips the view check, so
        // only the activity is tested then.
        if (activity == null || activity.isFinishing() || (state != null && !state.isViewValid())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.feedback_dialog_title)
                .setMessage(R.string.feedback_dialog_message)
                .setPositiveButton(R.string.feedback_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, FeedbackActivity.class);
                        // The screen is started before the callback runs, so onConfirm sees the
                        // launch already requested.
                        activity.startActivity(intent);
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.feedback_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }

    /** The settings screen's version check (run once the storage permission is granted). */
    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean available = new SSUpdateChecker().isUpdateAvailable();
        Toast.makeText(activity, available ? R.string.settings_update_available : R.string.settings_update_latest,
                Toast.LENGTH_SHORT).show();
        // Unlike show, start never reaches onCancel; it reports onConfirm whichever toast was
        // shown.
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
