package com.ss.android.article.base.feature.user.detail;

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

/** A user's profile: opened for a user id, its header shows that user's name from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class NativeProfileActivityTest {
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
    public void headerShowsTheUsersName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeProfileActivity.class);
        intent.putExtra("userId", 1004L);
        NativeProfileActivity activity = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup().get();
        TextView name = null;
        for (int i = 0; i < 3000 && (name == null || name.getText().length() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            name = activity.findViewById(R.id.profile_user_name);
        }
        assertEquals("小李", name.getText().toString());
    }
}
