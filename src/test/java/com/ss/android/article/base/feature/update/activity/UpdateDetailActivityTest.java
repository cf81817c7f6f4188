/*
 * Drives the update detail screen against one BackendRule instance that the class rule sets up
 * around all three tests. Each test builds the screen, either from the id extra or from the intent
 * that a talk link starts, and waits for the update's text to fill R.id.content. It then checks
 * the header's text and author, taps the header's like and checks both the drawn count and the
 * backend's copy, or opens, dismisses and reopens the reply editor.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An update's detail: opened by its id, the header shows who wrote it and what, from the backend;
 * opened by its link, a like in the header is sent and its count goes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class UpdateDetailActivityTest {
    /**
     * As a class rule, one backend serves every test in this class rather than one per test.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void headerShowsTheUpdate() throws Exception {
        // The screen takes the update to show from the long "id" extra; 7001 is the update whose
        // text and author the assertions expect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDetailActivity.class);
        intent.putExtra("id", 7001L);
        UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class, intent).setup().get();
        // The content view is checked for null first because it may not exist when the wait first
        // looks; the wait's result is not asserted here, so text that never arrives fails at the
        // assertions below.
        BackendRule.waitFor(10, () -> activity.findViewById(R.id.content) != null
                && ((TextView) activity.findViewById(R.id.content)).getText().length() > 0);
        TextView content = activity.findViewById(R.id.content);
        assertNotNull(content);
        assertEquals("终于要降温了，秋裤准备好了。", content.getText().toString());
        assertEquals("小李", ((TextView) activity.findViewById(R.id.username)).getText().toString());
    }

    /** The count a like button draws. */
    private static Object count(DiggLayout like) throws Exception {
        // The count is read reflectively from DiggLayout's field named text and compared as a
        // string, such as "12".
        return BackendRule.field(DiggLayout.class, "text").get(like);
    }

    @Test
    public void aFirstLikeInTheHeaderRaisesItsCount() throws Exception {
        AdsAppActivity link = Robolectric.buildActivity(AdsAppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://talk?id=7001"))).setup().get();
        UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        DiggLayout like = activity.findViewById(R.id.user_digg);
        // the update has come (its text shows), with its 12 likes
        assertTrue(BackendRule.waitFor(10, () -> ((TextView) activity.findViewById(R.id.content)).getText().length() > 0));
        // Before any tap the header shows the 12 likes the backend gives update 7001.
        assertEquals("12", count(like));

        com.ss.android.article.main.MainScreenTest.tap(like);
        // The drawn count goes from 12 to 13 straight after the tap, before the backend's copy is
        // checked.
        assertEquals("13", count(like));
        // the backend has it too
        String detail = backend.url() + "/dongtai/detail/v7/?id=7001";
        // Fetches the detail endpoint until its JSON carries "digg_count":13, so the like is
        // confirmed as sent and stored, not only drawn.
        assertTrue(BackendRule.waitFor(() -> NetworkUtils2.executeGet(-1, detail).contains("\"digg_count\":13")));
    }

    /** The update's comment button opens the reply editor; closed with back, a second tap opens it again. */
    @Test
    public void theCommentButtonOpensTheReplyEditorAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDetailActivity.class);
        intent.putExtra("id", 7001L);
        UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class, intent).setup().get();
        assertTrue(BackendRule.waitFor(10, () -> ((TextView) activity.findViewById(R.id.content)).getText().length() > 0));
        com.ss.android.article.main.MainScreenTest.tap(activity.findViewById(R.id.comment_btn));
        // The most recently shown dialog is taken to be the editor that the tap opened.
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor instanceof UpdateCommentDialog && editor.isShowing());
        // Back must dismiss the editor; the second tap below then checks that the button still
        // opens one after a dismissal.
        editor.onBackPressed();
        assertFalse(editor.isShowing());
        // a second reply from the same button
        com.ss.android.article.main.MainScreenTest.tap(activity.findViewById(R.id.comment_btn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
