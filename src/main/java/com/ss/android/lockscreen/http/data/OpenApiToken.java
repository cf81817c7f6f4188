package com.ss.android.lockscreen.http.data;

/** The lock screen feed's API token and the time it expires. */
public class OpenApiToken {
    public String accessToken;
    public long expireTime;

    public OpenApiToken(String accessToken, long expireTime) {
        this.accessToken = accessToken;
        this.expireTime = expireTime;
    }
}
