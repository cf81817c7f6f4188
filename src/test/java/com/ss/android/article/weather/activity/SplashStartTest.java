package com.ss.android.article.weather.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.BaseAppData;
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
        // as a user who allows what the app asks for
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    private Activity splash;

    /** Follows the splash (it restarts itself once) up to the welcome dialog. */
    private Dialog welcomeDialog() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < 3; i++) {
            splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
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
