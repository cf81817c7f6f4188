/*
 * Keeps one process-wide list of ServiceLoadListener objects, which ServiceLocator.register walks
 * after each new registration. getInstance creates the single instance lazily under the class
 * lock, and getListeners hands out the live list itself, not a copy, so callers add and remove
 * listeners on it directly.
 */
package com.ss.android.article.common.module.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.listener.ServiceLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static ListenerRegistry sInstance;
    private List<ServiceLoadListener> listeners = new ArrayList<>();

    public static synchronized ListenerRegistry getInstance()  {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16677, new Class[0], ListenerRegistry.class)) {
            return (ListenerRegistry) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16677, new Class[0], ListenerRegistry.class);
        }
        if(sInstance == null) {
            sInstance = new ListenerRegistry();
        }
        return sInstance;
    }

    public List<ServiceLoadListener> getListeners() {
        return listeners;
    }
}
