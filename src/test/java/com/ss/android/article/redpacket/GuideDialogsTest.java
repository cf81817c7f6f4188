/*
 * Checks two one-time guide dialogs, each through a tap on its button. The first test denies
 * location, starts the splash and reads every dialog shown; exactly one must be the location
 * guide, and its confirm button must open the system location settings. The second test puts a
 * waiting packet into the red-packet service's static map and shows the guide through a
 * RedPacketManager. It checks that the guide marks itself shown, that its open button leads to
 * RedPacketActivity, and that a second call neither shows a new guide nor starts anything.
 */
package com.ss.android.article.redpacket;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.model.RedPacket;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.SplashStartTest;
import com.ss.android.common.app.ActivityState;
import com.ss.android.polaris.adapter.RedPacketActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location push-guide dialog (at the splash, location not allowed) and the new user's red-packet guide: each shows once, and its button leads on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class GuideDialogsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void locationGuideShowsAtTheSplashOnceAndOpensSettings() {
        // a reader who has not allowed the location opens the app
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both coarse and fine location are denied, so the splash finds location not allowed by
        // either permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashStartTest.welcomeDialog();
        // the splash starts itself again once: the guide is asked once
        List<Dialog> guides = new ArrayList<>();
        // The list holds every dialog shown during this test, not only the latest. Counting the
        // PushGuideDialog instances therefore catches a second showing even if another dialog came
        // after it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PushGuideDialog) {
                guides.add(dialog);
            }
        }
        assertEquals(1, guides.size());
        Dialog dialog = guides.get(0);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.permision_location_dlg_title),
                ((TextView) dialog.findViewById(R.id.content_title)).getText().toString());

        // Emptying the started-activity queue first means the next read returns only what the
        // confirm tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the splash started before
        }
        MainScreenTest.tap(dialog.findViewById(R.id.dialog_confirm));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", next.getAction());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void redPacketGuideShowsTheAmountOnceAndOpensRedPackets() throws Exception {
        // A plain Activity hosts the manager, and its shadow records the activity that the guide's
        // button starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the red-packet service's answer: a new user's packet 10001 waits to be opened
        RedPacket packet = new RedPacket();
        packet.status = 1;
        packet.amount = 150;
        // The packet goes into the service's static map by reflection, keyed 10001. The finally
        // block removes it so that later tests in the same process do not find it.
        Field field = BackendRule.field(Polaris.class, "RED_PACKETS");
        ((Map<Integer, RedPacket>) field.get(null)).put(10001, packet);
        try {
            // The host reports itself active, view-valid and not destroyed on every call.
            ActivityState host = new ActivityState() {
                public boolean isActive() { return true; }
                public boolean isViewValid() { return true; }
                public boolean isDestroyed() { return false; }
            };
            RedPacketManager manager = new RedPacketManager(activity, host, new Handler(Looper.getMainLooper()));
            // The flag is false before the first showing and true after it.
            assertFalse(ShortVideoSettings.getInstance().isRedPacketGuideShown());
            manager.showRedPacketDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof RedPacketGuideDialog);
            // The text is compared with RedPacket.formatAmount(150), so the check holds whatever
            // format that method gives.
            assertEquals(RedPacket.formatAmount(150),
                    ((TextView) dialog.findViewById(R.id.dialog_redpacket_money_text)).getText().toString());
            assertTrue(ShortVideoSettings.getInstance().isRedPacketGuideShown());

            // the dialog's window is laid out on the looper before a finger can reach it
            ShadowLooper.idleMainLooper();
            MainScreenTest.tap(dialog.findViewById(R.id.dialog_redpacket_open));
            ShadowLooper.idleMainLooper();
            // One tap both closes the guide and starts RedPacketActivity from the host activity.
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RedPacketActivity.class.getName(), next.getComponent().getClassName());

            // With the flag set, a second call shows no new dialog and starts nothing: the latest
            // dialog is still the same instance.
            manager.showRedPacketDialog();
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ((Map<Integer, RedPacket>) field.get(null)).remove(10001);
        }
    }
}
