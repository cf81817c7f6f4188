package com.ss.android.mine.setting;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Settings: a font size picked in the dialog shows on the row and is still there when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class SettingActivityTest {

    @Test
    public void pickedFontSizeIsShownAndKept() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView fontSize = activity.findViewById(R.id.tv_current_font_size);
        assertEquals("Medium", fontSize.getText().toString());

        activity.findViewById(R.id.rl_font_size).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(2).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();

        assertEquals("Large", fontSize.getText().toString());
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Large", ((TextView) reopened.findViewById(R.id.tv_current_font_size)).getText().toString());
    }
}
