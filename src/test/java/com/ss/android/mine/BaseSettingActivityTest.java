/*
 * Runs two flows through BaseSettingActivity. In the first, a new process with a signed-in account
 * opens the main screen, goes to the mine tab and then its settings, and signs out through the
 * confirm dialog; both the settings row and the mine fragment's login layout are then checked. In
 * the second, a font size is picked in the settings dialog, and the activity is destroyed so the
 * choice is saved. The test then nulls the static singletons by reflection so that the app data is
 * built again from what was saved.
 */
package com.ss.android.mine;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.provider.AppSingletonProvider;
import com.ss.android.newmedia.MediaAppData;

import backend.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The settings the mine tab opens: the font size picked in its dialog shows on the row, becomes the
 * app's font size and comes back after a restart; a signed-in reader signs out there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class BaseSettingActivityTest {
    /**
     * As a ClassRule, one backend serves both tests of the class.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void signedInReaderSignsOutFromTheMineTabsSettings() throws Exception {
        BackendRule.newProcess();
        BackendRule.signIn("13700137000");
        com.ss.android.article.weather.activity.MainActivity main = com.ss.android.article.main.MainScreenTest.startWithLocatedCity();
        // Five seconds of main-looper time let the main screen's start-up work run before the tab
        // is tapped.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        com.ss.android.article.main.MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The mine fragment is found by the same "tab_mine" tag as its tab view.
        android.view.View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        com.ss.android.article.main.MainScreenTest.tap(mine.findViewById(R.id.settings_view));
        // Settings is built from the intent the tap started, so it opens as if launched from the
        // mine tab.
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // dragOnScreen scrolls until the sign-out row lies whole in the window, then the row is
        // tapped.
        com.ss.android.article.main.MainScreenTest.tap(com.ss.android.mine.setting.SettingActivityTest.dragOnScreen(settings, settings.findViewById(R.id.layout_logout)));
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The alert's title view is found by the framework's alertTitle id in the android package.
        TextView title = dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
        android.widget.Button signOut = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Sign out?", title.getText().toString());
        assertEquals("Sign out", signOut.getText().toString());
        com.ss.android.article.main.MainScreenTest.tap(signOut);
        // Sign-out finishes off the main thread, so this polls until isLogin turns false; the next
        // line asserts the result.
        BackendRule.waitFor(10, () -> !com.ss.android.account.SpipeData.getInstance().isLogin());

        assertFalse(com.ss.android.account.SpipeData.getInstance().isLogin());
        // Idling lets both screens update to the signed-out state before their views are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.layout_logout).getVisibility());
        assertEquals(android.view.View.VISIBLE, mine.findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void pickedFontSizeBecomesTheAppsFontSizeAndComesBackAfterARestart() throws Exception {
        ActivityController<BaseSettingActivity> settings = Robolectric.buildActivity(BaseSettingActivity.class).setup();
        TextView fontSize = settings.get().findViewById(R.id.font_size);

        com.ss.android.article.main.MainScreenTest.tap(settings.get().findViewById(R.id.setting_font_size));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = (ListView) shadowOf(dialog).getView();
        // The choice at position 2 is the one shown as "Large", and it is stored as font size mode
        // 2.
        choices.performItemClick(null, 2, 2);

        assertEquals("Large", fontSize.getText().toString());
        assertEquals(2, AppData.getInstance().getFontSizeMode());

        settings.pause().stop().destroy(); // leaving the screen saves
        // From here on, AppData.getInstance must read the mode back from storage, not from the
        // object that held it in memory.
        newProcessAppData(); // a restart: the app data is made again from what was saved
        assertEquals(2, AppData.getInstance().getFontSizeMode());
        BaseSettingActivity again = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertEquals("Large", ((TextView) again.findViewById(R.id.font_size)).getText().toString());
    }

    /** As a new process: the app data is made by its provider, which loads the saved settings. */
    private static void newProcessAppData() throws Exception {
        // Both static holders are set to null; each field is static, so set takes a null receiver.
        BackendRule.field(MediaAppData.class, "sInstance").set(null, null);
        BackendRule.field(AppSingletonProvider.class, "instance").set(null, null);
    }
}
