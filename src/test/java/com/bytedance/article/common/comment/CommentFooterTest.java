/*
 * Opens FoldCommentActivity for group 6004 with the backend stopped, waits for the footer's error
 * text, and checks the retry view is shown. It then restarts the backend and taps retry, expecting
 * a comment text to appear. The helpers search the window's view tree for a shown TextView with
 * exact text.
 */
package com.bytedance.article.common.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.fold_comment.FoldCommentActivity;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The comment list's footer: a load that cannot reach the server shows the footer's error row with
 * its retry button; a retry once the server answers brings the comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class CommentFooterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aFailedLoadShowsRetryWhichLoadsTheComments() throws Exception {
        // a server that has gone: nothing answers at its address
        backend.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoldCommentActivity.class)
                .putExtra("group_id", 6004L).putExtra("item_id", 6004L);
        Activity activity = Robolectric.buildActivity(FoldCommentActivity.class, intent).setup().get();
        // The error text appearing marks the failed load, so the retry view is checked only after
        // it.
        await(activity, activity.getString(R.string.ss_error_unknown));
        View retry = activity.findViewById(R.id.ss_retry);
        assertTrue(retry.isShown());

        // The backend is started again before the tap, so the retry's request finds it answering.
        backend.start();
        com.ss.android.article.main.MainScreenTest.tap(retry);
        assertNotNull(await(activity, "科技前沿"));
    }

    private static View await(Activity activity, String text) {
        // After the wait, the tree is searched once more so that the assert can name the text that
        // never showed.
        BackendRule.waitFor(10, () -> find(activity.getWindow().getDecorView(), text) != null);
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("'" + text + "' not shown", found);
        return found;
    }

    private static View find(View view, String text) {
        // The search is depth-first in child order. Only shown views count, so a hidden copy of
        // the text is passed over. contentEquals also matches styled CharSequence text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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
