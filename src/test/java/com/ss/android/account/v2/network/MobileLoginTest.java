package com.ss.android.account.v2.network;

import android.app.Application;

import backend.BackendRule;

import com.ss.android.account.action.AccountInfo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mobile login: a number and code with no code sent to it do not sign in (the sign-in itself: AccountLoginActivityTest). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MobileLoginTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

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

        Result<T> await() {
            assertTrue("no answer", BackendRule.waitFor(() -> done));
            return this;
        }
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
