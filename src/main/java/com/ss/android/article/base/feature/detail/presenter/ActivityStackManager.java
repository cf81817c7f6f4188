package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Keeps the open detail (and wenda) screens of each type, oldest first. Opening one more than
 * MAX_COUNT of a type finishes the oldest, so chains of related-article clicks stay bounded.
 */
public class ActivityStackManager {
    public enum Type {
        DETAIL_ACTIVITY, WENDA_ACTIVITY
    }

    static final int MAX_COUNT = 5;

    private static final Map<Type, LinkedList<WeakReference<Activity>>> stacks =
            new EnumMap<Type, LinkedList<WeakReference<Activity>>>(Type.class);

    public static synchronized void addActivity(Type type, Activity activity) {
        if (type == null || activity == null) {
            return;
        }
        LinkedList<WeakReference<Activity>> stack = stacks.get(type);
        if (stack == null) {
            stack = new LinkedList<WeakReference<Activity>>();
            stacks.put(type, stack);
        }
        removeFrom(stack, activity);
        stack.addLast(new WeakReference<Activity>(activity));
        while (stack.size() > MAX_COUNT) {
            Activity oldest = stack.removeFirst().get();
            if (oldest != null && !oldest.isFinishing()) {
                oldest.finish();
            }
        }
    }

    public static synchronized void removeActivity(Type type, Activity activity) {
        LinkedList<WeakReference<Activity>> stack = type != null ? stacks.get(type) : null;
        if (stack != null && activity != null) {
            removeFrom(stack, activity);
        }
    }

    // also drops the entries whose activity is gone
    private static void removeFrom(LinkedList<WeakReference<Activity>> stack, Activity activity) {
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }
}
