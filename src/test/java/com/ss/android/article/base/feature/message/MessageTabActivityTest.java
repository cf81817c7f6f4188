package com.ss.android.article.base.feature.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;
import backend.LocalBackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.ss.android.account.SpipeData;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: once signed in (through the sign-in stand-in), Mine → Notifications opens on its tab, the tabs switch, and each lists its own kind of message from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class MessageTabActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void signOut() {
        SpipeData.getInstance().clearAccount();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The message lists are kept for the process; each test starts, as a new process does, with
     * none an earlier test's screen left (loading from a stopped backend, or holding the account
     * store that a later test replaced, so this test's sign-in never reached them).
     */
    @Before
    public void newProcess() throws Exception {
        for (String field : new String[]{"commentMessages", "defaultMessages", "diggMessages", "notificationMessages"}) {
            BackendRule.field(com.ss.android.article.base.feature.update.comment.UpdateItemManager.class, field).set(null, null);
        }
    }

    /** Signed in (through the sign-in stand-in), the main screen's Mine tab, then Notifications: the message screen it opens. */
    private static MessageTabActvity openMessages() throws Exception {
        SpipeData.getInstance().loginWithToken(RuntimeEnvironment.getApplication(), "weixin", "reader");
        BackendRule.waitFor(10, () -> SpipeData.getInstance().isLogin());
        MainActivity main = MainScreenTest.startWithLocatedCity();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainScreenTest.tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.notification_view));
        return Robolectric.buildActivity(MessageTabActvity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void signedInReaderSeesTheMessages() throws Exception {
        // Mine tab, then Notifications: the screen opens on its notifications tab
        MessageTabActvity activity = openMessages();
        assertTrue(SpipeData.getInstance().isLogin());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());

        // each tab, tapped, lists its own item: a reply, a like (the liker's name), a follow
        int[] tabs = {R.id.reply_tab, R.id.digg_tab, R.id.notification_tab};
        String[] items = {"我也这么觉得", "小李", "关注了你"};
        for (int i = 0; i < tabs.length; i++) {
            MainScreenTest.tap(activity.findViewById(tabs[i]));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(i, pager.getCurrentItem());
            View page = activity.fragments[i].getView();
            String own = items[i];
            BackendRule.waitFor(10, () -> shows(page, own));
            for (String item : items) {
                assertEquals(own + " / " + item, item.equals(own), shows(page, item));
            }
        }
    }

    /** The columns of the tab line that stand out from the tab row just above it, the whole screen drawn (which also steps the pager's scroll). */
    private static List<Integer> lineColumns(MessageTabActvity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        int[] at = new int[2];
        activity.findViewById(R.id.tab_line).getLocationInWindow(at);
        List<Integer> columns = new ArrayList<>();
        for (int x = 0; x < screen.getWidth(); x++) {
            int line = screen.getPixel(x, at[1] + 1), above = screen.getPixel(x, at[1] - 3);
            if (Math.abs(Color.red(line) - Color.red(above))
                    + Math.abs(Color.green(line) - Color.green(above))
                    + Math.abs(Color.blue(line) - Color.blue(above)) > 150) {
                columns.add(x);
            }
        }
        return columns;
    }

    /** A line under the tabs marks the current one, under the middle of its title: under Notifications as the screen opens, under Comments once that tab is tapped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLineMarksTheCurrentTabAndMovesToATappedOne() throws Exception {
        MessageTabActvity activity = openMessages();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] tabs = {R.id.notification_tab, R.id.reply_tab};
        for (int i = 0; i < tabs.length; i++) {
            View tab = activity.findViewById(tabs[i]);
            if (i > 0) {
                MainScreenTest.tap(tab);
                lineColumns(activity);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                lineColumns(activity);
            }
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            List<Integer> columns = lineColumns(activity);
            assertFalse("no line under " + tab.getId(), columns.isEmpty());
            assertTrue(columns + " under " + at[0] + ".." + (at[0] + tab.getWidth()),
                    columns.get(0) >= at[0] && columns.get(columns.size() - 1) < at[0] + tab.getWidth());
            TextView title = ((MessageTabIndicator) tab).title;
            title.getLocationInWindow(at);
            float titleMiddle = at[0] + title.getTotalPaddingLeft() + (title.getLayout().getLineLeft(0) + title.getLayout().getLineRight(0)) / 2;
            assertEquals("line under the title", titleMiddle, (columns.get(0) + columns.get(columns.size() - 1)) / 2f, 3);
        }
    }

    /** Over the tab pager a right swipe pages back a tab, and on the first tab it closes the screen. */
    @Test
    public void aRightSwipePagesBackToTheFirstTabThenCloses() throws Exception {
        MessageTabActvity activity = openMessages();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int tab = 1; tab >= 0; tab--) {
            BrowserActivityTest.swipeRight(activity);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(tab, pager.getCurrentItem());
            assertFalse(activity.isFinishing());
        }
        BrowserActivityTest.swipeRight(activity);
        assertTrue(activity.isFinishing());
    }

    /** A reply that came after the list loaded: the shipped data and one more reply, newer than all. */
    private static Path aNewReply() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(LocalBackend.DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = JsonParser.parseString("{\"id\":9504,\"user_id\":1005,\"type\":101,"
                + "\"text\":\"回复了你：明天见\",\"group_id\":6002,\"age_minutes\":0}").getAsJsonObject();
        data.getAsJsonArray("notifications").add(reply);
        Path file = Files.createTempFile("reply-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aPullAfterANewReplyShowsTheNewMessagesNoticeForItsTime() throws Exception {
        MessageTabActvity activity = openMessages();
        MainScreenTest.tap(activity.findViewById(R.id.reply_tab));
        UpdateMessageFragment comments = activity.fragments[0];
        View page = comments.getView();
        assertTrue(BackendRule.waitFor(10, () -> shows(page, "我也这么觉得") && !comments.dataManager.isLoading()));

        // a new reply reaches the server; the reader pulls the list down
        BackendRule withReply = new BackendRule(MessageTabActivityTest::aNewReply);
        withReply.start();
        try {
            String notice = activity.getString(R.string.ss_pattern_update, 1);
            ((PullToRefreshListView) page.findViewById(R.id.listview)).setRefreshing(true);
            assertTrue(BackendRule.waitFor(10, () -> shows(page, "明天见")));
            assertTrue(BackendRule.waitFor(10, () -> shows(page, notice)));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertFalse(shows(page, notice));
            assertTrue(shows(page, "明天见"));
        } finally {
            withReply.stop();
            System.setProperty("backend.url", backend.url());
        }
    }
}
