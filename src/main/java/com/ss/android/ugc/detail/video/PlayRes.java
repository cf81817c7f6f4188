/*
 * Holds a play result: one of the four CODE_PLAY_ constants in code, plus a data string.
 */
package com.ss.android.ugc.detail.video;

public class PlayRes {
    public static final int CODE_PLAY_FROM_LOCAL = 0;
    public static final int CODE_PLAY_WAIT_DOWNLOAD = 1;
    public static final int CODE_PLAY_ONLINE = 2;
    public static final int CODE_PLAY_URL_ERROR = 3;

    public int code;
    public String data;
}
