/*
 * Wraps a location string with the LocationReceiver that handles it, so the handling can be queued
 * as a Runnable; run passes the string to the receiver's processLocation unless a Robust patch
 * takes over.
 */
package com.ss.android.common.location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationCallbackTask
        implements Runnable
{

    LocationCallbackTask(LocationReceiver locationreceiver, String s)
    {
        owner = locationreceiver;
        data = s;
    }

    @Override
    public void run()
    {
        // Robust hotfix hook: a loaded patch takes over this method
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18686, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18686, new Class[0], Void.TYPE);
        else
            owner.processLocation(data);
    }

    /**
     * Given no value in this code; run passes it to PatchProxy to decide whether a patch replaces
     * the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    final LocationReceiver owner;
    final String data;
}
