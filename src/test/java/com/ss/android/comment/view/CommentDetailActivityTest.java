/*
 * Drives the comment page through Robolectric against one backend rule shared by the class: each
 * test opens the page with an intent carrying comment, group and item ids and reads what the
 * window shows. Checks go through await, which polls the visible text of the decor view and then
 * asserts on it. Wherever a test signs a reader in, it clears the account in a finally block. Two
 * tests wait for the digg list fragment to finish loading before they end or close the page, so
 * its answers reach the main thread inside the test that asked for them.
 */
package com.ss.android.comment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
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

/** A comment's replies: the comment page opened for a comment shows it and the replies the backend holds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class CommentDetailActivityTest {
    /**
     * A class rule is applied once around all the tests of the class rather than around each one,
     * so they share its backend.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theCommentAndItsRepliesShow() throws Exception {
        // group_id goes in as a String while comment_id and item_id are longs, the same mix every
        // test here uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7002L).putExtra("group_id", "6001").putExtra("item_id", 6001L);
        // setup() runs create, start, post-create, resume and visible, so the page is on screen
        // before the waits begin.
        Activity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        // comment 7002 of data.json and its one reply, 8001
        await(activity, "南方降温幅度小一些，也要注意保暖。");
        await(activity, "南方也会冷吗？");
        // another reader's comment: it may be reported
        await(activity, activity.getString(com.ss.android.article.weather.R.string.action_report));
    }

    @Test
    public void theLikeCountOpensTheDiggList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7002L).putExtra("group_id", "6001").putExtra("item_id", 6001L);
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        // 4 is below ten thousand, so the like count shows in its plain form.
        await(activity, "4 likes");
        // the panel has slid in: its second page, the digg list, is added
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) activity.findViewById(com.ss.android.article.weather.R.id.view_pager);
        // This wait's result is not asserted; if the second page never arrives, the current-item
        // check after the tap is what fails.
        BackendRule.waitFor(10, () -> pager.getAdapter().getCount() >= 2);
        MainScreenTest.tap(activity.findViewById(com.ss.android.article.weather.R.id.txt_like_count));
        // A second of looper time lets the page change and any work it posts run before the pager
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the second page: who liked the comment, from the backend's digg list
        assertEquals(1, pager.getCurrentItem());
        await(activity, "城市观察");
        // After the switch to the digg list, the title view is expected to show the like count.
        assertEquals("4 likes", ((TextView) activity.findViewById(com.ss.android.article.weather.R.id.txt_title)).getText().toString());
    }

    @Test
    public void aPostedReplyIsStoredAndShowsInTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7001L).putExtra("group_id", "6001").putExtra("item_id", 6001L);
        Activity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        await(activity, "终于要降温了，秋裤准备好了。");
        // Signing in only after the first await means the page loaded for a signed-out reader, and
        // only the reply is sent under the account.
        BackendRule.signIn("13700137001");
        try {
            // the write bar under the list opens the reply box
            MainScreenTest.tap(activity.findViewById(com.ss.android.article.weather.R.id.txt_comment));
            // Ten milliseconds of looper time let the tap's posted work show the dialog before it
            // is fetched.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // getLatestDialog gives null when no dialog was shown, so the null check shares the
            // assertion with isShowing.
            assertTrue(box != null && box.isShowing());
            // typed as a keyboard types it (its input connection commits the text)
            box.findViewById(com.ss.android.article.weather.R.id.content).onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("已经准备好了", 1);
            // With the account signed in, publishing sends the reply, and the await after it looks
            // for the reply on this same page.
            MainScreenTest.tap(box.findViewById(com.ss.android.article.weather.R.id.publish_btn));
            await(activity, "已经准备好了");
            // the backend keeps it: the comment page opened again lists it
            Activity again = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
            await(again, "已经准备好了");
            // both pages' like lists have loaded (their answers come to the main thread, not into the next test)
            for (Activity page : new Activity[]{activity, again}) {
                // The cast is needed because the array holds plain activities; the wait's result
                // is asserted, so a list that never loads fails the test.
                assertTrue(BackendRule.waitFor(10, () -> likeListLoaded((CommentDetailActivity) page)));
            }
        } finally {
            // Clearing the account in finally keeps a failed assertion from leaving a signed-in
            // reader for the next test.
            com.ss.android.account.SpipeData.getInstance().clearAccount();
        }
    }

    @Test
    public void aDiggIsCountedStoredAndPutsTheReaderInTheDiggList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7003L).putExtra("group_id", "6002").putExtra("item_id", 6002L);
        // Here the reader is signed in before the page is built, so the page is opened by a
        // signed-in reader from the start.
        BackendRule.signIn("13700137001");
        try {
            org.robolectric.android.controller.ActivityController<CommentDetailActivity> page = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
            CommentDetailActivity activity = page.get();
            // Comment 7003 starts at 20 likes, and one tap on the digg layout must bring the shown
            // count to 21.
            await(activity, "20 likes");
            MainScreenTest.tap(activity.findViewById(com.ss.android.article.weather.R.id.layout_digg));
            await(activity, "21 likes");
            // the backend keeps it (once the digg sent in the background has come): the reader leaves the page, and the page opened again counts it, and its digg list names the reader
            assertTrue(BackendRule.waitFor(10, () -> new String(new java.net.URL(backend.url() + "/2/comment/v1/detail/?comment_id=7003").openStream().readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8).contains("\"user_digg\":1")));
            // The first page goes through pause, stop and destroy before a second one is built
            // from the same intent.
            page.pause().stop().destroy();
            CommentDetailActivity again = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
            await(again, "21 likes");
            android.support.v4.view.ViewPager pager =
                    (android.support.v4.view.ViewPager) again.findViewById(com.ss.android.article.weather.R.id.view_pager);
            BackendRule.waitFor(10, () -> pager.getAdapter().getCount() >= 2);
            MainScreenTest.tap(again.findViewById(com.ss.android.article.weather.R.id.txt_like_count));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The digg list must show the screen name that the signed-in account holds.
            await(again, com.ss.android.account.SpipeData.getInstance().getScreenName());
        } finally {
            com.ss.android.account.SpipeData.getInstance().clearAccount();
        }
    }

    @Test
    public void anUnknownCommentsPageOffersNoReportOrDelete() throws Exception {
        // a link names a comment the backend does not hold
        Activity link = Robolectric.buildActivity(com.ss.android.article.base.feature.app.schema.AdsAppActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sslocal://comment_detail?comment_id=7999"))).setup().get();
        // The link activity starts another activity, which Robolectric records rather than runs,
        // and that recorded intent builds the comment page.
        Intent next = org.robolectric.Shadows.shadowOf(link).getNextStartedActivity();
        CommentDetailActivity page = Robolectric.buildActivity(CommentDetailActivity.class, next).setup().get();
        // its page says it failed, with no Report or Delete above
        await(page, page.getString(com.ss.android.article.weather.R.string.label_retry));
        // The message is the page's whole visible text; a middle dot anywhere in it fails the
        // test, as does a shown report or delete view.
        assertFalse(shownText(page), shownText(page).contains("·")
                || page.findViewById(com.ss.android.article.weather.R.id.txt_report).isShown()
                || page.findViewById(com.ss.android.article.weather.R.id.txt_delete).isShown());
    }

    /** Opened from a feed card (source type 9), the page logs the reader's stay once as it closes: one stay_page event of each form. */
    @Test
    public void closingThePageLogsTheStayOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7002L).putExtra("group_id", "6001").putExtra("item_id", 6001L)
                .putExtra("source_type", 9).putExtra("category", "news_local");
        // Earlier tests' events stay in the log, so only those with a datetime at or after this
        // moment are counted.
        long start = System.currentTimeMillis();
        org.robolectric.android.controller.ActivityController<CommentDetailActivity> page = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        await(page.get(), "南方降温幅度小一些，也要注意保暖。");
        // The page is closed only after its digg list has loaded, so no answer from that load
        // arrives after the test.
        assertTrue(BackendRule.waitFor(10, () -> likeListLoaded(page.get())));
        page.pause().stop().destroy();
        // v3 counts events whose event field is stay_page and legacy counts those whose tag field
        // is, so each form is counted on its own.
        int v3 = 0, legacy = 0;
        for (org.json.JSONObject event : com.ss.android.common.applog.AppLog.getEvents()) {
            if (event.optLong("datetime") >= start) {
                v3 += "stay_page".equals(event.optString("event")) ? 1 : 0;
                legacy += "stay_page".equals(event.optString("tag")) ? 1 : 0;
            }
        }
        // Exactly one of each form: none means the close logged nothing, and two means it logged
        // twice.
        assertEquals(1, v3);
        assertEquals(1, legacy);
    }

    /**
     * Waits first and then asserts whether or not the wait succeeded, so a timeout fails with the
     * full visible text in the message.
     */
    public static void await(Activity activity, String text) {
        BackendRule.waitFor(10, () -> shownText(activity).contains(text));
        assertTrue(text + " not shown in: " + shownText(activity), shownText(activity).contains(text));
    }

    /**
     * Gathers text depth-first, one line per TextView, so a search string without a newline can
     * only match within a single view.
     */
    public static String shownText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped along with all its children, so text under an
        // invisible or gone parent never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view that is both a TextView and a ViewGroup adds its own text and then its
        // children's.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Reports on the first DiggListFragment in the support fragment manager; false when none has
     * been added yet, so a wait on it also waits for the fragment itself.
     */
    private static boolean likeListLoaded(CommentDetailActivity page) {
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiggListFragment) {
                // A model that is still null counts as not loaded.
                return ((DiggListFragment) f).diggModel != null && !((DiggListFragment) f).diggModel.isLoading();
            }
        }
        return false;
    }
}
