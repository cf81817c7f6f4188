package com.ss.android.article.base.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.feature.category.activity.CategoryExpandActivity;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import backend.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The main screen as the reader sees it: the news list lies on the screen under the weather card,
 * and the channel bar's button opens channel management with the backend's channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class MainNewsListTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    @After
    public void freshInstall() throws Exception {
        MainScreenTest.forgetCities();
    }

    /** The first text view showing the text, on the screen (a visible part inside the window). */
    private static TextView onScreen(View view, String text, Rect window) {
        if (!view.isShown()) {
            return null;
        }
        Rect seen = new Rect();
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.getGlobalVisibleRect(seen) && seen.height() > 0 && Rect.intersects(seen, window)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = onScreen(((ViewGroup) view).getChildAt(i), text, window);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newsListShowsAndTheChannelButtonOpensTheChannels() throws Exception {
        BackendRule.openAppLogGate();
        BackendRule.newProcess();
        // the located city, as the city picker hands it to the main screen on a first start
        MainActivity main = MainScreenTest.startWithLocatedCity();
        View root = main.getWindow().getDecorView();
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        // the first news row of the backend's feed is on the screen, not only in the view tree
        assertTrue(BackendRule.waitFor(10, () -> onScreen(root, "冷空气南下，多地气温将下降8到10度", window) != null));

        // the channel button shows once the server's settings allow custom channels, and opens channel management
        View button = main.getSupportFragmentManager().findFragmentByTag("tab_stream").getView().findViewById(R.id.icon_category);
        assertTrue(BackendRule.waitFor(10, button::isShown));
        // the channel bar shows once the news is pulled up over the weather
        MainScreenTest.drag(main, 400, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainScreenTest.tap(button);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CategoryExpandActivity.class.getName(), started.getComponent().getClassName());
        CategoryExpandActivity channels = Robolectric.buildActivity(CategoryExpandActivity.class, started).setup().get();
        assertTrue(BackendRule.waitFor(10, () -> onScreen(channels.getWindow().getDecorView(), "国际",
                new Rect(0, 0, channels.getWindow().getDecorView().getWidth(), channels.getWindow().getDecorView().getHeight())) != null));
    }
}
