/*
 * Runs the app's own account, profile, visit-history and settings code against the local backend
 * that the BackendRule holds, under Robolectric. The thread-based clients post their answers to a
 * main-looper Handler made by collect, which copies each Message into a list. await then waits for
 * that list to reach a count and returns the answer at that count, so each test reads its answers
 * in the order it started the requests. Profile-page tests open NativeProfileActivity through
 * profile, which records every controller so leavePages can take the pages down after each test.
 * Steps within a test build on the backend state the earlier steps left, so their order matters.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bytedance.article.common.helper.report.ReportUserTest;
import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.action.BaseCursorUserListLoader;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.activity.api.AccountApiClient;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.article.base.feature.user.detail.NativeProfileActivity;
import com.ss.android.article.common.ActivityJsonCallback;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.newmedia.settings.SendSettingsThread;
import com.ss.android.newmedia.settings.SettingsThread;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's requests, sent through its network code to the local backend, read by its own models. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocalBackendTest {
    /**
     * Base of the paths that the tests get or post directly through NetworkUtils2, outside the
     * app's own flows; the assertions on the answers show they reach the local backend.
     */
    private static final String API = "http://api.example";
    /**
     * JUnit applies this rule around each test method of this class.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Every page that profile opened in the current test; it is appended before the page is waited
     * on, so a page whose wait fails is still taken down.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Test
    public void smsSignInTakesTheMobileEnteredAfterACodeWasSent() throws Exception {
        List<Message> answers = new ArrayList<>();
        Handler handler = collect(answers);
        AccountApiClient client = new AccountApiClient(RuntimeEnvironment.getApplication());
        // This call comes before any code was sent for the number, and that is the only difference
        // from the identical call below.
        client.requestVerifyCode(handler, "13800001234", "1234", null);
        Message refused = await(answers, 1);
        // In this client, what 10 comes with a result object and what 11 comes with an ApiError2,
        // as the asserts pair them.
        assertEquals(11, refused.what);
        assertEquals(1202, ((AccountApiClient.ApiError2) refused.obj).errorCode);

        // Sending the code first is what turns the same verify call from refused into signed in;
        // the other arguments are passed as they stand.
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
        // This is the short form that is used again below as the refresh. With nobody signed in
        // yet, its answer carries arg1 105.
        new AccountInfo(app, handler, 1, 0).start();
        assertEquals(105, await(answers, 1).arg1);

        new AccountInfo(app, handler, 2, "weixin", "alice", 0, null, false).start();
        AccountInfo.LoginResult alice = (AccountInfo.LoginResult) await(answers, 2).obj;
        assertEquals("alice", alice.userName);
        assertTrue(alice.needsProfile);
        assertTrue(alice.loginPlatforms.containsKey("weixin"));
        // These edits are made while alice is the latest sign-in, so the later checks on her
        // account read them back.
        NetworkUtils2.executePost(-1, API + "/user/profile/update_extra/",
                Arrays.asList(new NameValuePair("province", "北京"), new NameValuePair("city", "海淀")));
        // A single-colour 4×4 image from LocalBackend.png is written to a temp file, because
        // uploadFile reads its file by path.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), LocalBackend.png(0xFF0000, 4, 4));
        // data.web_uri in the upload answer names the stored image, and the avatar update posts
        // that name.
        String uri = new JSONObject(NetworkUtils2.uploadFile(1 << 22, SpipeData.UPLOAD_IMAGE_URL, "photo", photo.getPath()))
                .getJSONObject("data").getString("web_uri");
        NetworkUtils2.executePost(-1, API + "/2/user/update/v3/", Arrays.asList(new NameValuePair("avatar", uri)));

        // Signing bob in between shows that alice's state is kept per account and is not
        // overwritten by the next sign-in.
        new AccountInfo(app, handler, 3, "qzone_sns", "bob", 0, null, false).start();
        assertEquals("bob", ((AccountInfo.LoginResult) await(answers, 3).obj).userName);
        new AccountInfo(app, handler, 4, "weixin", "alice", 0, null, false).start();
        // needsProfile is now false for alice, because the edits made under her first sign-in
        // stayed with her account after bob's.
        assertFalse(((AccountInfo.LoginResult) await(answers, 4).obj).needsProfile);
        new AccountInfo(app, handler, 5, 0).start();
        AccountInfo.LoginResult refreshed = (AccountInfo.LoginResult) await(answers, 5).obj;
        assertEquals("alice", refreshed.userName);
        // The avatar url holds the uploaded uri with every '/' turned into '_'. For example, an
        // uri a/b would appear as a_b.
        assertTrue(refreshed.avatarUrl.contains(uri.replace('/', '_')));
        JSONObject audit = new JSONObject(NetworkUtils2.executeGet(-1, API + "/2/user/audit_info/"));
        // The area is the province followed directly by the city: 北京 then 海淀 gives 北京海淀.
        assertEquals("北京海淀", audit.getJSONObject("data").getJSONObject("current_info").getString("area"));
    }

    @Test
    public void profileVisitsAreKeptPerUser() throws Throwable {
        // Opening 1004's profile as the current user records a visit; the answer itself is not
        // read.
        NetworkUtils2.executeGet(-1, SpipeData.USER_PROFILE_URL + "?user_id=1004");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The two-argument loader lists the current user's visit history, here 1005 followed by
        // the 1004 just visited.
        assertEquals(Arrays.asList(1005L, 1004L), visitors(new BaseCursorUserListLoader(app, SpipeData.VISIT_HISTORY_URL)));
        // With 1004 given, the loader lists 1004's visitors instead, and the visit above shows up
        // there as BackendStore.ME.
        assertEquals(Arrays.asList(BackendStore.ME), visitors(new BaseCursorUserListLoader(app, SpipeData.VISIT_HISTORY_URL, 1004)));
    }

    /** Block from a user's page (more menu → Block → OK): the follow ends, and the next visit's page refuses a follow. */
    @Test
    @Config(sdk = 35, application = ProgramStart.App.class)
    public void aBlockFromTheProfileEndsTheFollowAndHoldsOnTheNextVisit() throws Exception {
        BackendRule.signIn("13700001111");
        NativeProfileActivity profile = profile(1004L);
        FollowButton button = profile.findViewById(R.id.follow_btn);
        // The follow has to be in place first, so that the block below can be seen to end it.
        button.performClick();
        assertTrue(BackendRule.waitFor(10, () -> "已关注".equals(button.getText())));

        // This hands the page and an empty JSON object to the registered ActivityJsonCallback,
        // which brings up the dialog the next line picks Block from.
        ServiceLocator.getService(ActivityJsonCallback.class).onResult(profile, new JSONObject());
        ReportUserTest.click(ShadowDialog.getLatestDialog(), profile.getString(R.string.block_user));
        // ShadowToast is cleared before OK, so toast() can only return the toast this confirmation
        // shows.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(profile.getString(R.string.user_toast_block), toast());

        // A second page for the same user reads the state after the block: the button is back to
        // 关注 and the fan count is 0.
        NativeProfileActivity again = profile(1004L);
        FollowButton follow = again.findViewById(R.id.follow_btn);
        assertEquals("关注", follow.getText());
        assertEquals("0", ((TextView) again.findViewById(R.id.fans_num)).getText().toString());
        ShadowToast.reset();
        follow.performClick();
        assertEquals(again.getString(R.string.user_toast_has_blocking), toast());
        SpipeData.getInstance().clearAccount(); // signed out again for the tests after
    }

    /** A user's page has a tab for each kind of thing they wrote (1005: comments and an answer, no article); the updates tab's page lists their comment. */
    @Test
    @Config(sdk = 35, application = ProgramStart.App.class)
    public void aProfilesTabsFollowWhatTheUserWrote() throws Exception {
        NativeProfileActivity profile = profile(1005L);
        android.view.View root = profile.getWindow().getDecorView();
        // The 动态 tab appearing is the sign that the tabs have been built, so the checks for the
        // other two tabs come after it.
        assertTrue(BackendRule.waitFor(10, () -> ReportUserTest.find(root, "动态") != null));
        assertTrue(ReportUserTest.find(root, "问答") != null);
        assertTrue(ReportUserTest.find(root, "文章") == null);
        String url = null;
        // This walks each top fragment's child fragments for the BrowserWebFragment whose key
        // argument is 动态. url keeps the last match and stays null if no tab matches.
        for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                url = tab instanceof BrowserWebFragment && "动态".equals(tab.getArguments().getString("key"))
                        ? tab.getArguments().getString("url") : url;
            }
        }
        // The tab's page is fetched directly rather than rendered, and its text carries 1005's
        // comment.
        assertTrue(NetworkUtils2.executeGet(-1, url).contains("画面太美了。"));
    }

    /** The user's page, opened as the app opens it; left (destroyed) after the test, as its more menu's callback goes with it. */
    private NativeProfileActivity profile(long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeProfileActivity.class).putExtra("userId", userId);
        // setup() takes the activity through create, start and resume, so its loads begin here.
        ActivityController<NativeProfileActivity> page = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup();
        pages.add(page);
        NativeProfileActivity profile = page.get();
        // The user name view getting text is the sign that the profile answer has been applied to
        // the page.
        assertTrue(BackendRule.waitFor(10, () -> ((TextView) profile.findViewById(R.id.profile_user_name)).getText().length() > 0));
        return profile;
    }

    /**
     * Each page is taken through pause, stop and destroy in lifecycle order, so no page or its
     * callbacks outlive the test that opened it.
     */
    @After
    public void leavePages() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /**
     * Waits for any toast and then returns the latest one. Callers reset ShadowToast first so that
     * an older toast is not taken. If none comes, the ignored wait leaves null to return.
     */
    private static String toast() {
        BackendRule.waitFor(10, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Loads one page of users through the loader into a fresh LoadResult and returns their ids in
     * the order they were loaded. loadItems must report success.
     */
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
        // An empty object gets what 10006 and an object with a setting gets 10005, as the two
        // asserts pair them.
        new SendSettingsThread(app, handler, "{}", true).start();
        assertEquals(10006, await(answers, 1).what);
        new SendSettingsThread(app, handler, "{\"night_mode\":1}", true).start();
        assertEquals(10005, await(answers, 2).what);

        // With false, the answer carries the night_mode just posted along with app settings. With
        // true, night_mode is 0 again, so the posted value is not in that answer.
        new SettingsThread(app, handler, false).start();
        SettingsThread.Result mine = (SettingsThread.Result) await(answers, 3).obj;
        assertEquals(1, mine.userSettings.getInt("night_mode"));
        assertEquals(1, mine.appSettings.getInt("allow_umsocial"));
        new SettingsThread(app, handler, true).start();
        assertEquals(0, ((SettingsThread.Result) await(answers, 4).obj).userSettings.getInt("night_mode"));
    }

    /**
     * Message.obtain(msg) keeps a copy because the looper recycles each message once handleMessage
     * returns, which would otherwise clear what, arg1 and obj.
     */
    private static Handler collect(List<Message> answers) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
    }

    /**
     * count is 1-based. The wait's result is not checked, so if too few answers arrive, get throws
     * IndexOutOfBoundsException.
     */
    private static Message await(List<Message> answers, int count) {
        BackendRule.waitFor(() -> answers.size() >= count);
        return answers.get(count - 1);
    }
}
