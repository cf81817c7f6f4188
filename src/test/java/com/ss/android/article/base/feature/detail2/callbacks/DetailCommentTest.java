package com.ss.android.article.base.feature.detail2.callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import java.util.concurrent.TimeUnit;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A comment written from the article detail's footer bar: posted to the backend, it shows in the page's comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class DetailCommentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        HomeFeedTest.freshStart();
    }

    @Test
    public void commentWrittenInTheFooterShowsInTheArticlesCommentList() throws Exception {
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        BackendRule.signIn("13700137001");
        try {
            // the footer's comment box opens the write dialog; its publish posts the comment
            MainScreenTest.tap(detail.findViewById(R.id.write_comment_layout));
            Dialog box = ShadowDialog.getLatestDialog();
            assertTrue(box != null && box.isShowing());
            // as long as the box takes (400 characters): the answer carries it whole
            String text = "降温了记得加衣服".repeat(50);
            ((TextView) box.findViewById(R.id.ss_share_text)).setText(text);
            MainScreenTest.tap(box.findViewById(R.id.publish_btn));
            ListView comments = (ListView) detail.findViewById(R.id.bottom_listview);
            assertTrue(BackendRule.waitFor(10, () -> commentTexts(comments.getAdapter()).contains(text)));
            assertFalse(box.isShowing());
        } finally {
            SpipeData.getInstance().clearAccount();
        }
    }

    /** The picture group's comment written in its footer is posted; its comment icon shows the list that holds it. */
    @Test
    public void commentWrittenInThePictureGroupsFooterIsPostedAndItsCommentIconShowsIt() throws Exception {
        BackendRule.signIn("13700137001");
        try {
            NewDetailActivity detail = ArticleDetailTest.openFeedRow("五个适合赏秋的公园");
            assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(detail.getWindow().getDecorView()).contains("1/3")));
            MainScreenTest.tap(detail.findViewById(R.id.write_comment_layout));
            Dialog box = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(box), box != null && box.isShowing());
            ((TextView) box.findViewById(R.id.ss_share_text)).setText("银杏真好看");
            MainScreenTest.tap(box.findViewById(R.id.publish_btn));
            // the backend keeps it: the picture group's comments list it
            assertTrue(BackendRule.waitFor(() -> read(backend.url() + "/article/v2/tab_comments/?group_id=6005&item_id=6005&offset=0&count=20").contains("银杏真好看")));
            assertTrue(BackendRule.waitFor(() -> !box.isShowing()));
            MainScreenTest.tap(detail.findViewById(R.id.view_comment_layout));
            ListView comments = (ListView) detail.findViewById(R.id.bottom_listview);
            assertTrue(BackendRule.waitFor(10, () -> comments.isShown() && commentTexts(comments.getAdapter()).contains("银杏真好看")));
        } finally {
            SpipeData.getInstance().clearAccount();
        }
    }

    private static String read(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void footersCommentIconMovesTheArticlePageToItsComments() throws Exception {
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        DetailScrollView page = (DetailScrollView) detail.findViewById(R.id.webview_layout);
        assertFalse(page.isCommentVisible());
        // once its comments have loaded
        ListView comments = (ListView) detail.findViewById(R.id.bottom_listview);
        assertTrue(BackendRule.waitFor(10, () -> commentTexts(comments.getAdapter()).contains("南方也会冷吗？")));
        // the page's reveal (its height grows from 200 ms to 300 ms after the load) plays before the tap
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        MainScreenTest.tap(detail.findViewById(R.id.view_comment_layout));
        // the page moves over its frames (drawn as the host would) until the comments fill it
        View decor = detail.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !page.isBottomReached(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
        assertTrue(page.isBottomReached());
    }

    @Test
    public void openedArticleShowsItsCommentsAndTheRepliesOfOne() throws Exception {
        // its comments come without a scroll or a tap
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        ListView comments = (ListView) detail.findViewById(R.id.bottom_listview);
        assertTrue(BackendRule.waitFor(10, () -> commentTexts(comments.getAdapter()).contains("南方也会冷吗？")));
        assertTrue(commentTexts(comments.getAdapter()).contains("终于要降温了，秋裤准备好了。"));
        // a tap on the reply count of the comment that has replies opens its reply page
        View row = null;
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (ArticleDetailTest.textOf(comments.getChildAt(i)).contains("南方也会冷吗？")) {
                row = comments.getChildAt(i);
            }
        }
        row.findViewById(R.id.comment_count).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.ss.android.comment.view.CommentDetailActivity", next.getComponent().getClassName());
        assertEquals(7002L, next.getLongExtra("comment_id", 0));
    }

    /** A finger's digg on a comment of the article's list shows on its icon and count; a second digg takes both back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDiggOnACommentShowsOnItsIconAndCountAndAnUndoTakesItBack() throws Exception {
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        ListView comments = (ListView) detail.findViewById(R.id.bottom_listview);
        assertTrue(BackendRule.waitFor(10, () -> commentTexts(comments.getAdapter()).contains("秋裤")));
        // the page as shown, then the footer's comment icon moves it to its comments over its frames
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        MainScreenTest.tap(detail.findViewById(R.id.view_comment_layout));
        DetailScrollView page = (DetailScrollView) detail.findViewById(R.id.webview_layout);
        View decor = detail.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !page.isBottomReached(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
        View row = null;
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (ArticleDetailTest.textOf(comments.getChildAt(i)).contains("秋裤")) {
                row = comments.getChildAt(i);
            }
        }
        // the row lies on a light ground that its pressed state turns apart
        int ground = drawnColour(row.getBackground(), new int[0]);
        int pressed = drawnColour(row.getBackground(), new int[]{android.R.attr.state_pressed});
        assertTrue(Integer.toHexString(ground), Color.red(ground) > 0xE0 && Color.green(ground) > 0xE0 && Color.blue(ground) > 0xE0);
        assertTrue(Integer.toHexString(pressed), distance(ground, pressed) > 40);
        ViewGroup digg = (ViewGroup) row.findViewById(R.id.digg_layout);
        int[] normal = iconAndCount(digg);
        MainScreenTest.tap(digg);
        int[] digged = iconAndCount(digg);
        assertEquals(BitmapFactory.decodeResource(detail.getResources(), R.drawable.comment_item_digg_press_svg).getPixel(0, 0), digged[0]);
        assertTrue(Integer.toHexString(digged[1]), distance(detail.getResources().getColor(R.color.ssxinzi4), digged[1]) < 40);
        assertTrue(Integer.toHexString(digged[1]), distance(normal[1], digged[1]) > 100);
        // a second digg, once the first one's animation has played over its frames and past the
        // row's guard against a double tap (half a second of the wall clock), takes it back
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
        Thread.sleep(600);
        MainScreenTest.tap(digg);
        assertArrayEquals(normal, iconAndCount(digg));
    }

    private static int drawnColour(android.graphics.drawable.Drawable drawable, int[] state) {
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setState(state);
        drawable.getCurrent().setBounds(0, 0, 4, 4);
        drawable.getCurrent().draw(new Canvas(drawn));
        return drawn.getPixel(1, 1);
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** The colour the digg's icon is drawn in (its middle) and its count's (the count's fullest pixel, drawn on white). */
    private static int[] iconAndCount(ViewGroup digg) {
        Bitmap drawn = Bitmap.createBitmap(digg.getWidth(), digg.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        digg.draw(new Canvas(drawn));
        View icon = digg.getChildAt(0);
        int count = Color.WHITE;
        for (int x = icon.getRight(); x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int c = drawn.getPixel(x, y);
                if (Color.red(c) + Color.green(c) + Color.blue(c) < Color.red(count) + Color.green(count) + Color.blue(count)) {
                    count = c;
                }
            }
        }
        return new int[]{drawn.getPixel((icon.getLeft() + icon.getRight()) / 2, (icon.getTop() + icon.getBottom()) / 2), count};
    }

    private static String commentTexts(ListAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CommentItem && ((CommentItem) item).comment != null) {
                text.append(((CommentItem) item).comment.text).append('\n');
            }
        }
        return text.toString();
    }
}
