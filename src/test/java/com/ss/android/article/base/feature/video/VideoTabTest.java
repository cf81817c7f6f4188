package com.ss.android.article.base.feature.video;

import android.content.Intent;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.MainActivity;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.ss.android.comment.view.CommentDetailActivityTest.await;
import static com.ss.android.comment.view.CommentDetailActivityTest.shownText;
import static org.junit.Assert.assertTrue;

/** The video tab of the main screen lists the backend's video category. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class VideoTabTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void videoTabListsTheVideoCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "tab_video");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(activity, "延时摄影：一场暴雨是怎样形成的");
        // an article of no video category stays out of the video list
        assertTrue(!shownText(activity).contains("地铁新线路年底开通，沿线居民出行更方便"));
    }
}
