package com.bytedance.article.common.helper.report;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.user.detail.NativeProfileActivity;
import com.ss.android.article.common.ActivityJsonCallback;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Report a user: the profile's more menu → report → the report sheet with the user reasons; a
 * reason confirmed, or details written in the comment dialog its "other" row opens, are posted to
 * the backend, which takes them (the done toast). (The article sheet: ArticleReportTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ReportUserTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void reportFromTheProfileMoreMenuIsTaken() throws Exception {
        NativeProfileActivity activity = openProfile();
        Dialog report = ShadowDialog.getLatestDialog();
        tap(report, "Spam or advertising");
        MainScreenTest.tap(report.findViewById(R.id.title_ok_btn));
        assertEquals(activity.getString(R.string.report_dialog_done_tips), awaitToast());
    }

    @Test
    public void aWrittenReportFromTheProfileIsTaken() throws Exception {
        NativeProfileActivity activity = openProfile();
        tap(ShadowDialog.getLatestDialog(), activity.getString(R.string.report_dialog_comment_item));
        // the comment dialog follows the report sheet's dismissal
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.edit_report_comment)).setText("冒充他人");
        MainScreenTest.tap(comment.findViewById(R.id.txt_done));
        assertEquals(activity.getString(R.string.report_dialog_done_tips), awaitToast());
    }

    /** A user's profile, its more menu (the page hands its item to the registered callback) and its report entry. */
    private static NativeProfileActivity openProfile() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeProfileActivity.class);
        intent.putExtra("userId", 1004L);
        NativeProfileActivity activity = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup().get();
        BackendRule.waitFor(10, () -> activity.findViewById(R.id.profile_user_name) != null
                && ((TextView) activity.findViewById(R.id.profile_user_name)).getText().length() > 0);
        assertEquals("小李", ((TextView) activity.findViewById(R.id.profile_user_name)).getText().toString());
        ServiceLocator.getService(ActivityJsonCallback.class).onResult(activity, new JSONObject());
        tap(ShadowDialog.getLatestDialog(), "Report");
        return activity;
    }

    private static String awaitToast() {
        BackendRule.waitFor(10, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Dialog dialog, String text) {
        clickable(dialog, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the dialog's row that shows text. */
    public static void tap(Dialog dialog, String text) {
        MainScreenTest.tap(clickable(dialog, text));
    }

    /** The clickable view of the dialog that shows text (the text view or the row around it). */
    private static View clickable(Dialog dialog, String text) {
        assertNotNull(dialog);
        ShadowLooper.idleMainLooper();
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
