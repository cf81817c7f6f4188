package com.ss.android.account.model;

/**
 * Settings of the account module: the app key given at start (the app id of "snssdk" schemes)
 * and after how many days an expired platform is asked about again.
 */
public class AccountConfig {
    private static final int DEFAULT_EXPIRE_DAYS = 7;
    private static String appId = "";
    private static AccountConfig instance;
    private int expireDays = DEFAULT_EXPIRE_DAYS;

    public static synchronized AccountConfig getInstance() {
        if (instance == null) {
            instance = new AccountConfig();
        }
        return instance;
    }

    public static void init(String appKey) {
        appId = appKey != null ? appKey : "";
    }

    public static String getAppId() {
        return appId;
    }

    public long getExpireDays() {
        return this.expireDays;
    }
}
