/*
 * Drives the feedback flow through Robolectric. The list screen's write button starts the submit
 * screen for a result, and the submit screen stays open on an empty message but finishes once a
 * message is sent. Its result, handed back by hand, makes the list show the sent text. A second
 * test opens the list screen with swipe and slide-out-left extras and checks that a synthetic
 * leftward drag finishes it. BackendRule.waitFor polls for outcomes that arrive asynchronously.
 */
package com.ss.android.newmedia.feedback;

import android.widget.EditText;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Send feedback: the feedback screen (as the mine tab's feedback dialog opens it) opens the write
 * screen; what is sent there is stored (backend stand-in) and the screen's list then shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FeedbackPostTest {
    /**
     * As a JUnit class rule it is set up once before the first test and kept across both tests.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void sentFeedbackShowsInMyFeedbackAndBlankIsRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        MainScreenTest.tap(feedback.findViewById(R.id.write_btn));
        // The intent is kept for two uses: building the submit activity, and later matching the
        // result back to this request.
        ShadowActivity.IntentForResult write = shadowOf(feedback).getNextStartedActivityForResult();
        FeedbackSubmitActivity submit = Robolectric.buildActivity(FeedbackSubmitActivity.class, write.intent).setup().get();

        // nothing written: the screen stays
        MainScreenTest.tap(submit.findViewById(R.id.feedback_send));
        // Runs any posted work, so a reaction that happens later would still be seen before the
        // check.
        ShadowLooper.idleMainLooper();
        assertFalse(submit.isFinishing());

        ((EditText) submit.findViewById(R.id.feedback_content)).setText("The rain alarm came late");
        ((EditText) submit.findViewById(R.id.feedback_contact)).setText("13800000000");
        MainScreenTest.tap(submit.findViewById(R.id.feedback_send));
        // Sending finishes the screen only after asynchronous work, so the condition is polled
        // rather than checked once.
        assertTrue(BackendRule.waitFor(submit::isFinishing));
        // Robolectric does not pass results between separately built activities. The submit
        // screen's result code and data are therefore delivered to the list screen here, keyed by
        // the original request intent.
        shadowOf(feedback).receiveResult(write.intent, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        // The list also updates asynchronously, and the sent text must appear somewhere in the
        // screen's view tree.
        assertTrue(BackendRule.waitFor(() -> ArticleDetailTest.textOf(feedback.getWindow().getDecorView()).contains("The rain alarm came late")));
    }

    /** Opened to slide out to the left with swipe on, a left swipe over the screen closes it. */
    @Test
    public void aLeftSwipeClosesTheScreenThatSlidesOutLeft() {
        // The two extras together select the swipe-to-close case this test covers.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new android.content.Intent()
                .putExtra("use_swipe", true).putExtra("slide_out_left", true)).setup().get();
        android.view.View decor = feedback.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge, halfway down. There are five moves of 1/8 of the
        // width each, so on an 800 px wide window the finger ends 500 px left of where it began.
        float x = decor.getWidth() - 10f, y = decor.getHeight() / 2f;
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            // Letting 10 ms of clock pass between moves gives the drag a speed, as a real finger
            // would have.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x - step * decor.getWidth() / 8f, y, 0));
        }
        // The up event repeats the last move's position, so the release adds no further distance.
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x - 5 * decor.getWidth() / 8f, y, 0));
        assertTrue(feedback.isFinishing());
    }
}
