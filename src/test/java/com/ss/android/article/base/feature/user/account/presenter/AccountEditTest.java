package com.ss.android.article.base.feature.user.account.presenter;

import android.app.Application;
import android.content.Context;

import backend.BackendRule;

import com.ss.android.account.SpipeData;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Editing the signed-in account: gender and birthday saved through the backend reach SpipeData. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AccountEditTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void savedGenderAndBirthdayReachTheAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpipeData.init(context);
        BackendRule.signIn("13700137000");

        AccountEditPresenter presenter = new AccountEditPresenter(context);
        presenter.onCreate(null, null);
        presenter.setGender("2");
        presenter.setBirthday("1990-01-02");
        presenter.saveExtraUserInfo();
        assertTrue("timed out", BackendRule.waitFor(() -> SpipeData.getInstance().getGender() == 2));
        assertEquals("1990-01-02", SpipeData.getInstance().getBirthday());
        assertNotNull(presenter.getAccountManager());
    }
}
