package com.ss.android.weather.city.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

/** The first launch's city picker: a typed name finds the city, and a tap stores it and opens the main screen with it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class SearchCityActivityTest {

    /** The city search as Android shows it: its window visible and focused (Robolectric reports neither, and the box's list drops down only in such a window). */
    public static SearchCityActivity shown(Intent intent) {
        ActivityController<SearchCityActivity> controller = Robolectric.buildActivity(SearchCityActivity.class, intent).setup();
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return controller.windowFocusChanged(true).get();
    }

    /** A tap on the search box, {@code name} typed, and a tap on the first row of the list that drops down under the box. */
    public static void tapFirstFound(AutoCompleteTextView input, String name) {
        MainScreenTest.tap(input);
        input.setText(name);
        assertTrue(BackendRule.waitFor(() -> input.isPopupShowing() && ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildCount() > 0));
        MainScreenTest.tap(ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildAt(0));
    }

    @Test
    public void searchedCityIsStoredAndOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the picked-city store of this app run, not one an earlier test in this JVM opened
        BackendRule.field(CityPickerDbManager.class, "instance").set(null, null);
        // as the splash sends a first launch with no location here
        Intent intent = new Intent(app, SearchCityActivity.class).putExtra("activity_from", 0).putExtra("is_first", true);
        SearchCityActivity activity = shown(intent);
        AutoCompleteTextView input = activity.findViewById(R.id.search_input);
        ListAdapter results = input.getAdapter();
        tapFirstFound(input, "上海");
        assertTrue(results.getCount() > 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PickCityInfo picked = next.getParcelableExtra("city_info");
        assertEquals("上海", picked.cityName);
        assertTrue(activity.isFinishing());
        BackendRule.waitFor(() -> CityPickerDbManager.getInstance().loadCities().stream().anyMatch(c -> "上海".equals(c.cityName)));
        assertTrue(CityPickerDbManager.getInstance().loadCities().stream().anyMatch(c -> "上海".equals(c.cityName)));
    }
}
