package com.ss.android.common.decoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The avatar decoration (a JSON string) last seen for each user. setDecoration stores it and
 * tells the registered views; cacheDecoration only stores it.
 */
public class UserDecorationCache {

    public interface DecorationListener {
        void onDecorationChanged(long userId, String decoration);
    }

    public static String getDecoration(long userId) {
        return Registry.getDecoration(userId);
    }

    public static class Registry {
        private static final Map<Long, String> decorations = new HashMap<Long, String>();
        private static final List<DecorationListener> listeners = new ArrayList<DecorationListener>();

        public static synchronized String getDecoration(long userId) {
            return decorations.get(userId);
        }

        public static synchronized void cacheDecoration(long userId, String decoration) {
            decorations.put(userId, decoration);
        }

        public static void setDecoration(long userId, String decoration) {
            List<DecorationListener> copy;
            synchronized (Registry.class) {
                decorations.put(userId, decoration);
                copy = new ArrayList<DecorationListener>(listeners);
            }
            for (DecorationListener listener : copy) {
                listener.onDecorationChanged(userId, decoration);
            }
        }

        public static synchronized void addListener(DecorationListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public static synchronized void removeListener(DecorationListener listener) {
            listeners.remove(listener);
        }
    }
}
