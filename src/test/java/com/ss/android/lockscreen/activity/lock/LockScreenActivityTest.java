package com.ss.android.lockscreen.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.ss.android.article.common.ThumbPreviewTest;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.lockscreen.component.DaemonService;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import backend.BackendRule;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** With the lock screen on (the app's default), turning the screen off shows the lock screen with the newest articles; a tap on one opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class LockScreenActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @BeforeClass
    public static void newLockScreenProcess() throws Exception {
        BackendRule.newLockScreenProcess();
    }

    @Test
    public void screenOffShowsTheNewestArticlesAndATapOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start hands the lock-screen library its host (on the app's init thread)
        assertTrue(BackendRule.waitFor(() -> com.ss.android.article.common.module.LockScreenManager.getInstance().getLockScreenServerEnable()));
        // the library's daemon, among the services the app's start asks for (the charge lock
        // screen's too), listens for the screen
        Intent daemon = shadowOf(app).getNextStartedService();
        while (daemon != null && !DaemonService.class.getName().equals(daemon.getComponent().getClassName())) {
            daemon = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the app's start asks for no lock-screen daemon", daemon);
        Robolectric.buildService(DaemonService.class, daemon).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        ViewGroup cells = activity.findViewById(R.id.lock_screen_cells);
        assertTrue(BackendRule.waitFor(() -> cells.getChildCount() > 0));
        // the backend's newest four of the feed
        assertEquals(4, cells.getChildCount());
        TextView title = cells.getChildAt(0).findViewById(R.id.lock_screen_cell_title);
        assertEquals("冷空气南下，多地气温将下降8到10度", title.getText().toString());

        MainScreenTest.tap(cells.getChildAt(0).findViewById(R.id.lock_screen_cell_abstract));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.news.example/group/6001/", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesShownAgainFromTheMemoryCacheCanStillBeFreed() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(BackendRule.waitFor(() -> com.ss.android.article.common.module.LockScreenManager.getInstance().getLockScreenServerEnable()));
        // Fresco without its native code, which this host lacks, so the pictures decode
        ThumbPreviewTest.pipelineWithoutNativeMemory();
        Intent daemon = shadowOf(app).getNextStartedService();
        while (daemon != null && !DaemonService.class.getName().equals(daemon.getComponent().getClassName())) {
            daemon = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(DaemonService.class, daemon).create().startCommand(0, 1);
        // the screen goes off twice: the second lock screen finds the cards' pictures in memory
        for (int shownTimes = 0; shownTimes < 2; shownTimes++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            ViewGroup cells = activity.findViewById(R.id.lock_screen_cells);
            assertTrue(BackendRule.waitFor(() -> cells.getChildCount() == 4
                    && ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache().getCount() == 4));
            activity.finish();
        }
        // the cards show copies, so no cached picture stays in use: memory trims can free them all
        assertTrue(BackendRule.waitFor(() -> ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache().getInUseCount() == 0));
    }
}
