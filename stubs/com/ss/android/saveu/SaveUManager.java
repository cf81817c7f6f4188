// Stand-in for the SaveU crash-rescue SDK (not served): it is told of each crash and downloads or
// applies no rescue patch.
package com.ss.android.saveu;

import android.content.Context;

public class SaveUManager {
    private static SaveUManager instance;

    private SaveUManager() {
    }

    public static synchronized SaveUManager getInstance(Context context) {
        if (instance == null) {
            instance = new SaveUManager();
        }
        return instance;
    }

    public void handleCrash() {
    }
}
