package com.ss.android.article.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen opened from outside (a push, a link) as the root of its task: leaving it goes back into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class TaskRootActivityTest {

    @Test
    public void leavingTheTaskRootOpensTheAppAndAPreviousTaskJustFinishes() {
        TaskRootActivity root = Robolectric.buildActivity(TaskRootActivity.class).setup().get();
        root.finish();
        assertTrue(root.isFinishing());
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("quick_launch", false));

        // opened with stay_tt 0 from another app's task (no longer among the recent tasks): it only closes
        Intent fromOtherTask = new Intent(root, TaskRootActivity.class)
                .putExtra("stay_tt", 0).putExtra("previous_task_id", 7)
                .putExtra("previous_task_intent", "intent:#Intent;component=com.other/.Main;end");
        TaskRootActivity returning = Robolectric.buildActivity(TaskRootActivity.class, fromOtherTask).setup().get();
        returning.finish();
        assertTrue(returning.isFinishing());
        assertNull(shadowOf(returning).getNextStartedActivity());
    }
}
