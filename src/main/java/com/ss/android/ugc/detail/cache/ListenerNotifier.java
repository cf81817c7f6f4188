/*
 * Carries one cache event to the main thread: DetailCache posts it, and run delivers the stored
 * event to each non-null listener registered for the group at the moment it runs.
 */
package com.ss.android.ugc.detail.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ListenerNotifier implements Runnable {
	public static ChangeQuickRedirect quickRedirect;
	final int arg1;
	final int arg2;
	final DetailCache cache;
	final int eventType;
	final Object object;
	final long groupId;

	ListenerNotifier(DetailCache cache, long groupId, int eventType, int arg1, int arg2, Object obj) {
		this.cache = cache;
		this.groupId = groupId;
		this.eventType = eventType;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.object = obj;
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 27119, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 27119, new Class[0], Void.TYPE);
		} else {
			// Listeners are called in registration order; when the group has no list, the event is
			// dropped.
			List listeners = (List) this.cache.listeners.get(Long.valueOf(this.groupId));
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); ++i) {
					DetailCache.CacheListener listener = (DetailCache.CacheListener) listeners.get(i);
					if (listener != null) {
						listener.onEvent(this.eventType, this.arg1, this.arg2, this.object);
					}
				}
			}

		}
	}
}
