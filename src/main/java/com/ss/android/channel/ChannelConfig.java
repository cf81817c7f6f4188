package com.ss.android.channel;

/** The distribution channel this install came from (as the application read it from its metadata). */
public class ChannelConfig {
    private static String sChannel = "local";

    public static void init() {
    }

    public static void setChannel(String channel) {
        if (channel != null && channel.length() > 0) {
            sChannel = channel;
        }
    }

    public static String getChannel() {
        return sChannel;
    }
}
