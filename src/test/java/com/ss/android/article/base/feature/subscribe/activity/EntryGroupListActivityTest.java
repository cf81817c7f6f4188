package com.ss.android.article.base.feature.subscribe.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.base.feature.pgc.PgcSearchActivity;
import com.ss.android.article.base.feature.search.BaseDiscoverActivityTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Subscribed entry groups: a group's entries come from the backend; subscribing one follows its author. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class EntryGroupListActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void subscribingAnEntryFollowsItsAuthorAndShowsSubscribed() {
        EntryGroupListActivity activity = Robolectric.buildActivity(EntryGroupListActivity.class).setup().get();
        ListView[] entries = new ListView[1];
        // A reader taps a row once the screen shows its content: until this visit's answer it hides
        // the groups that the manager kept from an earlier visit, and that answer makes the list anew.
        assertTrue(BackendRule.waitFor(() -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && (entries[0] = entryList(activity)) != null && entries[0].getAdapter().getCount() > 0));
        ListView list = entries[0];
        // the window lays the new rows out on the looper
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.entry_name)).getText().toString().equals("天气小站"));
        TextView label = row.findViewById(R.id.subscribe);
        String before = label.getText().toString();

        MainScreenTest.tap(row.findViewById(R.id.entry_subscribe));
        assertTrue(BackendRule.waitFor(() -> following().contains("天气小站")));
        assertTrue(BackendRule.waitFor(() -> label.getVisibility() == View.VISIBLE && !label.getText().toString().equals(before)));
        assertTrue(label.isSelected());
    }

    /** The title bar's search icon opens the subscriptions' search; searching a word opens its results page. */
    @Test
    public void theSearchIconSearchesAndOpensTheResults() throws Exception {
        ActivityController<EntryGroupListActivity> groups = Robolectric.buildActivity(EntryGroupListActivity.class).setup();
        MainScreenTest.tap(groups.get().findViewById(R.id.right_text));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PgcSearchActivity search = Robolectric.buildActivity(PgcSearchActivity.class, started).setup().get();
        String page = BaseDiscoverActivityTest.search(search, "冷空气");
        assertTrue(page.contains("/api/2/wap/search/") && page.contains("keyword=" + URLEncoder.encode("冷空气", "UTF-8")));
        // the reader leaves both screens
        search.finish();
        groups.pause().stop().destroy();
    }

    private String following() {
        try (InputStream in = new URL(backend.url() + "/user/following/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ListView entryList(EntryGroupListActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EntryGroupFragment && f.getView() instanceof ListView) {
                return (ListView) f.getView();
            }
        }
        return null;
    }
}
