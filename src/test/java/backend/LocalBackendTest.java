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
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.action.BaseCursorUserListLoader;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.activity.api.AccountApiClient;
import com.ss.android.account.follow.RelationActionTask;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.utils.UrlHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.newmedia.settings.SendSettingsThread;
import com.ss.android.newmedia.settings.SettingsThread;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's requests, sent through its network code to the local backend, read by its own models. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocalBackendTest {
    private static final String API = "http://api.example";
    @Rule
    public final BackendRule backend = new BackendRule();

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
        String channels = NetworkUtils2.executeGet(-1, UrlHelper.buildUrl(ApiUrls.groupPageUrl, "news_local"));
        assertTrue(channels.contains("category=news_tech"));
        assertTrue(channels.contains("<b>本地</b>"));
    }

    @Test
    public void smsSignInTakesTheMobileEnteredAfterACodeWasSent() throws Exception {
        List<Message> answers = new ArrayList<>();
        Handler handler = collect(answers);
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

    @Test
    public void platformSignInTakesTheAccountEnteredAndKeepsEachAccountsEdits() throws Exception {
        List<Message> answers = new ArrayList<>();
        Handler handler = collect(answers);
        android.content.Context app = RuntimeEnvironment.getApplication();
        new AccountInfo(app, handler, 1, 0).start();
        assertEquals(105, await(answers, 1).arg1);

        new AccountInfo(app, handler, 2, "weixin", "alice", 0, null, false).start();
        AccountInfo.LoginResult alice = (AccountInfo.LoginResult) await(answers, 2).obj;
        assertEquals("alice", alice.userName);
        assertTrue(alice.needsProfile);
        assertTrue(alice.loginPlatforms.containsKey("weixin"));
        NetworkUtils2.executePost(-1, API + "/user/profile/update_extra/",
                Arrays.asList(new NameValuePair("province", "北京"), new NameValuePair("city", "海淀")));
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), LocalBackend.png(0xFF0000, 4, 4));
        String uri = new JSONObject(NetworkUtils2.uploadFile(1 << 22, SpipeData.UPLOAD_IMAGE_URL, "photo", photo.getPath()))
                .getJSONObject("data").getString("web_uri");
        NetworkUtils2.executePost(-1, API + "/2/user/update/v3/", Arrays.asList(new NameValuePair("avatar", uri)));

        new AccountInfo(app, handler, 3, "qzone_sns", "bob", 0, null, false).start();
        assertEquals("bob", ((AccountInfo.LoginResult) await(answers, 3).obj).userName);
        new AccountInfo(app, handler, 4, "weixin", "alice", 0, null, false).start();
        assertFalse(((AccountInfo.LoginResult) await(answers, 4).obj).needsProfile);
        new AccountInfo(app, handler, 5, 0).start();
        AccountInfo.LoginResult refreshed = (AccountInfo.LoginResult) await(answers, 5).obj;
        assertEquals("alice", refreshed.userName);
        assertTrue(refreshed.avatarUrl.contains(uri.replace('/', '_')));
        JSONObject audit = new JSONObject(NetworkUtils2.executeGet(-1, API + "/2/user/audit_info/"));
        assertEquals("北京海淀", audit.getJSONObject("data").getJSONObject("current_info").getString("area"));
    }

    @Test
    public void profileVisitsAndBlocksAreKeptPerUser() throws Throwable {
        RelationModel user = new RelationModel(1004);
        new RelationActionTask(3, null, user, "profile").run();
        assertFalse(user.isBlocking());
        NetworkUtils2.executeGet(-1, SpipeData.LOGIN_URL + "?platform=weixin&access_token=alice");
        new RelationActionTask(3, null, user, "profile").run();
        assertTrue(user.isBlocking());
        assertEquals(1, new JSONObject(NetworkUtils2.executeGet(-1, SpipeData.USER_PROFILE_URL + "?user_id=1004"))
                .getJSONObject("data").getInt("is_blocking"));
        new RelationActionTask(4, null, user, "profile").run();
        assertFalse(user.isBlocking());

        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(1005L, 1004L), visitors(new BaseCursorUserListLoader(app, SpipeData.VISIT_HISTORY_URL)));
        assertEquals(Arrays.asList(BackendStore.ME), visitors(new BaseCursorUserListLoader(app, SpipeData.VISIT_HISTORY_URL, 1004)));
    }

    private static List<Long> visitors(BaseCursorUserListLoader loader) throws Throwable {
        ListManager.LoadResult<SpipeUser> page = new ListManager.LoadResult<>(1);
        assertTrue(loader.loadItems(true, null, 0, page));
        List<Long> ids = new ArrayList<>();
        for (SpipeUser u : page.items) {
            ids.add(u.mUserId);
        }
        return ids;
    }

    @Test
    public void postedSettingsComeBackAsTheUsersButNotInTheDefaults() throws Exception {
        List<Message> answers = new ArrayList<>();
        Handler handler = collect(answers);
        android.content.Context app = RuntimeEnvironment.getApplication();
        new SendSettingsThread(app, handler, "{}", true).start();
        assertEquals(10006, await(answers, 1).what);
        new SendSettingsThread(app, handler, "{\"night_mode\":1}", true).start();
        assertEquals(10005, await(answers, 2).what);

        new SettingsThread(app, handler, false).start();
        SettingsThread.Result mine = (SettingsThread.Result) await(answers, 3).obj;
        assertEquals(1, mine.userSettings.getInt("night_mode"));
        assertEquals(1, mine.appSettings.getInt("allow_umsocial"));
        new SettingsThread(app, handler, true).start();
        assertEquals(0, ((SettingsThread.Result) await(answers, 4).obj).userSettings.getInt("night_mode"));
    }

    @Test
    public void anUpdatesCommentIsDiggedOnceAndShowsInItsComments() throws Exception {
        String digg = API + "/dongtai/comment/digg/";
        for (int i = 0; i < 2; i++) {
            assertEquals("success", new JSONObject(NetworkUtils2.executePost(-1, digg,
                    Arrays.asList(new NameValuePair("comment_id", "8001")))).getString("message"));
        }
        JSONObject reply = new JSONObject(NetworkUtils2.executeGet(-1, API + "/dongtai/comment/list/v3/?id=7002"))
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals(3, reply.getInt("digg_count"));
        assertEquals(1, reply.getInt("user_digg"));
        assertEquals("error", new JSONObject(NetworkUtils2.executePost(-1, digg,
                Arrays.asList(new NameValuePair("comment_id", "1")))).getString("message"));
    }

    private static Handler collect(List<Message> answers) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
    }

    private static Message await(List<Message> answers, int count) {
        BackendRule.waitFor(() -> answers.size() >= count);
        return answers.get(count - 1);
    }
}
