package com.ss.android.article.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.view.SearchCityActivity;

import backend.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first launch on a phone of 360 x 740 dp, walked by a finger from the launcher: the welcome, the
 * city picker, the main screen and each of its bottom tabs. On each, every control or text shown
 * has a size, lies in the window and takes a tap at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ProgramStart.App.class, qualifiers = "w360dp-h740dp-xhdpi")
public class SmallPhoneWalkTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theFirstLaunchIsUsableByTouch() throws Exception {
        // a new process of a fresh install, whose user allows what the app asks for
        BackendRule.newProcess();
        HomeFeedTest.freshStart();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the launcher's activity, as ProgramStart starts it; the splash starts itself once more
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog welcome = null;
        for (int i = 0; i < 3 && welcome == null; i++) {
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            welcome = ShadowDialog.getLatestDialog();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the welcome shows", welcome);
        assertUsable(welcome.getWindow().getDecorView());
        MainScreenTest.tap(welcome.findViewById(R.id.ok_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // the city picker: once it has located the city (Beijing) it opens the main screen for it
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), intent.getComponent().getClassName());
        assertUsable(Robolectric.buildActivity(SearchCityActivity.class, intent).setup().get().getWindow().getDecorView());
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("北京", ((PickCityInfo) intent.getParcelableExtra("city_info")).cityName);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(BackendRule.waitFor(10, () -> HomeFeedTest.homeFeed(main) != null && HomeFeedTest.homeFeed(main).getItems().size() > 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertUsable(main.getWindow().getDecorView());
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            MainScreenTest.tap(tabs.getChildTabViewAt(i));
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertTrue(tabs.getChildTabViewAt(i).isSelected());
            assertUsable(main.getWindow().getDecorView());
        }
    }

    private static void assertUsable(View window) {
        List<String> faults = new ArrayList<>();
        collectFaults(window, window, null, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Rows of a list, pager or scroller move in and out of the window: they are reached within it. */
    private static void collectFaults(View window, View view, View scroller, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect at = place(view);
        Rect shown = new Rect();
        String name = view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + " at " + at.toShortString();
        if (view.isClickable() || view instanceof TextView && ((TextView) view).length() > 0 || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + ": 0 px");
            } else if (scroller == null && !new Rect(-1, -1, window.getWidth() + 1, window.getHeight() + 1).contains(at)) {
                faults.add(name + ": off the window");
            } else if (view.isClickable() && view.getGlobalVisibleRect(shown) && shown.contains(at.centerX(), at.centerY())) {
                View hit = hit(scroller == null ? window : scroller, at.centerX(), at.centerY());
                View up = hit;
                while (up != null && up != view) {
                    up = up.getParent() instanceof View ? (View) up.getParent() : null;
                }
                if (up == null) {
                    faults.add(name + ": a tap at its centre reaches " + (hit == null ? "nothing" : hit.getClass().getSimpleName()));
                }
            }
        }
        boolean scrolls = view instanceof android.widget.AdapterView || view instanceof android.widget.ScrollView
                || view instanceof android.widget.HorizontalScrollView || view instanceof android.support.v4.view.ViewPager
                || view instanceof android.support.v7.widget.RecyclerView;
        // a part of a row that its code measures to nothing is left out with what it holds
        if (view instanceof ViewGroup && (scroller == null || view.getWidth() > 0 && view.getHeight() > 0)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(window, ((ViewGroup) view).getChildAt(i), scrolls ? view : scroller, faults);
            }
        }
    }

    /** The topmost clickable view under the point, as a touch finds it. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
