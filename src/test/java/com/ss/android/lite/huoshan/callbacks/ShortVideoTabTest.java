package com.ss.android.lite.huoshan.callbacks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import backend.BackendRule;

/** The video tab's short-video channel lists the backend's short videos; a tap opens the video's pager link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ShortVideoTabTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void shortVideoChannelListsShortVideosAndATapOpensThePager() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "tab_video");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        BackendRule.waitFor(10, () -> find(root, "小视频") != null);
        ViewPager pager = channelPager(root);
        assertNotNull(pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        BackendRule.waitFor(10, () -> find(root, "雨后彩虹挂在城市上空") != null);
        View title = find(root, "雨后彩虹挂在城市上空");
        assertNotNull(title);
        assertNotNull(find(root, "冰雹砸在车顶的声音"));

        View cell = title;
        while (cell != null && !cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        String link = String.valueOf(opened.getData());
        assertTrue(link, link.startsWith("sslocal://awemevideo?group_id=7001") && link.contains("source_from=video_feed"));

        // the link's screen opens the pager with the list's videos
        android.app.Activity schema = Robolectric.buildActivity(
                com.ss.android.article.base.feature.app.schema.AdsAppActivity.class, opened).setup().get();
        Intent pager2 = Shadows.shadowOf(schema).getNextStartedActivity();
        assertNotNull(pager2);
        assertTrue(String.valueOf(pager2.getComponent()), pager2.getComponent().getClassName().endsWith("TikTokDetailActivity"));
        assertTrue(pager2.getStringArrayListExtra("video_list").size() >= 2);
    }

    private static ViewPager channelPager(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null && find(view.getRootView(), "小视频") != null
                && ((ViewPager) view).getAdapter().getPageTitle(((ViewPager) view).getAdapter().getCount() - 1) != null
                && "小视频".contentEquals(((ViewPager) view).getAdapter().getPageTitle(((ViewPager) view).getAdapter().getCount() - 1))) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager p = channelPager(((ViewGroup) view).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
