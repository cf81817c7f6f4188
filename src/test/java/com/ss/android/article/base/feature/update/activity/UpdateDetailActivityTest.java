package com.ss.android.article.base.feature.update.activity;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** An update's detail: opened by its id, the header shows who wrote it and what, from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class UpdateDetailActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void headerShowsTheUpdate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDetailActivity.class);
        intent.putExtra("id", 7001L);
        UpdateDetailActivity activity = Robolectric.buildActivity(UpdateDetailActivity.class, intent).setup().get();
        BackendRule.waitFor(10, () -> activity.findViewById(R.id.content) != null
                && ((TextView) activity.findViewById(R.id.content)).getText().length() > 0);
        TextView content = activity.findViewById(R.id.content);
        assertNotNull(content);
        assertEquals("终于要降温了，秋裤准备好了。", content.getText().toString());
        assertEquals("小李", ((TextView) activity.findViewById(R.id.username)).getText().toString());
    }
}
