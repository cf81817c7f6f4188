/*
 * Drives a FoldCommentActivity with synthetic touch events on Robolectric's paused main looper,
 * checking that a drag from the middle leaves the screen open while a drag from the left edge
 * finishes it. The test sets up the screen and lets the looper settle so the decor view has a
 * size. slideFromTheEdge, public and static so other test classes can call it, runs one gesture
 * through swipe. It then keeps advancing the clock and drawing frames, stopping once the activity
 * is finishing.
 */
package com.bytedance.article.slide.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendRule;

import com.ss.android.article.base.feature.fold_comment.FoldCommentActivity;
import com.ss.android.article.weather.ProgramStart;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Swipe-back: a screen opened over another one finishes when dragged away from the left edge. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class SwipeBackTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void aSwipeFromTheLeftEdgeFinishesTheScreen() throws Exception {
        // A plain Activity is set up first so the comment screen is opened over another screen,
        // the case the swipe-back covers.
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoldCommentActivity.class)
                .putExtra("group_id", 6001L).putExtra("item_id", 6001L);
        FoldCommentActivity activity = Robolectric.buildActivity(FoldCommentActivity.class, intent).setup().get();
        // Idling runs the pending layout; before it the decor's width and height read below could
        // still be zero.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int y = decor.getHeight() / 2;

        // a short touch away from the edge moves nothing
        swipe(decor, width / 2f, width * 0.9f, y);
        // The drag starts at the middle and covers only 40% of the width, e.g. 500 to 900 on a
        // 1000-pixel decor, so the screen must stay open.
        assertFalse(activity.isFinishing());

        slideFromTheEdge(activity);
        assertTrue(activity.isFinishing());
    }

    /** A drag from the left edge released past the middle, then frames drawn as the host would while the screen settles. */
    public static void slideFromTheEdge(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Starting at x = 1 puts the touch on the left edge; ending at 70% of the width releases
        // it past the middle.
        swipe(decor, 1f, decor.getWidth() * 0.7f, decor.getHeight() / 2);
        // An off-screen canvas the decor's size, so frames can be drawn without a display.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 300 frames of 16 ms each, about 4.8 seconds of clock, ending early as soon as
        // the activity reports finishing.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
    }

    /**
     * One whole gesture: every event shares the same down time, so the view sees a single
     * continuous drag.
     */
    private static void swipe(View decor, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves, each 10 ms after the last, so the view can derive a steady speed from the
        // event times.
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Linear steps between the ends, e.g. from 1 to 701: step 1 gives 71 and step 10 gives
            // 701, so the last move lands on toX.
            float x = fromX + (toX - fromX) * step / 10;
            // The event time is read after idling, so it reflects the 10 ms the looper clock just
            // advanced.
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        // Lets work posted on release, such as a settle animation's first step, run before the
        // caller checks the result.
        ShadowLooper.idleMainLooper();
    }
}
