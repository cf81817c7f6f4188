package com.ss.android.article.weather.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.AutoCompleteTextView;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.view.SearchCityActivity;

import backend.BackendRule;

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
        dialog.findViewById(R.id.ok_btn).performClick();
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
        welcomeDialog().findViewById(R.id.ok_btn).performClick();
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

    /** A reader who denies the location at the splash's prompt gets the welcome and then the city picker. */
    @Test
    public void deniedLocationGoesOnAsWithoutALocation() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        welcomeDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quitWelcomeFinishesSplash() {
        Dialog dialog = welcomeDialog();
        dialog.findViewById(R.id.cancel_btn).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertFalse(BaseAppData.isWelcomeConfirmed(RuntimeEnvironment.getApplication()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
