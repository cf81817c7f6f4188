/*
 * Robolectric tests of the Q&A screens, run against the backend held by the class rule. The first
 * test starts the main screen, brings the 问答 channel into view with synthetic touch events and
 * taps it. It then taps the first question and follows its link through whichever activity
 * resolves it, expecting that activity to start AnswerListActivity. The other two tests start
 * AnswerListActivity directly with a qid and check what it shows. Because content appears only
 * after loading, each check first polls its condition through BackendRule.waitFor, with a limit of
 * 10.
 */
package com.ss.android.wenda.answer.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.wenda.ui.MultiStyleTextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q&A: the home feed's 问答 channel lists the backend's questions, a tap opens one; a question's screen shows the question and its answers. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AnswerListActivityTest {
    /**
     * As a JUnit ClassRule, this one backend is set up once around the whole class and shared by
     * all three tests, not renewed for each test.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The main screen's page of the channel {@code category}, once it is made. */
    private static ArticleRecentFragment channel(FragmentActivity main, String category) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Tabs not yet added are given an empty list, so only an added tab's child fragment
            // manager is asked for its pages.
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
                if (page instanceof ArticleRecentFragment && category.equals(((ArticleRecentFragment) page).getCategory())) {
                    return (ArticleRecentFragment) page;
                }
            }
        }
        // Null keeps the caller's waitFor polling until the channel's page has been made.
        return null;
    }

    @Test
    public void qaChannelListsQuestionsAndATapOpensOne() throws Exception {
        HomeFeedTest.freshStart();
        MainActivity main = MainScreenTest.startWithLocatedCity();
        View root = main.getWindow().getDecorView();
        ArrayList<View> tabs = new ArrayList<>();
        assertTrue(BackendRule.waitFor(10, () -> {
            // findViewsWithText appends to the list, so the list is emptied on each poll and holds
            // only this pass's matches.
            tabs.clear();
            root.findViewsWithText(tabs, "问答", View.FIND_VIEWS_WITH_TEXT);
            return !tabs.isEmpty();
        }));
        View tab = tabs.get(0);
        // Climbs from the matched text view to its nearest ancestor with a click listener, which
        // is the tab itself. The climb stops at the root, whose parent is not a View.
        while (!tab.hasOnClickListeners() && tab.getParent() instanceof View) {
            tab = (View) tab.getParent();
        }
        // the user pulls the news up over the weather, then swipes the channel bar left to bring 问答 in,
        // holding the finger still at the end (a fling would never end here: no frames are drawn)
        android.graphics.Rect news = new android.graphics.Rect();
        main.getSupportFragmentManager().findFragmentByTag("tab_stream").getView().findViewById(R.id.view_pager).getGlobalVisibleRect(news);
        // Drags from 10 px above the news pager's bottom to 10 px below its top.
        MainScreenTest.drag(main, news.bottom - 10, news.top + 10);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        View decor = main.getWindow().getDecorView();
        // The swipe runs along the tab's vertical centre, in window coordinates.
        float y = at[1] + tab.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 250, y, 0));
        // Thirty-five moves run from x 240 down to x -100. Math.max clamps each to at least 50, so
        // the last 16 moves (x 50 to -100) all land on 50, which holds the finger still before the
        // release.
        for (int x = 240; x >= -100; x -= 10) {
            // Advancing the main looper 16 ms before each move gives every event a later time than
            // the one before.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, Math.max(x, 50), y, 0));
        }
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 50, y, 0));
        // One second of idling lets the channel bar settle before the tab is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainScreenTest.tap(tab);
        ArticleRecentFragment[] page = new ArticleRecentFragment[1];
        // The one-element array lets the lambda keep the page it found. Waiting for items and for
        // loading to end means the rows come from a finished load.
        assertTrue(BackendRule.waitFor(10, () -> (page[0] = channel(main, "question_and_answer")) != null
                && page[0].getItems().size() > 0 && !page[0].isLoading()));

        ListView list = (ListView) page[0].getListView();
        // The list is measured and laid out by hand at 480 by 4000, so that it creates the row
        // views that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Header views come first among the children, so the first item row sits at the header
        // count.
        View first = list.getChildAt(list.getHeaderViewsCount());
        // The full-width question mark marks the row as a question; on failure, the row's text is
        // the message.
        assertTrue(HomeFeedTest.textOf(first), HomeFeedTest.textOf(first).contains("？"));
        MainScreenTest.tap(first.findViewById(R.id.wd_item_view));
        // the question's link goes to the app's link handler, which opens the answer list
        Intent link = shadowOf(main).getNextStartedActivity();
        // The package manager names the activity class that handles the link, and Class.forName
        // loads it so it can be built with that same intent.
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(handler).asSubclass(android.app.Activity.class), link).setup();
        // The handler's started activity is read from the application's shadow, not from main's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnswerListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("qid").length() > 0);
    }

    @Test
    public void unknownQuestionShowsItIsDeleted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class);
        intent.putExtra("qid", "1");
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        BackendRule.waitFor(10, () -> {
            activity.getWindow().getDecorView().findViewsWithText(shown, activity.getString(R.string.info_article_deleted), View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty() && shown.get(0).isShown();
        });
        assertTrue(!shown.isEmpty() && shown.get(0).isShown());
    }

    @Test
    public void questionAndItsAnswersShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class);
        intent.putExtra("qid", "9001");
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        // The fragment and its adapter are read as fields, which works because this test shares
        // their package.
        AnswerListFragment fragment = activity.answerListFragment;
        // The adapter may not exist until the answers load, so it is checked for null before its
        // count.
        BackendRule.waitFor(10, () -> fragment.answerAdapter != null && fragment.answerAdapter.getCount() > 0);
        assertTrue(fragment.answerAdapter.getCount() > 0);
        MultiStyleTextView title = activity.findViewById(R.id.question_title);
        assertEquals("下雨天跑步需要注意什么？", title.getText());
        // the first answer's text, as the screen lays it out
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        com.ss.android.article.base.ui.MultiStyleTextView[] firstAnswer = new com.ss.android.article.base.ui.MultiStyleTextView[1];
        // Takes the first row that has an abstract_text view with text, and succeeds only once
        // that view has a height, that is, once it is laid out.
        BackendRule.waitFor(10, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                firstAnswer[0] = list.getChildAt(i).findViewById(R.id.abstract_text);
                if (firstAnswer[0] != null && firstAnswer[0].getText() != null) {
                    return firstAnswer[0].getHeight() > 0;
                }
            }
            return false;
        });
        assertTrue(firstAnswer[0].getText().length() > 0);
        // A height below the list's own height shows the answer text is laid out within the screen
        // rather than stretched past it.
        assertTrue(firstAnswer[0].isShown() && firstAnswer[0].getHeight() > 0 && firstAnswer[0].getHeight() < list.getHeight());
        // its author's name opens the author's profile (the backend's first answer: 天气小站, user 1001)
        View row = (View) firstAnswer[0].getParent().getParent();
        MainScreenTest.tap(row.findViewById(R.id.user_name));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ss.android.article.base.feature.user.detail.NativeProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the author as a long extra, and 0 is the default when it is
        // missing.
        assertEquals(1001L, profile.getLongExtra("userId", 0));
    }
}
