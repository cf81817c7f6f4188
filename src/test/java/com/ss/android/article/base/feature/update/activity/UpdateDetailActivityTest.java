package com.ss.android.article.base.feature.update.activity;

import android.content.Intent;
import android.widget.TextView;

import backend.LocalBackend;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** An update's detail: opened by its id, the header shows who wrote it and what, from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class UpdateDetailActivityTest {
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void headerShowsTheUpdate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDetailActivity.class);
        intent.putExtra("id", 7001L);
        UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class, intent).setup().get();
        TextView content = null;
        for (int i = 0; i < 3000 && (content == null || content.getText().length() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            content = activity.findViewById(R.id.content);
        }
        assertNotNull(content);
        assertEquals("终于要降温了，秋裤准备好了。", content.getText().toString());
        assertEquals("小李", ((TextView) activity.findViewById(R.id.username)).getText().toString());
    }
}
