/*
 * Writes one debug line under the fixed tag VideoDebugInfo, joining a label and its content with a
 * colon.
 */
package com.ss.android.video.common.clarity;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDebugLog {
    public static ChangeQuickRedirect patchRedirect;

    public static void logDebug(String info, String content) {
        if (PatchProxy.isSupport(new Object[]{info, content}, null, patchRedirect, true, 27884, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, content}, null, patchRedirect, true, 27884, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // For example, logDebug("clarity", "720p") logs "clarity: 720p", and a null argument
            // appears as the text null.
            Logger.debug("VideoDebugInfo", info + ": " + content);
        }
    }
}
