package com.ss.android.newmedia.message.dialog;

import android.content.Context;

import com.ss.android.newmedia.message.ServerMessageSettings;

/** The server's settings for showing push messages in a dialog, kept with the push settings. */
public class MessageDialogSettings extends ServerMessageSettings {
    private static MessageDialogSettings sInstance;

    private MessageDialogSettings() {
        super("tt_push_message_dialog_settings");
    }

    public static synchronized MessageDialogSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageDialogSettings();
        }
        return sInstance;
    }
}
