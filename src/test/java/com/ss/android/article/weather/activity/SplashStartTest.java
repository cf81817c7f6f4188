package com.ss.android.article.weather.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.view.SearchCityActivity;

import backend.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher path: the splash asks the first launch's welcome, then forwards (or quits). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class SplashStartTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // a first launch: no city picked by an earlier test's app is held
        BackendRule.newProcess();
        // as a user who allows what the app asks for
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** The device's location as this app run finds it: none an earlier test's app kept, none kept for a later test's. */
    @Before
    @After
    public void newLocation() throws Exception {
        BackendRule.field(ColdBootManager.class, "sInstance").set(null, null);
    }

    private static Activity splash;

    /** Follows the splash (it restarts itself once) up to the welcome dialog. */
    public static Dialog welcomeDialog() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < 3; i++) {
            splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            if (asked != null) {
                // the reader denies what the system prompt asks
                int[] denied = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            }
            // the welcome (other guides, such as the location one, may show beside it)
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.ok_btn) != null) {
                    return dialog;
                }
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        }
        throw new AssertionError("no welcome dialog");
    }

    @Test
    public void confirmedWelcomeForwardsToCityPickerOrMain() {
        Dialog dialog = welcomeDialog();
        MainScreenTest.tap(dialog.findViewById(R.id.ok_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertFalse(dialog.isShowing());
        assertTrue(BaseAppData.isWelcomeConfirmed(RuntimeEnvironment.getApplication()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        String target = next.getComponent().getClassName();
        assertTrue(target, target.equals(SearchCityActivity.class.getName())
                || target.equals(MainActivity.class.getName()));
    }

    /** In the city picker that {@code picker} opens, types {@code name} and taps the first city found; the main screen's intent that the picker starts. */
    public static Intent pickCity(Intent picker, String name) {
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, picker).setup().get();
        AutoCompleteTextView input = search.findViewById(R.id.search_input);
        input.setText(name);
        assertTrue(BackendRule.waitFor(() -> input.getAdapter().getCount() > 0));
        input.getAdapter().getView(0, null, null).performClick();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The first launch picks a city; the next launch, with the city stored, goes to the main screen. */
    @Test
    public void laterLaunchGoesToTheMainScreenWithTheStoredCity() throws Exception {
        // the picked-city store of this app run, not one an earlier test in this JVM opened
        BackendRule.field(CityPickerDbManager.class, "instance").set(null, null);
        MainScreenTest.tap(welcomeDialog().findViewById(R.id.ok_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), picker.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, pickCity(picker, "上海")).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // the next launch
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < 3 && SplashActivity.class.getName().equals(intent.getComponent().getClassName()); i++) {
            Robolectric.buildActivity(SplashActivity.class, intent).setup();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** With a location fix whose place the geocoder names, the first launch skips the city picker for that city's weather. */
    @Test
    public void firstLaunchWithALocationShowsItsCity() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("上海市");
        place.setLocality("上海市");
        place.setSubLocality("黄浦区");
        shadowOf((Geocoder) BackendRule.field(ColdBootManager.class, "geocoder").get(ColdBootManager.getInstance(app)))
                .setFromLocation(Collections.singletonList(place));

        MainScreenTest.tap(welcomeDialog().findViewById(R.id.ok_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Shanghai's weather from the backend, under the city's name: 11 degrees now
        TextView temperature = main.findViewById(R.id.current_weather_temp_txt);
        assertTrue(BackendRule.waitFor(() -> "11°".equals(temperature.getText().toString())));
        assertEquals("上海", ((TextView) main.findViewById(R.id.weather_title_local_txt)).getText().toString());
    }

    /** A reader who denies the location at the splash's prompt gets the welcome and then the city picker. */
    @Test
    public void deniedLocationGoesOnAsWithoutALocation() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainScreenTest.tap(welcomeDialog().findViewById(R.id.ok_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quitWelcomeFinishesSplash() {
        Dialog dialog = welcomeDialog();
        MainScreenTest.tap(dialog.findViewById(R.id.cancel_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertFalse(BaseAppData.isWelcomeConfirmed(RuntimeEnvironment.getApplication()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
