package com.ss.android.article.base.feature.detail2.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** An article opened from the Home feed: the detail screen shows its content from the backend and the footer bar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ArticleDetailTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        // a fresh start: the channel list, the Home list and the article database of no earlier test
        HomeFeedTest.freshStart();
    }

    @Test
    public void tappedFeedRowOpensTheArticleWithItsContentAndFooterBar() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = homeFeedList(main);

        // a tap on the newest article starts the detail screen
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        NewDetailActivity detail = controller.get();
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.top_webview));
        assertTrue(BackendRule.waitFor(10, () -> web.getLastLoadDataWithBaseURL() != null));

        // the page shows the article's body as the backend serves it, with its title
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("受冷空气影响，本周四起北方多地气温将明显下降。"));
        // and the footer bar with the comment box
        View toolBar = detail.findViewById(R.id.tool_bar);
        assertEquals(View.VISIBLE, toolBar.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.write_comment_layout).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.write_comment_layout)).getText().length() > 0);
    }

    @Test
    public void tappedPictureGroupOpensTheGalleryPageWithItsPictures() throws Exception {
        // a tap on the picture group (the backend's article 6005) starts the detail screen
        NewDetailActivity detail = openFeedRow("五个适合赏秋的公园");
        // the picture group's content loads and the native gallery page is built, with its comment bar
        assertTrue(BackendRule.waitFor(10, () -> detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame) != null));
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame);
        assertEquals("PicGroupDetailFragment", page.getClass().getSimpleName());
        // its pictures' pages come from the backend, the first one's caption shown with the page count
        assertTrue(BackendRule.waitFor(10, () -> textOf(detail.getWindow().getDecorView()).contains("1/3 银杏正黄，枫叶正红。 (1/3)")));
    }

    @Test
    public void tappedVideoRowOpensTheVideoPage() throws Exception {
        // a tap on the video article's row starts the detail screen
        NewDetailActivity detail = openFeedRow("延时摄影");
        assertTrue(BackendRule.waitFor(10, () -> detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame) instanceof VideoDetailFragment));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the video page: the player's frame on top, the info header in the list, the footer bar
        View root = detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.top_video_holder).getVisibility());
        assertNotNull(root.findViewById(R.id.header_layout));
        assertEquals(View.VISIBLE, root.findViewById(R.id.pgc_info_layout).getVisibility());
        assertNotNull(root.findViewById(R.id.tool_bar));
    }

    /** Taps the Home feed's row whose text holds title and starts the detail screen it asks for. */
    private static NewDetailActivity openFeedRow(String title) {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = homeFeedList(main);
        int row = list.getHeaderViewsCount();
        while (!textOf(list.getChildAt(row)).contains(title)) {
            row++;
        }
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** The main screen's Home feed, loaded from the backend as at a fresh start, laid out tall enough for every row. */
    private static ListView homeFeedList(FragmentActivity main) {
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        assertTrue(BackendRule.waitFor(10, () -> (feed[0] = HomeFeedTest.homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading()));
        ListView list = (ListView) feed[0].getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
