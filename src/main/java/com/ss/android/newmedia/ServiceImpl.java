/*
 * Each method forwards to the host application at call time, so values always match the host's own
 * getters.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.ss.android.ServiceInterface;

/** The application registered as ServiceInterface. */
public class ServiceImpl implements ServiceInterface {
    final NewMediaAppBase host;

    ServiceImpl(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public Context getAppContext() {
        // Uses getApplicationContext, so callers get a context tied to the application's lifetime.
        return host.getApplicationContext();
    }

    @Override
    public String getAppName() {
        return host.getAppName();
    }

    @Override
    public int getAid() {
        return host.getAid();
    }
}
