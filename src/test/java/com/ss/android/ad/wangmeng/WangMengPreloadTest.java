package com.ss.android.ad.wangmeng;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.BackendRule;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.settings.SettingsThread;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The third-party feed ads: with the server's ad settings on, the main screen's preload asks the ad
 * SDK for each slot; the SDK stand-in has no ad, so each slot logs its failed load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WangMengPreloadTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void stopBackend() throws Exception {
        // the ads off again for the tests that follow in this JVM
        AppData.getInstance().applySettings(new JSONObject().put("tt_calendar_wangmeng_ad_config", new JSONObject()));
    }

    @Test
    public void mainScreenPreloadAsksTheAdSdkForEachSlot() throws Exception {
        long start = System.currentTimeMillis();
        // the server's settings, fetched and applied as the app's settings check does
        List<Object> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.obj);
            }
        };
        new SettingsThread(RuntimeEnvironment.getApplication(), handler, false).start();
        BackendRule.waitFor(() -> !answers.isEmpty());
        AppData.getInstance().applySettings(((SettingsThread.Result) answers.get(0)).appSettings);
        assertTrue(AppData.getInstance().getAppSettings().isUseWangMengAd());

        Robolectric.buildActivity(MainActivity.class).setup();

        Set<String> failed = new TreeSet<>();
        BackendRule.waitFor(() -> {
            failed.clear();
            for (JSONObject event : AppLog.getEvents()) {
                if (event.optLong("datetime") >= start && "wang_memg_ad_load_failed".equals(event.optString("event"))) {
                    failed.add(event.optJSONObject("params").optString("slot_id"));
                }
            }
            return failed.size() == 4;
        });
        assertEquals(new TreeSet<>(Arrays.asList("YOUR_DETAIL_BOTTOM_SLOT_ID", "YOUR_DETAIL_RELATE_SLOT_ID",
                "YOUR_PIC_GROUP_SLOT_ID", "YOUR_VIDEO_DETAIL_BOTTOM_SLOT_ID")), failed);
        assertEquals(null, FeedAdCache.getInstance().pollAd(RuntimeEnvironment.getApplication(), false));
    }
}
