package com.ss.android.newmedia.util;

/** The delayed task of DelayedFlag: sets the flag again when the cooldown is over. */
public class AppStatus implements Runnable {
    @Override
    public void run() {
        DelayedFlag.active = true;
    }
}
