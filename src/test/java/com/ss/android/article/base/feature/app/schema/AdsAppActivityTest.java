package com.ss.android.article.base.feature.app.schema;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import backend.BackendRule;

import com.bytedance.article.common.helper.report.ReportUserTest;
import com.bytedance.article.common.ui.richtext.RichTextFromCommentTest;

import com.ss.android.article.base.feature.main.SubscriptionActivity;
import com.ss.android.article.base.feature.subscribe.activity.EntryGroupListActivity;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.article.weather.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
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

/** An sslocal link opens the screen its host names, with the link's parameters; the subscription screen it opens lists what is followed from its "subscribe to more". */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AdsAppActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static Intent open(String link) {
        AdsAppActivity activity = Robolectric.buildActivity(AdsAppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A new process (and the next test's): no subscription manager of another test's app, no entry it kept (followed there). */
    @Before
    @After
    public void noEntriesKept() throws Exception {
        BackendRule.field(SubscribeManager.class, "instance").set(null, null);
        ((java.util.Map<?, ?>) BackendRule.field(EntryItem.class, "sItems").get(null)).clear();
    }

    @Test
    public void relationLinkOpensSubscriptionScreen() throws Exception {
        Intent next = open("sslocal://relation?category_id=news_hot&list_type=3");
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news_hot", next.getStringExtra("category_id"));
        assertEquals(3, next.getIntExtra("list_type", -1));
        assertEquals(2, next.getIntExtra("swipe_mode", 0));

        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("tag_subscribe_fragment"));

        // its "subscribe to more" row opens the entry groups; an entry followed there is listed
        ReportUserTest.find(screen.getWindow().getDecorView(), screen.getString(R.string.entry_subscribe_add)).performClick();
        Intent groups = shadowOf(screen).getNextStartedActivity();
        EntryGroupListActivity more = Robolectric.buildActivity(EntryGroupListActivity.class, groups).setup().get();
        View[] name = new View[1];
        assertTrue(BackendRule.waitFor(() -> more.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && (name[0] = RichTextFromCommentTest.find(more.getWindow().getDecorView(), "天气小站")) != null));
        ((View) name[0].getParent()).findViewById(R.id.entry_subscribe).performClick();
        assertTrue(BackendRule.waitFor(() -> following().contains("天气小站")));

        // the link again, later: the screen lists the followed entry
        Intent again = open("sslocal://relation?category_id=news_hot&list_type=3");
        SubscriptionActivity reopened = Robolectric.buildActivity(SubscriptionActivity.class, again).setup().get();
        assertTrue(BackendRule.waitFor(10, () -> RichTextFromCommentTest.find(reopened.getWindow().getDecorView(), "天气小站") != null));
    }

    private String following() throws Exception {
        try (java.io.InputStream in = new java.net.URL(backend.url() + "/user/following/").openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void mainFeedLinkOpensMainScreen() {
        Intent next = open("sslocal://main_feed");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownHostOpensTheApp() {
        Intent next = open("sslocal://no_such_page");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
