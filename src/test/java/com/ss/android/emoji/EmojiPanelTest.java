/*
 * Opens the newest article from a fresh start, taps its write bar and works on the dialog that
 * Robolectric reports as the latest, finding the common emoji row, the emoji board and the text
 * field by id. The backend rule wraps each test, and each test begins with the home feed's fresh
 * start, so each one builds its own article page. Taps go through the main screen test's helper,
 * and the main looper is idled after any tap whose effect is posted rather than immediate.
 */
package com.ss.android.emoji;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.emoji.view.EmojiImageSpan;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emoji panel of the comment box: its button opens the panel, and a tapped emoji goes into the text as its picture. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class EmojiPanelTest {
    /**
     * An instance rule, so each test gets its own backend set up and torn down around it.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        // Runs before every test, so the article page and its comment box come from the same
        // starting state each time.
        HomeFeedTest.freshStart();
    }

    @Test
    public void tappedEmojiGoesIntoTheCommentAsItsPicture() throws Exception {
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        // Signing in comes after the article has opened and before the box is, and the account is
        // cleared in finally.
        BackendRule.signIn("13700137001");
        try {
            com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.write_comment_layout));
            Dialog box = ShadowDialog.getLatestDialog();
            // the commonly used emojis show in a row above the keyboard
            ShadowLooper.idleMainLooper();
            android.view.ViewGroup common = box.findViewById(R.id.board_emoji_common);
            // The last child of the common row is checked; a width and height above zero show the
            // row has been laid out, not just filled.
            View firstCommon = common.getChildAt(common.getChildCount() - 1);
            assertTrue(firstCommon.getWidth() + "x" + firstCommon.getHeight(), firstCommon instanceof android.widget.ImageView && firstCommon.getWidth() > 0 && firstCommon.getHeight() > 0);
            com.ss.android.article.main.MainScreenTest.tap(box.findViewById(R.id.send_post_emoji_icon));
            ShadowLooper.idleMainLooper();
            View panel = box.findViewById(R.id.board_emoji);
            assertEquals(View.VISIBLE, panel.getVisibility());

            // getChildAt only sees grid cells already created, so the board must be laid out by
            // now for index 0 to exist.
            com.ss.android.article.main.MainScreenTest.tap(((GridView) panel.findViewById(R.id.gv_emoji)).getChildAt(0));
            Editable text = ((EditText) box.findViewById(R.id.ss_share_text)).getText();
            // The whole text must be a single code: [e, one or more digits and ], with nothing
            // else around it.
            assertTrue(text.toString(), text.toString().matches("\\[e\\d+\\]"));
            EmojiImageSpan[] pictures = text.getSpans(0, text.length(), EmojiImageSpan.class);
            assertEquals(1, pictures.length);
            // The one picture span ends where the text ends, so it covers the inserted code
            // through its last character.
            assertEquals(text.length(), text.getSpanEnd(pictures[0]));
        } finally {
            SpipeData.getInstance().clearAccount();
        }
    }

    /** The comment box that the article page's write bar opens. */
    private static Dialog openCommentBox(NewDetailActivity detail) {
        com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.write_comment_layout));
        // The latest dialog is taken right after the tap, and the looper is then idled so the
        // box's posted setup has run before the box is returned.
        Dialog box = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        return box;
    }

    /** A tapped emoji of the commonly used row above the keyboard goes into the text, as the board's do. */
    @Test
    public void tappedCommonEmojiGoesIntoTheComment() throws Exception {
        // No one is signed in here; only putting the emoji into the text is checked, not
        // publishing it.
        Dialog box = openCommentBox(ArticleDetailTest.openNewestArticle());
        android.view.ViewGroup common = box.findViewById(R.id.board_emoji_common);
        // Index 1 of the common row is tapped, while the first test checks the last child; either
        // kind must write one code with its picture.
        com.ss.android.article.main.MainScreenTest.tap(common.getChildAt(1));
        Editable text = ((EditText) box.findViewById(R.id.ss_share_text)).getText();
        assertTrue(text.toString(), text.toString().matches("\\[e\\d+\\]"));
        assertEquals(1, text.getSpans(0, text.length(), EmojiImageSpan.class).length);
    }

    @Test
    public void emojiIconOpensTheBoardInTheBoxAndTheKeyboardIconBringsTheKeyboardBack() throws Exception {
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        Dialog box = openCommentBox(detail);
        ImageView emojiIcon = box.findViewById(R.id.send_post_emoji_icon);
        ImageView keyboardIcon = box.findViewById(R.id.ime_button);
        // The emoji icon must be visible and hold an image before it is tapped.
        assertTrue(emojiIcon.isShown() && emojiIcon.getDrawable() != null);
        com.ss.android.article.main.MainScreenTest.tap(emojiIcon);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the board opens inside the box, which stays; its keyboard icon shows
        assertTrue(box.isShowing() && box.findViewById(R.id.board_emoji).isShown());
        assertTrue(keyboardIcon.isShown() && keyboardIcon.getDrawable() != null);
        Thread.sleep(800); // the icons drop a second tap within 700 ms of the last
        com.ss.android.article.main.MainScreenTest.tap(keyboardIcon);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        InputMethodManager ime = (InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE);
        // After the keyboard icon, the box is still showing, the shadow input method manager
        // reports the soft keyboard visible, and the emoji icon is back in view.
        assertTrue(box.isShowing() && shadowOf(ime).isSoftInputVisible() && emojiIcon.isShown());
        // The board must be hidden again once the keyboard is back.
        assertFalse(box.findViewById(R.id.board_emoji).isShown());
    }
}
