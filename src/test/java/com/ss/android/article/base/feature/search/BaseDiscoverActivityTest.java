package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** Search: typing a word shows the backend's suggestions; searching it opens the results page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class BaseDiscoverActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void typingSuggestsTitlesAndSearchingLoadsTheResultsPage() throws Exception {
        BaseDiscoverActivity activity = Robolectric.buildActivity(BaseDiscoverActivity.class).setup().get();
        SSAutoCompleteTextView input = activity.findViewById(R.id.search_input);
        input.requestFocus();
        input.setText("冷空气");
        ListAdapter suggestions = input.getAdapter();
        assertTrue(BackendRule.waitFor(() -> suggestions.getCount() > 0));
        View row = suggestions.getView(0, null, new android.widget.FrameLayout(activity));
        assertTrue(HomeFeedTest.textOf(row).contains("冷空气南下"));

        String page = resultsPageAfterSearch(activity);
        String keyword = URLEncoder.encode("冷空气", "UTF-8");
        // the results page is opened on the search address with the keyword
        assertTrue(page.contains("/api/2/wap/search/") && page.contains("keyword=" + keyword));
    }

    /** Types the word into a search screen and taps Search: the address of the results page it opens. */
    public static String search(FragmentActivity activity, String word) {
        TextView input = activity.findViewById(R.id.search_input);
        input.requestFocus();
        input.setText(word);
        return resultsPageAfterSearch(activity);
    }

    /** Taps the search screen's Search button: the address of the results page it opens. */
    public static String resultsPageAfterSearch(FragmentActivity activity) {
        MainScreenTest.tap(activity.findViewById(R.id.right_btn_search));
        assertTrue(BackendRule.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("search_webview") != null));
        return activity.getSupportFragmentManager().findFragmentByTag("search_webview").getArguments().getString("bundle_url");
    }
}
