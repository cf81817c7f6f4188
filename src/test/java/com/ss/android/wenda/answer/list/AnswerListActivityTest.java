package com.ss.android.wenda.answer.list;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.wenda.ui.MultiStyleTextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Q&A: a question's screen shows the question and its answers from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AnswerListActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void questionAndItsAnswersShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class);
        intent.putExtra("qid", "9001");
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        AnswerListFragment fragment = activity.answerListFragment;
        BackendRule.waitFor(10, () -> fragment.answerAdapter != null && fragment.answerAdapter.getCount() > 0);
        assertTrue(fragment.answerAdapter.getCount() > 0);
        MultiStyleTextView title = activity.findViewById(R.id.question_title);
        assertEquals("下雨天跑步需要注意什么？", title.getText());
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        com.ss.android.article.base.ui.MultiStyleTextView firstAnswer = null;
        for (int i = 0; i < list.getChildCount() && firstAnswer == null; i++) {
            firstAnswer = list.getChildAt(i).findViewById(R.id.abstract_text);
        }
        assertTrue(firstAnswer.getText().length() > 0);
    }
}
