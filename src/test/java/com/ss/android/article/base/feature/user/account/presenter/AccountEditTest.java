package com.ss.android.article.base.feature.user.account.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Message;

import backend.LocalBackend;

import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.v2.network.AccountCallback;
import com.ss.android.account.v2.network.AccountRequester;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Editing the signed-in account: gender and birthday saved through the backend reach SpipeData. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AccountEditTest {
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    interface Condition {
        boolean holds();
    }

    private static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.holds(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.holds());
    }

    private static AccountInfo.LoginResult signIn(Context context) throws InterruptedException {
        AccountRequester requester = new AccountRequester(context);
        final boolean[] sent = new boolean[1];
        requester.sendSmsCode("13700137000", null, 24, new AccountCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                sent[0] = true;
            }

            @Override
            public void onError(int code, String message, Object obj) {
            }
        });
        await(() -> sent[0]);
        final AccountInfo.LoginResult[] user = new AccountInfo.LoginResult[1];
        requester.verifyCode("13700137000", "2468", null, new AccountCallback<AccountInfo.LoginResult>() {
            @Override
            public void onSuccess(AccountInfo.LoginResult result) {
                user[0] = result;
            }

            @Override
            public void onError(int code, String message, Object obj) {
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    @Test
    public void savedGenderAndBirthdayReachTheAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpipeData.init(context);
        AccountInfo.LoginResult user = signIn(context);
        SpipeData.getInstance().handleLoginResult(Message.obtain(null, 1001, user));
        assertTrue(SpipeData.getInstance().isLogin());

        AccountEditPresenter presenter = new AccountEditPresenter(context);
        presenter.onCreate(null, null);
        presenter.setGender("2");
        presenter.setBirthday("1990-01-02");
        presenter.saveExtraUserInfo();
        await(() -> SpipeData.getInstance().getGender() == 2);
        assertEquals("1990-01-02", SpipeData.getInstance().getBirthday());
        assertNotNull(presenter.getAccountManager());
    }
}
