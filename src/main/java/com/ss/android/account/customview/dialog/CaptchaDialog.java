package com.ss.android.account.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.ss.android.account.activity.api.AccountApiClient;
import com.ss.android.article.weather.R;

/**
 * Asks for the captcha the account server wants before it sends a code or signs in again. The
 * server's captcha (its text or address) is shown as the message; what the user enters goes to
 * the listener.
 */
public class CaptchaDialog {
    private final Context context;
    private AlertDialog dialog;

    public interface CaptchaListener {
        void onCaptchaEntered(String captcha);
    }

    public CaptchaDialog(Context context) {
        this.context = context;
    }

    /** True for the server's captcha codes (1101 wrong, 1102 missing, 1103 expired). */
    public static boolean isCaptchaError(int errorCode, Object error) {
        return error instanceof AccountApiClient.ApiError2 && errorCode >= 1101 && errorCode <= 1103;
    }

    public void showCaptcha(String captcha, String message, int type, final CaptchaListener listener) {
        hideCaptcha();
        final EditText input = new EditText(this.context);
        input.setHint(R.string.account_captcha_hint);
        String text = TextUtils.isEmpty(message) ? captcha : message + "\n" + captcha;
        this.dialog = new AlertDialog.Builder(this.context)
                .setTitle(R.string.account_captcha_title)
                .setMessage(text)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onCaptchaEntered(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        this.dialog.show();
    }

    public void hideCaptcha() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }
}
