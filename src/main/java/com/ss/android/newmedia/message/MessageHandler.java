package com.ss.android.newmedia.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service PushSettingsManager starts when message caching is allowed. The cached messages
 * are kept by MessageCacheManager in this process; the service only keeps the process up while
 * a start is handled, then stops.
 */
public class MessageHandler extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
