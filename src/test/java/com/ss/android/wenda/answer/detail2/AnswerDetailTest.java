/*
 * Opens the answer list of question 9001, lays the list out until a row with an abstract appears,
 * keeps the first eight characters of that abstract and taps the row. The tap starts an implicit
 * intent, which nextStarted resolves through the package manager; the loop sets up each screen in
 * between until the intent for NewAnswerDetailActivity comes. The detail screen passes when its
 * WebView has been handed HTML containing the kept characters and its title shows the question.
 */
package com.ss.android.wenda.answer.detail2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.wenda.answer.list.AnswerListActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q&A answer detail: a tapped answer of a question opens its page with the answer from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AnswerDetailTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void tappedAnswerShowsItsContent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class);
        intent.putExtra("qid", "9001");
        AnswerListActivity list = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        ListView answers = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        // The poll's result isn't asserted here; the assertNotNull below catches a row that never
        // appeared.
        BackendRule.waitFor(10, () -> firstAnswerRow(answers) != null);
        View row = firstAnswerRow(answers);
        assertNotNull(row);
        // substring(0, 8) throws on an abstract shorter than eight characters; these characters
        // are what the detail's HTML must contain.
        String answerStart = ((com.ss.android.article.base.ui.MultiStyleTextView) row.findViewById(R.id.abstract_text)).getText().substring(0, 8);
        row.performClick();

        // the answer's schema goes through the schema screen to the answer's own screen
        Intent next = nextStarted();
        // At most three hops, stopping early on a null intent; each intermediate screen is set up
        // so it can start the next.
        for (int i = 0; i < 3 && next != null && !NewAnswerDetailActivity.class.getName().equals(next.getComponent().getClassName()); i++) {
            // asSubclass throws if the started class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, next).setup();
            next = nextStarted();
        }
        assertNotNull(next);
        assertEquals(NewAnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        NewAnswerDetailActivity detail = Robolectric.buildActivity(NewAnswerDetailActivity.class, next).setup().get();
        // The shadow records loadDataWithBaseURL calls, so the check reads the handed HTML rather
        // than a rendered page.
        ShadowWebView web = shadowOf((android.webkit.WebView) detail.findViewById(R.id.top_webview));
        assertTrue(BackendRule.waitFor(() -> web.getLastLoadDataWithBaseURL() != null
                && web.getLastLoadDataWithBaseURL().data.contains(answerStart)));
        assertEquals("下雨天跑步需要注意什么？", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    /** The list's first answer row (one with an abstract), once the list has laid it out. */
    private static View firstAnswerRow(ListView answers) {
        // A ListView creates no child rows until measured and laid out, so without these calls
        // getChildCount stays 0.
        answers.measure(0, 0);
        answers.layout(0, 0, 1080, 4000);
        for (int i = 0; i < answers.getChildCount(); i++) {
            // Rows lacking the abstract view are skipped.
            if (answers.getChildAt(i).findViewById(R.id.abstract_text) != null) {
                return answers.getChildAt(i);
            }
        }
        return null;
    }

    /** The next screen started, an implicit intent (a schema) resolved as Android would. */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null component marks an implicit intent; setClassName below makes it explicit, so the
        // loop's getComponent().getClassName() calls get a name instead of failing on null.
        if (intent != null && intent.getComponent() == null) {
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no screen for " + intent, info);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Null when nothing more was started; the loop condition and the assertNotNull handle
        // that.
        return intent;
    }
}
