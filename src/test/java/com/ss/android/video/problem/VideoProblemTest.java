/*
 * Drives the video-problem screen in Robolectric against the test backend. Each test builds the
 * activity, taps its diagnose button and reads the text rows that the diagnosis adds to the items
 * container. diagnose waits until a row holding the server-check title appears. It then returns
 * every TextView row joined by newlines, and the tests search that text for status phrases.
 * Stopping the backend before the diagnosis makes the server row report a failure together with
 * its help text.
 */
package com.ss.android.video.problem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** Reporting a video problem: the diagnosis checks the network and the app's server and shows each result. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class VideoProblemTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static String diagnose() {
        VideoProblemActivity activity = Robolectric.buildActivity(VideoProblemActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.video_problem_diagnose);
        MainScreenTest.tap(button);
        ViewGroup items = activity.findViewById(R.id.video_problem_items);
        String server = activity.getString(R.string.img_assistant_title_4);
        // The result of this wait is not checked, so a server row that never appears shows up as a
        // failed contains assertion on the returned rows.
        BackendRule.waitFor(10, () -> rows(items).contains(server));
        return rows(items);
    }

    @Test
    public void diagnosisShowsTheServerReachable() {
        String rows = diagnose();
        assertTrue(rows, rows.contains("服务器连接  正常"));
        assertTrue(rows, rows.contains("网络连接"));
    }

    @Test
    public void unreachableServerIsReportedWithItsHelpText() {
        // The backend is stopped before the activity is even built, so the diagnosis meets an
        // unreachable server from its first check.
        backend.stop();
        String rows = diagnose();
        assertTrue(rows, rows.contains("服务器连接  异常"));
        assertTrue(rows, rows.contains("无法连接服务器，请检查网络后重试"));
    }

    private static String rows(ViewGroup items) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            // Only TextView children are read; any other child view adds nothing to the text.
            if (row instanceof TextView) {
                out.append(((TextView) row).getText()).append('\n');
            }
        }
        return out.toString();
    }
}
