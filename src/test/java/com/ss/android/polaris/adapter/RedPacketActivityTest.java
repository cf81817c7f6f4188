/*
 * Checks the sign-in gate of the red packet screen. With the account cleared, setting up the
 * activity must start the sign-in screen for a result while the red packet stays open. A cancelled
 * result for that request must then finish it.
 */
package com.ss.android.polaris.adapter;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.view.RedPacketLoginActivity;
import com.ss.android.article.weather.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packet: signed out, opening it asks to sign in first; giving up the sign-in closes the red packet. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class RedPacketActivityTest {

    @Test
    public void signedOutAsksForSignInAndCancelCloses() {
        // The account object is shared across tests, so it is cleared here; a signed-in account
        // left behind would mean no sign-in request was made.
        SpipeData.getInstance().clearAccount(); // signed out, whatever an earlier test left
        ShadowLooper.idleMainLooper();
        assertFalse(SpipeData.getInstance().isLogin());
        RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RedPacketLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
    }
}
