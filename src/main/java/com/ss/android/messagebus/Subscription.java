package com.ss.android.messagebus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/** One subscriber method; the subscriber is held weakly, so a dropped screen is not kept alive. */
public class Subscription {
    public final WeakReference<Object> subscriber;
    public final Method method;

    public Subscription(Object subscriber, Method method) {
        this.subscriber = new WeakReference<>(subscriber);
        this.method = method;
    }
}
