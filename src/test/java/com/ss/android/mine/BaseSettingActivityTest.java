package com.ss.android.mine;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

/** The settings the mine tab opens: the font size picked in its dialog shows on the row and becomes the app's font size. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class BaseSettingActivityTest {

    @Test
    public void pickedFontSizeBecomesTheAppsFontSize() {
        AppData.getInstance().setFontSizeMode(0); // the app's default, whatever an earlier test left
        BaseSettingActivity activity = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        TextView fontSize = activity.findViewById(R.id.font_size);
        assertEquals("Medium", fontSize.getText().toString());

        activity.findViewById(R.id.setting_font_size).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = (ListView) shadowOf(dialog).getView();
        choices.performItemClick(null, 2, 2);

        assertEquals("Large", fontSize.getText().toString());
        assertEquals(2, AppData.getInstance().getFontSizeMode());
    }
}
