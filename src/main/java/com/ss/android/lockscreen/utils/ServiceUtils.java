package com.ss.android.lockscreen.utils;

import android.app.Service;

import java.util.HashSet;
import java.util.Set;

/** Keeps track of which of the SDK's services are running. */
public class ServiceUtils {
    private static final Set<String> RUNNING = new HashSet<>();

    public static synchronized void onServiceStarted(Service service) {
        RUNNING.add(service.getClass().getName());
    }

    public static synchronized void onServiceDestroyed(Service service) {
        RUNNING.remove(service.getClass().getName());
    }
}
