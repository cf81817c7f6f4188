package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.weather.ProgramStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's settings are applied, saved with the app's preferences and loaded back from them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AppSettingsTest {

    @Test
    public void appliedSettingsAreSavedAndLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppData app = AppData.getInstance();
        assertTrue(app.applySettings(new JSONObject().put("list_player_max_height_percent", 0.8)));
        assertEquals(0.8f, app.getAppSettings().getListPlayerMaxHeightPercent(), 0f);
        // the same value again changes nothing
        assertFalse(app.getAppSettings().tryUpdateAppSetting(new JSONObject().put("list_player_max_height_percent", 0.8)));
        app.saveSettingsNow(context);
        assertEquals(0.8f, context.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
                .getFloat("list_player_max_height_percent", 0f), 0f);

        app.applySettings(new JSONObject().put("list_player_max_height_percent", 0.5));
        assertEquals(0.5f, app.getAppSettings().getListPlayerMaxHeightPercent(), 0f);
        app.loadSettings(context.getSharedPreferences("app_setting", Context.MODE_PRIVATE));
        assertEquals(0.8f, app.getAppSettings().getListPlayerMaxHeightPercent(), 0f);
    }
}
