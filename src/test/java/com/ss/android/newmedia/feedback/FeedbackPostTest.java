package com.ss.android.newmedia.feedback;

import android.app.Application;

import backend.BackendRule;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Send feedback: what the write screen posts is stored (backend stand-in) and the feedback list
 * then holds it. (The screens themselves need the app's Application, which is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FeedbackPostTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void postedFeedbackShowsInTheList() throws Exception {
        JSONObject posted = FeedbackSubmitActivity.post("weather", "The rain alarm came late", "13800000000");
        assertNotNull(posted);

        List<FeedbackItem> items = new FeedbackSender(null, RuntimeEnvironment.getApplication(),
                new FeedbackQuery("weather", 0, 0, 50, 0, 1)).sendRequest();
        assertEquals("The rain alarm came late", items.get(0).content);
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        assertNull(FeedbackSubmitActivity.post("weather", "  ", ""));
    }
}
