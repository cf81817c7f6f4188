/*
 * Checks drag-to-reorder in the city manager's edit mode. The test starts with a located city and
 * adds three more through the manager and the search screen. It hands each result back by hand,
 * first search to manager, then manager to main. It then sends raw touch events to the window to
 * drag the last row's handle upward over two rows in one move. The list shown on screen, and then
 * the stored city list, must both hold the new order.
 */
package com.ss.android.weather.city.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.feed.main.WeatherTabTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The city manager's edit mode: a city dragged by its handle keeps the place the finger gave it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class PickCityActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // a new process on a fresh install: no city list or weather state of an earlier test is held
        BackendRule.newProcess();
    }

    /** The city names the manager's list shows, top to bottom. */
    private static String shown(Activity manager) {
        RecyclerView list = manager.findViewById(R.id.pick_city_area);
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // After a move, child index need not match screen position, so rows are sorted by their Y
        // to read them top to bottom.
        rows.sort((a, b) -> Float.compare(a.getY(), b.getY()));
        StringBuilder names = new StringBuilder();
        for (View row : rows) {
            TextView name = row.findViewById(R.id.city_txt);
            // Rows without a city_txt view are skipped.
            if (name != null) {
                names.append(name.getText()).append(';');
            }
        }
        return names.toString();
    }

    /** The city names of the stored city list, in its order. */
    private static String stored() {
        StringBuilder names = new StringBuilder();
        for (PickCityInfo city : CityPickerDbManager.getInstance().loadCities()) {
            names.append(city.cityName).append(';');
        }
        return names.toString();
    }

    @Test
    public void aCityDraggedOverTwoRowsKeepsThePlaceTheFingerGaveIt() throws Exception {
        MainActivity main = MainScreenTest.startWithLocatedCity();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // three cities added through the manager's "add city" and the search
        for (String city : new String[]{"上海", "广州", "杭州"}) {
            Activity manager = WeatherTabTest.openCityManager(main, R.id.add_btn);
            MainScreenTest.tap(manager.findViewById(R.id.add_city_view));
            Intent searchIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity search = SearchCityActivityTest.shown(searchIntent);
            SearchCityActivityTest.tapFirstFound((AutoCompleteTextView) search.findViewById(R.id.search_input), city);
            shadowOf(manager).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            // The manager's "request" extra holds the intent that main used to open it, so main
            // receives the manager's result as the reply to that request.
            shadowOf(main).receiveResult((Intent) manager.getIntent().getParcelableExtra("request"), shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Activity manager = WeatherTabTest.openCityManager(main, R.id.add_btn);
        MainScreenTest.tap(manager.findViewById(R.id.edit_img));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each added city lands right after the first row. Adding 上海 gives 北京;上海, then 广州 gives
        // 北京;广州;上海, then 杭州 gives 北京;杭州;广州;上海.
        assertEquals("北京;杭州;广州;上海;", shown(manager));

        // a quick finger on 上海's handle, up over two rows at once, just past 杭州's top
        RecyclerView list = manager.findViewById(R.id.pick_city_area);
        // Child 3 is the fourth row, 上海, which the line above showed to be the bottom row.
        View handle = list.getChildAt(3).findViewById(R.id.sort_icon);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        // The target lies two row spacings above the handle's centre, plus 4 more pixels. With
        // rows 100 px apart and a handle centre at y 450, it comes to 450 - 200 - 4 = 246, just
        // above 杭州's top.
        float to = y - (list.getChildAt(3).getTop() - list.getChildAt(1).getTop()) - 4;
        View decor = manager.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper runs 16 ms between events, so queued work can run as it would between
        // real touch events.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // A 2-pixel move first, then the whole jump in a single event, so the drag passes both
        // rows within one move.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 2, 0));
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, to, 0));
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 上海 is now above 杭州 and 广州, while 北京 stays first.
        assertEquals("北京;上海;杭州;广州;", shown(manager));

        // the edit mode left by its "done" button: the list shows the order the finger made
        MainScreenTest.tap(manager.findViewById(R.id.edit_txt));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("北京;上海;杭州;广州;", shown(manager));
        // The edit icon showing again confirms the manager has left edit mode.
        assertTrue(manager.findViewById(R.id.edit_img).isShown());
        // and the stored city list holds that order
        BackendRule.waitFor(() -> "北京;上海;杭州;广州;".equals(stored()));
        assertEquals("北京;上海;杭州;广州;", stored());
    }
}
