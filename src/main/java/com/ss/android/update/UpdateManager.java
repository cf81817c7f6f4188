// Stand-in for the update SDK's manager: keeps the app's listener; there is no update server.
package com.ss.android.update;

public class UpdateManager {
    private static final UpdateManager sInstance = new UpdateManager();
    private UpdateListener listener;

    public static UpdateManager getInstance() {
        return sInstance;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public UpdateListener getListener() {
        return listener;
    }
}
