/*
 * Sets the static ChannelUtils.channel field by reflection to "local_test" before each test, and
 * back to null after each. With that channel, the developer and project-mode rows are visible on
 * BaseSettingActivity. tapSettingsRow builds the settings, checks that the row is visible, scrolls
 * it into the window, taps it and returns the started intent. Each test builds the target screen
 * from that intent, changes a value, then opens a fresh instance to show the value was stored.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendRule;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.mine.setting.ProjectModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's settings in a local-test build: the developer and project-mode rows open their screens, whose entries are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class DeveloperScreensTest {
    @Before
    public void localTestChannel() throws Exception {
        setChannel("local_test"); // what the manifest's meta_umeng_channel gives a local-test build
    }

    @After
    public void releaseChannel() throws Exception {
        // Resetting to null keeps the local-test channel from leaking into later tests in the same
        // run.
        setChannel(null);
    }

    private static void setChannel(String channel) throws Exception {
        // channel is static, so the reflective set takes a null receiver.
        BackendRule.field(ChannelUtils.class, "channel").set(null, channel);
    }

    private Intent tapSettingsRow(int rowId) {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        View row = settings.findViewById(rowId);
        // The row must be visible, which in this channel it is; otherwise the tap would prove
        // nothing.
        assertEquals(View.VISIBLE, row.getVisibility());
        com.ss.android.article.main.MainScreenTest.tap(com.ss.android.mine.setting.SettingActivityTest.dragOnScreen(settings, row));
        // Robolectric records the started intent without launching it, so the caller builds the
        // activity from it.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void developScreenStoresTheEngineSwitch() {
        AppData.getInstance().setUseTtEngine(false); // the stored default, whatever an earlier test left
        Intent intent = tapSettingsRow(R.id.develop_mode);
        assertEquals(DevelopActivity.class.getName(), intent.getComponent().getClassName());
        DevelopActivity develop = Robolectric.buildActivity(DevelopActivity.class, intent).setup().get();
        SwitchButton engine = develop.findViewById(R.id.ttengine_switcher);
        // The switch starts unchecked, matching the false stored at the start of the test.
        assertFalse(engine.isChecked());

        com.ss.android.article.main.MainScreenTest.tap(engine);

        assertTrue(engine.isChecked());
        // A new instance, built without the intent, shows that the tap stored the switch rather
        // than only toggling the view.
        DevelopActivity reopened = Robolectric.buildActivity(DevelopActivity.class).setup().get();
        assertTrue(((SwitchButton) reopened.findViewById(R.id.ttengine_switcher)).isChecked());
    }

    @Test
    public void projectModeKeepsTheTypedHost() {
        Intent intent = tapSettingsRow(R.id.layout_project_mode);
        assertEquals(ProjectModeActivity.class.getName(), intent.getComponent().getClassName());
        ProjectModeActivity projectMode = Robolectric.buildActivity(ProjectModeActivity.class, intent).setup().get();

        ((EditText) projectMode.findViewById(R.id.host_input)).setText("localhost:8123");
        // The confirm button is scrolled into the window before the tap.
        com.ss.android.article.main.MainScreenTest.tap(com.ss.android.mine.setting.SettingActivityTest.dragOnScreen(projectMode, projectMode.findViewById(R.id.host_ok)));
        // Idling lets the toast that the confirm posts appear before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals("Host set", ShadowToast.getTextOfLatestToast());
        // The typed host is read back through AppData.getInstance4().getCityName().
        assertEquals("localhost:8123", AppData.getInstance4().getCityName());
        // A new screen fills its input from the stored host.
        ProjectModeActivity reopened = Robolectric.buildActivity(ProjectModeActivity.class).setup().get();
        assertEquals("localhost:8123", ((EditText) reopened.findViewById(R.id.host_input)).getText().toString());
    }
}
