/*
 * Sends a user-city cancel request for one location id, packaged as a Runnable: run posts loc_id
 * to the cancel endpoint and logs, rather than rethrows, any Exception it raises. The stored owner
 * receiver is not used by run.
 */
package com.ss.android.common.location;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.ApiConstants;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class LocationUploadTask
        implements Runnable
{

    LocationUploadTask(LocationReceiver locationreceiver, String s)
    {
        owner = locationreceiver;
        locId = s;
    }

    @Override
    public void run()
    {
        // Robust hotfix hook: a loaded patch takes over this method
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18687, new Class[0], Void.TYPE))
        {
            // Returning here makes the patched version run instead of the network post, not in
            // addition to it.
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18687, new Class[0], Void.TYPE);
            return;
        }
        try
        {
            // The only parameter sent is loc_id; the constructor does not check the id, so a null
            // one is added as it stands.
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new NameValuePair("loc_id", locId));
            NetworkUtils2.executePost(10240, ApiConstants.USER_CITY_CANCEL_URL, list);
        }
        catch(Exception exception)
        {
            // Failures are only logged at debug level, so the cancel is not retried.
            Logger.debug("LocationUploadHelper", (new StringBuilder()).append("user city cancle exception:").append(exception.toString()).toString());
        }
    }

    public static ChangeQuickRedirect patchRedirect;
    final LocationReceiver owner;
    final String locId;
}
