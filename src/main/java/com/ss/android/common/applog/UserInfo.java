package com.ss.android.common.applog;

/** The user that the app log's events are sent for. */
public class UserInfo {
    private static volatile String sUserId;

    private UserInfo() {
    }

    public static void initUser(String userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        return sUserId;
    }
}
