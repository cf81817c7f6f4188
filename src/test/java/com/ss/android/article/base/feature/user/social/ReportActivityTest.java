/*
 * Reports a user and checks how the report screen closes. report() opens the screen for a user id
 * with report_type 1, checks the title and the first reason, picks that reason, commits it and
 * waits for the screen to finish. The two tests differ only in the user id, and the result code
 * tells whether the backend took the report.
 */
package com.ss.android.article.base.feature.user.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report a user: a reason is picked and committed; the backend takes it and the screen closes with OK, an unknown user is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ReportActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static ReportActivity report(long userId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        // report_type 1 gives the user report screen, as the title check confirms; user_id names
        // the user being reported.
        intent.putExtra("report_type", 1);
        intent.putExtra("user_id", userId);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        assertEquals("Report user", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        View commit = activity.findViewById(R.id.right_text);
        // Commit stays disabled until a reason is picked; tapping the first option below enables
        // it.
        assertFalse(commit.isEnabled());

        ViewGroup options = activity.findViewById(R.id.report_options);
        assertEquals("Spam or advertising", ((TextView) options.getChildAt(0).findViewById(R.id.option_text)).getText().toString());
        com.ss.android.article.main.MainScreenTest.tap(options.getChildAt(0));
        assertTrue(commit.isEnabled());
        com.ss.android.article.main.MainScreenTest.tap(commit);
        // The screen finishes only once the commit has been handled, which can take a while, so
        // the test waits before asserting.
        BackendRule.waitFor(10, activity::isFinishing);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void reportOfAUserIsTaken() throws Exception {
        // User 1004 exists on the backend, so the report is taken and the screen closes with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(report(1004)).getResultCode());
    }

    @Test
    public void reportOfAnUnknownUserIsRefused() throws Exception {
        // For user 424242 the screen still finishes, but with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(report(424242)).getResultCode());
    }
}
