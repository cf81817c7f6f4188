// Stand-in for the push SDK's message processor: keeps the app's message factory; no push service runs.
package com.ss.android.pushmanager;

public class PushMessageProcessor {
    private static Object sFactory;

    public static void init(Object messageFactory) {
        sFactory = messageFactory;
    }

    public static Object getFactory() {
        return sFactory;
    }
}
