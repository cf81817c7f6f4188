package com.ss.android.newmedia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.common.applog.UserInfo;
import com.ss.android.common.applog.UserSyncCallback;
import com.ss.android.common.applog.UserSyncResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AppLogSyncManagerTest {

    @Test
    public void firstSyncRunsAtOnceAndAReplyWithAnotherUserIsPassedOnButShortIdsAreNotKept() throws Exception {
        final CountDownLatch requested = new CountDownLatch(1);
        final List<String> changes = new ArrayList<>();
        AppLogSyncManager manager = AppLogSyncManager.getInstance();
        manager.init(new UserSyncCallback() {
            @Override
            public String getUserId() {
                return "100000001";
            }

            @Override
            public void requestSync() {
                requested.countDown();
            }

            @Override
            public void onUserIdChanged(String userId) {
                changes.add(userId);
            }
        });
        assertEquals("100000001", UserInfo.getUserId());
        assertTrue(requested.await(5, TimeUnit.SECONDS));

        manager.handleConfig(new UserSyncResult("200000002", 3600));
        assertEquals("200000002", UserInfo.getUserId());

        manager.handleConfig(new UserSyncResult("1234", 3600));
        assertEquals("200000002", UserInfo.getUserId());
        assertEquals(2, changes.size());
        assertEquals("1234", changes.get(1));
    }
}
