package com.ss.android.lockscreen.component;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.lockscreen.LockScreenManager;

/**
 * Base of the SDK's screens: makes sure the SDK is initialized before the screen builds its views,
 * and applies the user's lock screen switch, telling the screen the new state.
 */
public class BaseLockScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockScreenManager.getInstance().init(getApplicationContext());
    }

    public void changeLockScreenEnable(boolean enable) {
        LockScreenManager.getInstance().setUserLockScreenEnable(enable);
        onLockScreenStateChanged(enable);
    }

    public void onLockScreenStateChanged(boolean enable) {
    }
}
