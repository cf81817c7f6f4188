/*
 * Registers a listener whose methods carry @Subscriber with the static MessageBus, then posts
 * events to it. The test checks that delivery goes by the event's class and its superclasses, that
 * registering twice still delivers once, and that unregister stops delivery. Each call appends to
 * the listener's list, so the list's size counts the deliveries.
 */
package com.ss.android.messagebus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MessageBusTest {
    static class BaseEvent {
    }

    static class DiggEvent extends BaseEvent {
    }

    static class Listener {
        final List<Object> got = new ArrayList<>();

        @Subscriber
        public void onDigg(DiggEvent event) {
            got.add(event);
        }

        @Subscriber
        public void onAny(BaseEvent event) {
            got.add("base");
        }

        public void notAnnotated(DiggEvent event) {
            got.add("wrong");
        }
    }

    @Test
    public void postReachesSubscribersOfTheClassAndItsSuperclassesUntilUnregistered() {
        Listener listener = new Listener();
        MessageBus.register(listener);
        // The second register of the same listener adds no second delivery, as the count of 2
        // below shows.
        MessageBus.register(listener);
        DiggEvent event = new DiggEvent();
        MessageBus.post(event);
        // One DiggEvent reaches both onDigg and onAny, for 2 entries rather than 4.
        assertEquals(2, listener.got.size());
        assertEquals(true, listener.got.contains(event));
        assertEquals(true, listener.got.contains("base"));

        MessageBus.post(new BaseEvent());
        // A plain BaseEvent matches only onAny: 2 + 1 = 3.
        assertEquals(3, listener.got.size());

        MessageBus.unregister(listener);
        MessageBus.post(new DiggEvent());
        // After unregister the post reaches nothing, and the count stays at 3.
        assertEquals(3, listener.got.size());
    }
}
