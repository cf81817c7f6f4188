package com.ss.android.article.base.feature.detail2.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.bytedance.article.slide.activity.SwipeBackTest;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.mine.BaseSettingActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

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
        // a tap on the newest article starts the detail screen
        NewDetailActivity detail = openFeedRow(null);
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.top_webview));
        assertTrue(BackendRule.waitFor(10, () -> web.getLastLoadDataWithBaseURL() != null));

        // the page shows the article's body as the backend serves it, with its title
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("受冷空气影响，本周四起北方多地气温将明显下降。"));
        assertTrue(html, html.contains("<h1>冷空气南下，多地气温将下降8到10度</h1>"));
        // in the app's own style and scripts, which hold what the app calls on the page
        Matcher linked = Pattern.compile("(?:href|src)=\"(v55/[^\"]+)\"").matcher(html);
        StringBuilder assets = new StringBuilder();
        while (linked.find()) {
            assets.append(new String(readAll(detail.getAssets().open("article/" + linked.group(1))), StandardCharsets.UTF_8));
        }
        assertTrue(assets.toString(), assets.toString().contains("font_l") && assets.toString().contains("setDayMode")
                && assets.toString().contains("_handleMessageFromApp"));
        // and the footer bar with the comment box
        View toolBar = detail.findViewById(R.id.tool_bar);
        assertEquals(View.VISIBLE, toolBar.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.write_comment_layout).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.write_comment_layout)).getText().length() > 0);
    }

    @Test
    public void fontSizePickedInMinesSettingsBuildsTheArticlePage() throws Exception {
        // a launch as a new process (its Mine tab as its install stored the switches); Mine, Settings, font size: Extra large
        BackendRule.newProcess();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.ss.android.article.main.MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.ss.android.article.main.MainScreenTest.tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.settings_view));
        ActivityController<BaseSettingActivity> settings = Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        com.ss.android.article.main.MainScreenTest.tap(settings.get().findViewById(R.id.setting_font_size));
        ShadowLooper.idleMainLooper();
        ListView choices = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 800);
        ArrayList<View> extraLarge = new ArrayList<>();
        choices.findViewsWithText(extraLarge, "Extra large", View.FIND_VIEWS_WITH_TEXT);
        choices.performItemClick(extraLarge.get(0), choices.getPositionForView(extraLarge.get(0)), 0);
        settings.pause().stop().destroy();
        // back on Home, the newest article's page is built in that size
        com.ss.android.article.main.MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_stream"));
        NewDetailActivity detail = openFeedRow(main, null);
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.top_webview));
        assertTrue(BackendRule.waitFor(10, () -> web.getLastLoadDataWithBaseURL() != null));
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<meta name=\"font_size\" content=\"xl_") && html.contains("<body class=\"font_xl\">"));
    }

    @Test
    public void openedArticleShowsRelatedArticlesOfItsChannelAndOneOpens() throws Exception {
        NewDetailActivity detail = openNewestArticle();
        // the footer under the page lists the articles the information answer relates to it
        View[] row = new View[1];
        assertTrue(BackendRule.waitFor(10, () -> (row[0] = rowWithText(detail.getWindow().getDecorView(), "今冬会是暖冬吗？专家这样说")) != null));
        row[0].performClick();
        // a tap on one opens its link, which opens that article's page
        Intent link = shadowOf(detail).getNextStartedActivity();
        android.app.Activity linkPage = Robolectric.buildActivity(com.ss.android.article.base.feature.app.schema.AdsAppActivity.class, link).setup().get();
        Intent next = shadowOf(linkPage).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6009L, next.getLongExtra("group_id", 0));
    }

    @Test
    public void tappedPictureInTheArticleOpensThePreviewAtThatPictureOfAll() throws Exception {
        NewDetailActivity detail = openNewestArticle();
        WebView webView = (WebView) detail.findViewById(R.id.top_webview);
        // the article's three pictures are in its page, each a link
        Matcher picture = Pattern.compile("href=\"(bytedance://large_image[^\"]+)\"").matcher(shadowOf(webView).getLastLoadDataWithBaseURL().data);
        List<String> links = new ArrayList<>();
        while (picture.find()) {
            links.add(picture.group(1));
        }
        assertEquals(3, links.size());
        // a tap on the second: the web view hands its link to the page's client
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, links.get(1)));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThumbPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ThumbPreviewActivity preview = Robolectric.buildActivity(ThumbPreviewActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.page_number)).getText().toString());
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
    public void pictureGroupFavouritedFromItsFooterShowsInTheFavourites() {
        NewDetailActivity detail = openFeedRow("五个适合赏秋的公园");
        assertTrue(BackendRule.waitFor(10, () -> textOf(detail.getWindow().getDecorView()).contains("1/3")));
        // one tap favours it once
        com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.action_favor));
        assertEquals(detail.getString(R.string.toast_favor), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ArticleDbHelper db = ArticleDbHelper.getInstance(detail);
        assertTrue(BackendRule.waitFor(() -> !db.queryFavor(0L, 20).isEmpty()));
        android.app.Activity favourites = Robolectric.buildActivity(com.ss.android.article.base.feature.favorite.FavoriteActivity.class).setup().get();
        com.ss.android.comment.view.CommentDetailActivityTest.await(favourites, "周末去哪儿：五个适合赏秋的公园");
    }

    @Test
    public void theTitleBarsBackClosesTheArticleAndThePictureGroup() {
        NewDetailActivity article = openFeedRow(null);
        com.ss.android.article.main.MainScreenTest.tap(article.findViewById(R.id.back));
        assertTrue(article.isFinishing());
        NewDetailActivity pictures = openFeedRow("五个适合赏秋的公园");
        assertTrue(BackendRule.waitFor(10, () -> textOf(pictures.getWindow().getDecorView()).contains("1/3")));
        com.ss.android.article.main.MainScreenTest.tap(pictures.findViewById(R.id.back));
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void anEdgeDragToTheRightClosesTheArticleBackToTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewDetailActivity article = openFeedRow(main, "冷空气南下");
        SwipeBackTest.slideFromTheEdge(article);
        assertTrue(article.isFinishing());
        assertTrue(HomeFeedTest.homeFeed(main).getListView().isShown());
    }

    @Test
    public void pictureGroupOpenedByItsIdsAloneShowsItsPictures() {
        // a link or a push names only the ids; nothing of the article is stored on the device
        NewDetailActivity detail = openByIds(6005L);
        // the server's answer tells the page its kind: the gallery page, with its pictures' captions
        assertTrue(BackendRule.waitFor(10, () -> textOf(detail.getWindow().getDecorView()).contains("1/3 银杏正黄，枫叶正红。 (1/3)")));
        assertEquals("PicGroupDetailFragment", detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame).getClass().getSimpleName());
    }

    @Test
    public void articleTheServerNoLongerHoldsShowsTheDeletedView() {
        // a link or a push names an article the backend does not hold (any more)
        NewDetailActivity detail = openByIds(6999L);
        // the page says it is deleted, not that the network failed
        assertTrue(BackendRule.waitFor(10, () -> textOf(detail.getWindow().getDecorView()).contains(detail.getString(R.string.info_article_deleted))));
        assertFalse(textOf(detail.getWindow().getDecorView()).contains("Retry"));
    }

    /** An article page whose web view starts and then finishes loading its content shows that content. */
    @Test
    public void articlePageTheWebViewStartsAndFinishesShows() throws Exception {
        NewDetailActivity detail = openFeedRow(null);
        WebView webView = (WebView) detail.findViewById(R.id.top_webview);
        ShadowWebView web = shadowOf(webView);
        assertTrue(BackendRule.waitFor(10, () -> web.getLastLoadDataWithBaseURL() != null));
        // a device's WebView tells the page's client that the page starts, then that it has loaded
        String url = web.getLastLoadDataWithBaseURL().baseUrl;
        web.getWebViewClient().onPageStarted(webView, url, null);
        web.getWebViewClient().onPageFinished(webView, url);
        web.getWebChromeClient().onProgressChanged(webView, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(BackendRule.waitFor(10, webView::isShown));
    }

    /** The detail screen started as a link or a push starts it, naming only the article's ids. */
    private static NewDetailActivity openByIds(long groupId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("view_single_id", true).putExtra("group_id", groupId).putExtra("item_id", groupId);
        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** The newest article of the Home feed, opened, its page loaded and shown. */
    public static NewDetailActivity openNewestArticle() throws Exception {
        NewDetailActivity detail = openFeedRow(null);
        WebView webView = (WebView) detail.findViewById(R.id.top_webview);
        ShadowWebView web = shadowOf(webView);
        assertTrue(BackendRule.waitFor(10, () -> web.getLastLoadDataWithBaseURL() != null));
        // the page has loaded (a device's WebView tells the page's clients; Robolectric's does not) and shows
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadDataWithBaseURL().baseUrl);
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertTrue(BackendRule.waitFor(10, webView::isShown));
        return detail;
    }

    /** The page the last openFeedRow opened, as the host drives it. */
    public static ActivityController<NewDetailActivity> opened;

    /**
     * Taps the Home feed's row whose text holds title (the newest row for null) once the feed has
     * stored its article, and starts the detail screen it asks for.
     */
    public static NewDetailActivity openFeedRow(String title) {
        return openFeedRow(Robolectric.buildActivity(MainActivity.class).setup().get(), title);
    }

    /** As {@link #openFeedRow(String)}, on the main screen the reader is on. */
    public static NewDetailActivity openFeedRow(FragmentActivity main, String title) {
        ListView list = homeFeedList(main);
        int row = list.getHeaderViewsCount();
        while (title != null && !textOf(list.getChildAt(row)).contains(title)) {
            row++;
        }
        // the article stands in the database without its content (not fetched yet, or dropped)
        Article article = ((CellRef) list.getItemAtPosition(row)).article;
        ArticleDbHelper db = ArticleDbHelper.getInstance(main);
        assertTrue(BackendRule.waitFor(10, () -> db.queryArticleDetail(article, true) != null));
        db.deleteArticleContent(article);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        opened.windowFocusChanged(true);
        return opened.get();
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

    /** A row to tap: the innermost clickable view in view's tree whose shown text holds text. */
    private static View rowWithText(View view, String text) {
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View row = rowWithText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return view.isClickable() && textOf(view).contains(text) ? view : null;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    public static String textOf(View view) {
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
