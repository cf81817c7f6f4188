/*
 * Event-bus key whose parameter check accepts an event outright when checkParamTypes matches three
 * arguments of types PrefKey, Long and SparseArrayCompat, and otherwise defers to the base PrefKey
 * check.
 */
package com.ss.android.newmedia;

import android.support.v4.util.SparseArrayCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventBus;

public final class EventFilter extends EventBus.PrefKey {
    public static ChangeQuickRedirect patchRedirect;

    EventFilter(String key) {
        super(key);
    }

    @Override
    public boolean checkParams(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 22942, new Class[]{Object[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 22942, new Class[]{Object[].class}, Boolean.TYPE);
        } else {
            // Any other shape, such as a StatsDelta in the third slot, is judged by
            // super.checkParams alone.
            return this.checkParamTypes(args, 3, new Class[]{EventBus.PrefKey.class, Long.class, SparseArrayCompat.class}) ? true : super.checkParams(args);
        }
    }
}
