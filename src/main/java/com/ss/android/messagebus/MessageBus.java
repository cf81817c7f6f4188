/*
 * Keeps a map from SubscriberType to subscriptions, filled by a reflection walk in register. On
 * post it gathers the subscriptions for every type the lookup returns for the event's class. The
 * map is guarded by locking on itself; post copies the matching subscriptions under that lock and
 * delivers them after releasing it. Delivery goes to sDirect when post runs on the main looper's
 * thread, otherwise to a main-thread dispatcher created on first need.
 */
package com.ss.android.messagebus;

import android.os.Looper;

import com.ss.android.messagebus.dispatcher.Dispatcher;
import com.ss.android.messagebus.dispatcher.DirectDispatcher;
import com.ss.android.messagebus.dispatcher.MainThreadDispatcher;
import com.ss.android.messagebus.lookup.ClassHierarchyLookup;
import com.ss.android.messagebus.lookup.SubscriberLookup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: register() files each @Subscriber method of an object under its parameter
 * type; post() calls every method filed under the event's class, its superclasses or interfaces,
 * on the main thread (at once when posted there).
 */
public class MessageBus {
    private static final Map<SubscriberType, List<Subscription>> sSubscriptions = new HashMap<>();
    private static final SubscriberLookup sLookup = new ClassHierarchyLookup();
    private static final Dispatcher sDirect = new DirectDispatcher();
    private static Dispatcher sMain;

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (sSubscriptions) {
            // getDeclaredMethods skips inherited methods, so the superclasses are walked too,
            // stopping before Object.
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    // Methods with zero or several parameters are skipped even when annotated.
                    if (m.getAnnotation(Subscriber.class) == null || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    // The tag is always empty here, so keys differ only by parameter type.
                    SubscriberType key = new SubscriberType(m.getParameterTypes()[0], "");
                    List<Subscription> list = sSubscriptions.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        sSubscriptions.put(key, list);
                    }
                    boolean known = false;
                    for (Subscription s : list) {
                        // Identity, not equals: registering the same object twice adds nothing,
                        // but two equal objects each get entries.
                        if (s.subscriber.get() == subscriber && s.method.equals(m)) {
                            known = true;
                        }
                    }
                    if (!known) {
                        // Lets private subscriber methods be invoked.
                        m.setAccessible(true);
                        list.add(new Subscription(subscriber, m));
                    }
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (sSubscriptions) {
            for (List<Subscription> list : sSubscriptions.values()) {
                // Walks backward so that removing by index skips no entry; subscriptions whose
                // subscriber was collected are dropped too.
                for (int i = list.size() - 1; i >= 0; i--) {
                    Object o = list.get(i).subscriber.get();
                    if (o == null || o == subscriber) {
                        list.remove(i);
                    }
                }
            }
        }
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        // Delivery works from this copy, outside the lock, so a subscriber may register or
        // unregister while being called.
        List<Subscription> targets = new ArrayList<>();
        synchronized (sSubscriptions) {
            for (SubscriberType type : sLookup.findSubscribers(new SubscriberType(event.getClass(), ""), event)) {
                List<Subscription> list = sSubscriptions.get(type);
                if (list != null) {
                    targets.addAll(list);
                }
            }
        }
        // A thread without a looper gets null here and counts as off the main thread.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription s : targets) {
            if (onMain) {
                sDirect.post(s, event);
            } else {
                mainDispatcher().post(s, event);
            }
        }
    }

    private static synchronized Dispatcher mainDispatcher() {
        if (sMain == null) {
            sMain = new MainThreadDispatcher();
        }
        return sMain;
    }
}
