package com.ss.android.newmedia.network;

import static org.junit.Assert.assertEquals;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.common.applog.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app log's user sync, started with the app: a sign-in hands the account's user id to the app log's user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class AppLogSyncManagerTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aSignInSyncsTheUserId() throws Exception {
        BackendRule.signIn("13700137010");
        assertEquals(String.valueOf(SpipeData.getInstance().getUserId()), UserInfo.getUserId());
    }
}
