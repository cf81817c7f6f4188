package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.LocalBackend;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/** Search: typing a word shows the backend's suggestions; searching it opens the results page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class BaseDiscoverActivityTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void typingSuggestsTitlesAndSearchingLoadsTheResultsPage() throws Exception {
        BaseDiscoverActivity activity = Robolectric.buildActivity(BaseDiscoverActivity.class).setup().get();
        SSAutoCompleteTextView input = activity.findViewById(R.id.search_input);
        input.requestFocus();
        input.setText("冷空气");
        ListAdapter suggestions = input.getAdapter();
        waitFor(() -> suggestions.getCount() > 0);
        View row = suggestions.getView(0, null, new android.widget.FrameLayout(activity));
        assertTrue(textOf(row).contains("冷空气南下"));

        activity.findViewById(R.id.right_btn_search).performClick();
        String keyword = URLEncoder.encode("冷空气", "UTF-8");
        // the results page is opened on the search address with the keyword
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("search_webview") != null);
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("search_webview");
        String page = results.getArguments().getString("bundle_url");
        assertTrue(page.contains("/api/2/wap/search/") && page.contains("keyword=" + keyword));
    }

    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
