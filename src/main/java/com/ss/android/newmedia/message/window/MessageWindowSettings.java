package com.ss.android.newmedia.message.window;

import android.content.Context;

import com.ss.android.newmedia.message.ServerMessageSettings;

/** The server's settings for showing push messages in a window, kept with the push settings. */
public class MessageWindowSettings extends ServerMessageSettings {
    private static MessageWindowSettings sInstance;

    private MessageWindowSettings() {
        super("tt_push_message_window_settings");
    }

    public static synchronized MessageWindowSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageWindowSettings();
        }
        return sInstance;
    }
}
