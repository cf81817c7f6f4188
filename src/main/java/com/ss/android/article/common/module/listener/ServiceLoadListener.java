package com.ss.android.article.common.module.listener;

/**
 * Told by ServiceLocator.register each time a service is registered for the first time.
 */
public interface ServiceLoadListener {
    void onServiceLoaded(Class cls);
}
