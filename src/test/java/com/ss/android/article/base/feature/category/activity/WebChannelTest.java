package com.ss.android.article.base.feature.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import backend.BackendRule;

import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.main.MainCategoryFragment;
import com.ss.android.article.common.PullToRefreshSSWebView;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A web channel of the Home tab: its page shows in a pull-to-refresh web view, a pull reloads it, and the header closes once the page has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WebChannelTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aPullOnTheWebChannelReloadsItsPage() throws Exception {
        // from the launcher, the user adds the web channel 热榜 in the channel editor and taps it
        ActivityController<MainActivity> main = CategoryExpandActivityTest.startFromTheLauncher();
        CategoryExpandActivityTest.addAndTapChannel(main, "热榜");
        MainCategoryFragment home = (MainCategoryFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab_stream");
        assertEquals("hot_board", home.getCategory());

        // its page shows in a pull-to-refresh web view
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        View page = ((Fragment) ((CategoryPagerAdapter) pager.getAdapter()).getPrimaryItem()).getView();
        assertTrue(page.findViewById(R.id.webview) instanceof PullToRefreshSSWebView);
        PullToRefreshSSWebView refresh = page.findViewById(R.id.webview);
        WebView web = refresh.getRefreshableView();
        assertTrue(refresh.isShown());

        // the user pulls the news up over the weather, then pulls the page down and lets go
        Rect news = new Rect();
        pager.getGlobalVisibleRect(news);
        MainScreenTest.drag(main.get(), news.bottom - 10, news.top + 10);
        pager.getGlobalVisibleRect(news);
        MainScreenTest.drag(main.get(), news.top + 10, news.bottom - 10);
        assertTrue(refresh.isRefreshing());
        assertTrue(refresh.getHeaderLayout().isShown());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // the web view loads the page again: the header closes
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertFalse(refresh.isRefreshing());
        assertFalse(refresh.getHeaderLayout().isShown());
    }
}
