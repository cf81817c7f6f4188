package com.ss.android.article.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendRule;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.article.weather.activity.SplashStartTest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.Singleton;
import com.ss.android.newmedia.redbadge.RedBadgePushConstants;
import com.ss.android.polaris.adapter.RedPacketTestHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The server's settings switch on the launcher's red badge and the red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class RedBadgeAndRedPacketTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void serverSettingsShowTheBadgeCountAndStartTheRedPacketManager() throws Exception {
        HomeFeedTest.freshStart();
        BackendRule.newProcess();
        // the reader opens the app from the launcher (coming to the foreground, it asks the server's
        // settings), confirms the welcome and picks a city: the main screen opens
        MainScreenTest.tap(SplashStartTest.welcomeDialog().findViewById(R.id.ok_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, SplashStartTest.pickCity(picker, "上海")).setup();
        // the server's settings arrive and switch the badge on; the launcher's icon shows the badge
        // server's count of what came since the app was last left (never yet: all of it)
        int unread = new JSONObject(NetworkUtils2.executeGet(-1, RedBadgePushConstants.callbackUrlPath + "?last_time="))
                .getJSONObject("data").getInt("badge_count");
        assertTrue(unread > 0);
        assertTrue(badgeCounts().toString(), BackendRule.waitFor(() -> badgeCounts().contains(unread)));

        // a later launch: a new process reads the red-packet switch once, from the kept settings
        assertTrue(BackendRule.waitFor(() -> AppData.getInstance().getAppSettings().isPolarisEnable() == 2));
        BackendRule.field(Singleton.class, "instance").set(BackendRule.field(RedPacketTestHelper.class, "sInstance").get(null), null);
        ArticleMainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.polarisHelper);
    }

    @Test
    public void comingBackIntoTheAppClearsTheBadge() throws Exception {
        HomeFeedTest.freshStart();
        BackendRule.newProcess();
        // the app's start: the server's settings switch the badge on and it shows what came since the app was last left
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, MainTabManager.getInstance().createMainIntent()).setup();
        assertTrue(badgeCounts().toString(), BackendRule.waitFor(() -> lastCount() > 0));
        // the reader leaves the app and comes back: the badge has been seen, and nothing came since
        main.pause().stop();
        ShadowLooper.idleMainLooper();
        main.restart().start().resume();
        assertTrue(badgeCounts().toString(), BackendRule.waitFor(() -> lastCount() == 0));
    }

    private static int lastCount() {
        List<Integer> counts = badgeCounts();
        return counts.isEmpty() ? -1 : counts.get(counts.size() - 1);
    }

    /** The counts of the badge broadcasts to the launcher, in the order sent. */
    private static List<Integer> badgeCounts() {
        List<Integer> counts = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                counts.add(sent.getIntExtra("badge_count", -1));
            }
        }
        return counts;
    }
}
