/*
 * Checks the folded answers of question 9001 end to end. The question screen's fold footer must be
 * visible and count 1. Clicking it must start FoldAnswerListActivity with the same qid. That
 * activity, built from the started intent, must show the folded answer's text. Views are looked up
 * only after laidOut gives the list its rows, and each lookup repeats through waitFor until it
 * finds something.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.ui.MultiStyleTextView;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Q&A: the question's footer counts its folded answers and opens them in their own list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FoldAnswerListActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void foldedAnswersOpenFromTheQuestion() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class);
        intent.putExtra("qid", "9001");
        AnswerListActivity question = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        View fold = waitFor(() -> laidOut(question).findViewById(R.id.folder_answer_tv_container));
        assertEquals(View.VISIBLE, fold.getVisibility());
        // Removing every non-digit leaves only the count, so a label such as "3 folded" reads as
        // "3".
        assertEquals("1", ((TextView) fold.findViewById(R.id.folder_answer_tv)).getText().toString().replaceAll("\\D", ""));

        fold.performClick();
        Intent next = shadowOf(question).getNextStartedActivity();
        assertEquals(FoldAnswerListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("qid"));
        // The activity is built from the very intent the click started, so it receives that
        // intent's qid.
        FoldAnswerListActivity folded = Robolectric.buildActivity(FoldAnswerListActivity.class, next).setup().get();
        MultiStyleTextView answer = waitFor(() -> laidOut(folded).findViewById(R.id.abstract_text));
        assertEquals("小雨可以跑，注意热身，速度放慢一些。", answer.getText());
    }

    private static ListView laidOut(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // Two zero specs are MeasureSpec UNSPECIFIED, letting the list size freely before it is
        // laid out at 1080 by 4000.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T> T waitFor(Supplier<T> found) {
        // The one-element array holds what the lambda finds, since a lambda cannot assign a local
        // variable.
        Object[] value = new Object[1];
        BackendRule.waitFor(() -> (value[0] = found.get()) != null);
        // Asserting here reports a lookup that never succeeded, instead of failing later on a null
        // view.
        assertNotNull(value[0]);
        return (T) value[0];
    }
}
