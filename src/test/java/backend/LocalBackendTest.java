package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.ss.android.account.activity.api.AccountApiClient;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The app's requests, sent through its network code to the local backend, read by its own models. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocalBackendTest {
    private static final String API = "http://api.example";
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.url");
        backend.stop();
    }

    @Test
    public void weatherOfTheCityAskedReadsIntoTheWeatherModels() throws Exception {
        Gson gson = new Gson();
        String city = "is_location=0&lot=116.3&lat=39.96&admin_area=%E5%8C%97%E4%BA%AC&locality=%E5%8C%97%E4%BA%AC&district=%E6%B5%B7%E6%B7%80%E5%8C%BA";
        SelfWeatherNowModel now = gson.fromJson(NetworkUtils2.executeGet(-1, API + "/weather_api/weather/now/?" + city), SelfWeatherNowModel.class);
        assertTrue(now.isDataCorrect());
        assertEquals("海淀", now.data.location.district);

        SelfWeatherDailyModel daily = gson.fromJson(NetworkUtils2.executeGet(-1, API + "/weather_api/weather/daily/?" + city), SelfWeatherDailyModel.class);
        assertTrue(daily.isDataCorrect());
        SelfWeatherHourlyModel hourly = gson.fromJson(NetworkUtils2.executeGet(-1, API + "/weather_api/weather/hourly/?" + city), SelfWeatherHourlyModel.class);
        assertTrue(hourly.isValid());
        int low = Integer.parseInt(daily.data.dailyList.get(1).low);
        assertTrue(hourly.getMinTemp() >= Math.min(low, Integer.parseInt(daily.data.dailyList.get(0).low)));

        SelfWeatherNowModel nowhere = gson.fromJson(NetworkUtils2.executeGet(-1, API + "/weather_api/weather/now/?is_location=0&lot=10.0&lat=10.0"), SelfWeatherNowModel.class);
        assertNotEquals(0, nowhere.error_no);
        assertFalse(nowhere.isValid());
    }

    @Test
    public void postedCommentShowsFirstInTheArticlesComments() throws Exception {
        JSONObject posted = new JSONObject(NetworkUtils2.executePost(-1, "https://ib.service.example/2/data/v4/post_message/",
                Arrays.asList(new NameValuePair("group_id", "6002"), new NameValuePair("item_id", "6002"), new NameValuePair("text", "盼着开通"))));
        assertEquals("success", posted.getString("message"));
        CommentItem mine = new CommentItem();
        mine.fromJson(posted.getJSONObject("data"));

        JSONObject list = new JSONObject(NetworkUtils2.executeGet(-1, "https://ib.service.example/article/v2/tab_comments/?group_id=6002&offset=0&count=20"));
        CommentItem first = new CommentItem();
        first.fromJson(list.getJSONArray("data").getJSONObject(0).getJSONObject("comment"));
        assertEquals(mine.id, first.id);
        assertEquals("盼着开通", first.text);
        assertEquals(2, list.getInt("total_number"));

        JSONObject unknown = new JSONObject(NetworkUtils2.executePost(-1, "https://ib.service.example/2/data/v4/post_message/",
                Arrays.asList(new NameValuePair("group_id", "1"), new NameValuePair("text", "x"))));
        assertEquals("error", unknown.getString("message"));
    }

    @Test
    public void feedPagesByOffsetAndBehotTime() throws Exception {
        Set<Long> seen = new HashSet<>();
        long oldest = 0;
        boolean more = true;
        for (int offset = 0; more; offset += 5) {
            JSONObject page = new JSONObject(NetworkUtils2.executeGet(-1, API + "/api/news/feed/v1/?category=__all__&count=5&min_behot_time=0&max_behot_time=0&offset=" + offset));
            JSONArray cells = page.getJSONArray("data");
            for (int i = 0; i < cells.length(); i++) {
                assertTrue(seen.add(cells.getJSONObject(i).getLong("group_id")));
                oldest = cells.getJSONObject(i).getLong("behot_time");
            }
            more = page.getBoolean("has_more");
        }
        assertEquals(12, seen.size());
        JSONObject older = new JSONObject(NetworkUtils2.executeGet(-1, API + "/api/news/feed/v1/?category=__all__&count=5&max_behot_time=" + oldest));
        assertEquals(0, older.getJSONArray("data").length());
        JSONObject local = new JSONObject(NetworkUtils2.executeGet(-1, API + "/api/news/feed/v1/?category=news_local&count=20"));
        assertEquals(3, local.getJSONArray("data").length());
    }

    @Test
    public void smsSignInTakesTheMobileEnteredAfterACodeWasSent() throws Exception {
        List<Message> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
        AccountApiClient client = new AccountApiClient(RuntimeEnvironment.getApplication());
        client.requestVerifyCode(handler, "13800001234", "1234", null);
        Message refused = await(answers, 1);
        assertEquals(11, refused.what);
        assertEquals(1202, ((AccountApiClient.ApiError2) refused.obj).errorCode);

        client.requestSendCode(handler, "13800001234", null, 24, 0);
        assertEquals(10, await(answers, 2).what);
        client.requestVerifyCode(handler, "13800001234", "1234", null);
        Message signedIn = await(answers, 3);
        assertEquals(10, signedIn.what);
        assertEquals("用户1234", ((AccountApiClient.ProfileResult) signedIn.obj).profileInfo.userName);
    }

    private static Message await(List<Message> answers, int count) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answers.get(count - 1);
    }
}
