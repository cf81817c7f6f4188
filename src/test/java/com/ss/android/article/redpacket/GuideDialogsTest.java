package com.ss.android.article.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendRule;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.model.RedPacket;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityState;
import com.ss.android.polaris.adapter.RedPacketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location push-guide dialog and the new user's red-packet guide: each shows once, and its button leads on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class GuideDialogsTest {

    @Test
    public void locationGuideShowsOnceAndOpensSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_COARSE_LOCATION");
        AppData.getInstance().checkLocationPermission(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushGuideDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permision_location_dlg_title),
                ((TextView) dialog.findViewById(R.id.content_title)).getText().toString());

        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", next.getAction());

        // asked once: a second check right after shows nothing new
        AppData.getInstance().checkLocationPermission(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void redPacketGuideShowsTheAmountOnceAndOpensRedPackets() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the red-packet service's answer: a new user's packet 10001 waits to be opened
        RedPacket packet = new RedPacket();
        packet.status = 1;
        packet.amount = 150;
        Field field = BackendRule.field(Polaris.class, "RED_PACKETS");
        ((Map<Integer, RedPacket>) field.get(null)).put(10001, packet);
        try {
            ActivityState host = new ActivityState() {
                public boolean isActive() { return true; }
                public boolean isViewValid() { return true; }
                public boolean isDestroyed() { return false; }
            };
            RedPacketManager manager = new RedPacketManager(activity, host, new Handler(Looper.getMainLooper()));
            assertFalse(ShortVideoSettings.getInstance().isRedPacketGuideShown());
            manager.showRedPacketDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof RedPacketGuideDialog);
            assertEquals(RedPacket.formatAmount(150),
                    ((TextView) dialog.findViewById(R.id.dialog_redpacket_money_text)).getText().toString());
            assertTrue(ShortVideoSettings.getInstance().isRedPacketGuideShown());

            dialog.findViewById(R.id.dialog_redpacket_open).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RedPacketActivity.class.getName(), next.getComponent().getClassName());

            manager.showRedPacketDialog();
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ((Map<Integer, RedPacket>) field.get(null)).remove(10001);
        }
    }
}
