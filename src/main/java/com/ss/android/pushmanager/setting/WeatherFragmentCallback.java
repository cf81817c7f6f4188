package com.ss.android.pushmanager.setting;

import android.content.Context;

/**
 * The provider's delayed init task: creates the process's MultiProcessShared once the provider
 * has decided whether it serves the main process.
 */
class WeatherFragmentCallback implements Runnable {
    private final PushMultiProcessSharedProvider provider;

    WeatherFragmentCallback(PushMultiProcessSharedProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        Context context = provider.getContext();
        if (context != null) {
            PushMultiProcessSharedProvider.getMultiprocessShared(context);
        }
    }
}
