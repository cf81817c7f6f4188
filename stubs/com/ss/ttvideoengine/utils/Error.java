// Stand-in for the video engine's error record.
package com.ss.ttvideoengine.utils;

public class Error {
    /** Type of an error met while fetching the video's urls (before any playback). */
    public static final int TYPE_FETCH = 1000;
    /** Type of an error met by the player itself. */
    public static final int TYPE_PLAYER = 0;

    public String domain;
    public int code;
    public String description;
    private int type;

    public Error(String domain, int code, String description) {
        this(domain, code, description, TYPE_PLAYER);
    }

    public Error(String domain, int code, String description, int type) {
        this.domain = domain;
        this.code = code;
        this.description = description;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "domain:" + domain + " code:" + code + " type:" + type + " description:" + description;
    }
}
