/*
 * Drives the province picker and its area picker with no backend, under a small application that
 * answers BaseApplication's questions with fixed values. clickRow drags the list until a row is
 * whole on screen and then taps it. A province that has areas starts the area picker; the test
 * hands its result back to the province picker, which finishes with a LocationResult under
 * "location". A province without areas finishes at once.
 */
package com.ss.android.article.base.feature.user.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a province and then one of its areas; a province without areas is picked at once. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LocationPickTest.App.class)
public class LocationPickTest {
    /** The app's screens read the context that BaseApplication records (until ArticleApplication compiles). */
    public static class App extends BaseApplication {
        /**
         * The screens read this application as their context; the other answers are fixed values.
         */
        public Context getContext() { return this; }
        public String getAppName() { return "weather"; }
        public String getVersion() { return "1.0"; }
        public int getVersionCode() { return 1; }
        public int getUpdateVersionCode() { return 1; }
        public String getChannel() { return "local_test"; }
        public String getTweakedChannel() { return "local_test"; }
        public String getServerDeviceId() { return ""; }
        public int getAid() { return 0; }
    }

    /** Taps the list's row at {@code position}, once a finger has dragged the list up until the row is whole on screen. */
    private static void clickRow(Activity activity, int position) {
        // Up to 20 drags; the loop stops once the row is at or above the last visible position and
        // its bottom lies within the list's height. For position 5 with rows 0 to 3 visible, it
        // drags until row 5 is visible and its bottom fits.
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 20 && (position > list.getLastVisiblePosition()
                || list.getChildAt(position - list.getFirstVisiblePosition()).getBottom() > list.getHeight()); i++) {
            com.ss.android.article.main.MainScreenTest.drag(activity, 400, 200, 200);
            // Running the looper lets the list lay out the rows the drag brought in before the
            // loop checks again.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // The list holds children only for rows on screen, so the row's child index is its
        // position minus the first visible position, e.g. position 31 with row 25 first visible is
        // child 6.
        com.ss.android.article.main.MainScreenTest.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    @Test
    public void provinceThenAreaGivesBoth() {
        ProvinceSelectedActivity provinces = Robolectric.buildActivity(ProvinceSelectedActivity.class).setup().get();
        ListView list = (ListView) provinces.findViewById(R.id.listview);
        // The positions used below, 4 and 31, index into these 34 rows, so any change in their
        // order changes which province is picked.
        assertEquals(34, list.getAdapter().getCount());
        clickRow(provinces, 4); // 河北
        // The province picker passes the chosen name to the area picker in the "province" extra.
        Intent areaIntent = shadowOf(provinces).getNextStartedActivity();
        assertEquals(AreaSelectedActivity.class.getName(), areaIntent.getComponent().getClassName());
        assertEquals("河北", areaIntent.getStringExtra("province"));

        AreaSelectedActivity areas = Robolectric.buildActivity(AreaSelectedActivity.class, areaIntent).setup().get();
        clickRow(areas, 5); // 保定
        ShadowActivity areaShadow = shadowOf(areas);
        // Picking an area finishes the area picker at once, with RESULT_OK as its result code.
        assertTrue(areas.isFinishing());
        assertEquals(Activity.RESULT_OK, areaShadow.getResultCode());

        // The area picker's result is delivered here by hand, matched to the intent that started
        // it.
        shadowOf(provinces).receiveResult(areaIntent, Activity.RESULT_OK, areaShadow.getResultIntent());
        assertTrue(provinces.isFinishing());
        // The province picker finishes with both names in a LocationResult under "location".
        LocationResult picked = shadowOf(provinces).getResultIntent().getParcelableExtra("location");
        assertEquals("河北", picked.province);
        assertEquals("保定", picked.area);
    }

    @Test
    public void provinceWithoutAreasFinishesAtOnce() {
        ProvinceSelectedActivity provinces = Robolectric.buildActivity(ProvinceSelectedActivity.class).setup().get();
        clickRow(provinces, 31); // 香港
        // No next activity means a province without areas starts no area picker.
        assertEquals(null, shadowOf(provinces).getNextStartedActivity());
        LocationResult picked = shadowOf(provinces).getResultIntent().getParcelableExtra("location");
        assertEquals("香港", picked.province);
        // The result carries the province alone, with no area text.
        assertEquals("", picked.area);
    }
}
