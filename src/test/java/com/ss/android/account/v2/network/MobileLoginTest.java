package com.ss.android.account.v2.network;

import android.app.Application;

import backend.LocalBackend;

import com.ss.android.account.action.AccountInfo;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mobile login: a code is sent to the number, then the number and code sign in (backend stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MobileLoginTest {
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

    static class Result<T> extends AccountCallback<T> {
        boolean done;
        T value;
        int error;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(int code, String message, Object obj) {
            error = code;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 3000 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Test
    public void sendCodeThenLoginSignsInWithTheNumber() throws Exception {
        AccountRequester requester = new AccountRequester(RuntimeEnvironment.getApplication());
        Result<Void> sent = new Result<>();
        requester.sendSmsCode("13800138000", null, 24, sent);
        assertEquals(0, sent.await().error);

        Result<AccountInfo.LoginResult> login = new Result<>();
        requester.verifyCode("13800138000", "1234", null, login);
        AccountInfo.LoginResult user = login.await().value;
        assertNotNull(user);
        assertTrue(user.userId > 0);
        assertTrue(user.userName.endsWith("8000"));
        assertTrue(user.sessionKey.length() > 0);
    }

    @Test
    public void loginWithoutASentCodeFails() throws Exception {
        AccountRequester requester = new AccountRequester(RuntimeEnvironment.getApplication());
        Result<AccountInfo.LoginResult> login = new Result<>();
        requester.verifyCode("13900139000", "1234", null, login);
        assertNull(login.await().value);
        assertTrue(login.error != 0);
    }
}
