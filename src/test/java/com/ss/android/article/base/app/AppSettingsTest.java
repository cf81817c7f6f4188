package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;

import backend.BackendRule;
import backend.LocalBackend;

import com.ss.android.article.main.MainScreenTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.SplashStartTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's settings, asked at the app's start: applied to the app's settings and saved with its preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AppSettingsTest {
    @Rule
    public final BackendRule backend = new BackendRule(AppSettingsTest::listPlayerHeight);

    /** The shipped data, its settings giving the list player's height too (the shipped ones leave it to the app). */
    private static Path listPlayerHeight() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(LocalBackend.DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("settings").getAsJsonObject("app").addProperty("list_player_max_height_percent", 0.8);
        Path file = Files.createTempFile("settings-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void serverSettingsAskedAtTheStartAreAppliedAndSaved() throws Exception {
        BackendRule.newProcess();
        MainScreenTest.tap(SplashStartTest.welcomeDialog().findViewById(R.id.ok_btn));
        // the store the app data saves to (its context: in this JVM, the app of the first test that made it)
        SharedPreferences saved = AppData.getInstance().mAppContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        assertTrue(BackendRule.waitFor(10, () -> saved.getFloat("list_player_max_height_percent", 0f) == 0.8f));
        assertEquals(0.8f, AppData.getInstance().getAppSettings().getListPlayerMaxHeightPercent(), 0f);
    }
}
