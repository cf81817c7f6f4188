package com.ss.android;

import android.content.Context;

/** The application as a service that the modules look up through ServiceManager. */
public interface ServiceInterface {
    Context getAppContext();

    String getAppName();

    int getAid();
}
