/*
 * Clears the account and builds MineActivity, then checks that the signed-out state shows the
 * login layout and hides the user info. A tap on the settings row must start BaseSettingActivity.
 * The main looper is idled after clearing and after setup, so posted work finishes before any view
 * is read.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.ss.android.account.SpipeData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The mine screen: signed out it offers the sign-in buttons, and its settings row opens the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class MineActivityTest {

    @Test
    public void signedOutShowsSignInAndSettingsRowOpensSettings() {
        SpipeData.getInstance().clearAccount(); // signed out, whatever an earlier test left
        // Idling runs anything clearAccount posts before the screen is built, so the screen sees
        // the signed-out state.
        ShadowLooper.idleMainLooper();
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        // A second idle lets the screen's own posted updates set the layouts' visibility.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.usr_info_layout).getVisibility());

        com.ss.android.article.main.MainScreenTest.tap(activity.findViewById(R.id.settings_view));
        // Robolectric records the intent without launching it; null would mean the tap started
        // nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BaseSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
