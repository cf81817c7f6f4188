/*
 * Starts AdsAppActivity with VIEW intents carrying sslocal links and checks, for each host, which
 * activity is started next and with which extras. The open helper does the shared steps: it sets
 * up the activity, runs the main looper's queued work, requires the activity to be finishing, and
 * takes the next started intent from Robolectric's shadow application.
 */
package com.ss.android.article.base.feature.app.schema;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.base.feature.main.SubscriptionActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.article.weather.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An sslocal link opens the screen its host names, with the link's parameters; the subscription screen it opens shows its list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AdsAppActivityTest {

    private static Intent open(String link) {
        AdsAppActivity activity = Robolectric.buildActivity(AdsAppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each test reads the started
        // screen once, right after its own link.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void relationLinkOpensSubscriptionScreen() {
        Intent next = open("sslocal://relation?category_id=news_hot&list_type=3");
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news_hot", next.getStringExtra("category_id"));
        // Query values become extras: list_type=3 reads back as the int 3, and the -1 default
        // makes a missing extra fail.
        assertEquals(3, next.getIntExtra("list_type", -1));
        // swipe_mode is not in the link yet must be 2; with the default 0, a missing extra fails.
        assertEquals(2, next.getIntExtra("swipe_mode", 0));

        // The started intent then builds SubscriptionActivity itself, to check that the screen it
        // opens shows its list.
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("tag_subscribe_fragment"));
        assertNotNull(screen.findViewById(R.id.root));
    }

    @Test
    public void mainFeedLinkOpensMainScreen() {
        Intent next = open("sslocal://main_feed");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notificationWebviewLinkOpensItsPageUnchanged() {
        Intent push = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sslocal://webview?url=https%3A%2F%2Fnews.example%2Ftopic%3Ftag%3DC%2B%2B%26page%3D2"));
        push.putExtra("from_notification", true);
        AdsAppActivity activity = Robolectric.buildActivity(AdsAppActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // The data string is the failure message, so a mismatch shows the actual URL; startsWith
        // allows extra parameters after the trailing "&".
        assertTrue(next.getDataString(), next.getDataString().startsWith("https://news.example/topic?tag=C++&page=2&"));
    }

    @Test
    public void unknownHostOpensTheApp() {
        Intent next = open("sslocal://no_such_page");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
