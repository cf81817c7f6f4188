package com.ss.android.messagebus.dispatcher;

import com.ss.android.messagebus.Subscription;

/** Delivers one event to one subscription. */
public interface Dispatcher {
    void post(Subscription event, Object param);
}
