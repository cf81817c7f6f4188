/*
 * Event-bus key whose parameter check rejects an event unless its arguments carry a positive stats
 * value for the item-stats key, and then leaves the final decision to the base PrefKey check.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventBus;
import com.ss.android.model.FeedItem;

public final class ConditionalEventFilter extends EventBus.PrefKey {
    public static ChangeQuickRedirect patchRedirect;

    ConditionalEventFilter(String key) {
        super(key);
    }

    @Override
    public boolean checkParams(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 22941, new Class[]{Object[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 22941, new Class[]{Object[].class}, Boolean.TYPE);
        } else {
            // Only stats updates for the item key with a positive value and a delta are passed on.
            try {
                // Arguments are read by position: key, value, delta. Too few arguments or a wrong
                // type throws here and is caught below, so such an event is rejected instead of
                // failing the bus.
                EventBus.PrefKey key = (EventBus.PrefKey) args[0];
                long value = (Long) args[1];
                FeedItem.StatsDelta statsDelta = (FeedItem.StatsDelta) args[2];
                // Example: the item-stats key with value 0 is rejected, as is value 5 with a null
                // delta; only value 5 with a delta goes on to super.checkParams.
                if (!BaseAppData.itemStatsKey.equals(key) || value <= 0L || statsDelta == null) {
                    return false;
                }
            } catch (Exception e) {
                Logger.logException(e);
                return false;
            }
            return super.checkParams(args);
        }
    }
}
