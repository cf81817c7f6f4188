/*
 * Drives paged loading for a CaiyunWeatherApi callback that it holds only weakly, so the loader
 * never keeps the callback alive. load checks the network, whether more data exists and whether a
 * request is already out, then calls the subclass's onLoad. The subclass delivers its result as a
 * Message to the WeakHandler. handleMsg then clears the pending flag and routes an Exception to
 * onLoadError and anything else to onMessage. Once release runs or the callback is collected, both
 * load and handleMsg do nothing.
 */
package com.ss.android.ugc.detail;

import android.os.Message;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;

import java.lang.ref.WeakReference;

public abstract class DetailLoader implements WeakHandler.HandlerCallback {
	public static ChangeQuickRedirect quickRedirect;
	@NonNull
	protected WeakReference<CaiyunWeatherApi> cacheRef;
	public long cacheId;
	protected boolean requestPending = false;
	protected boolean loading = false;
	protected boolean hasMore = true;
	protected int retryCount = 0;
	protected boolean succeeded = true;
	protected WeakHandler handler;

	public DetailLoader(CaiyunWeatherApi interval, long id) {
		this.cacheRef = new WeakReference(interval);
		this.cacheId = id;
		this.handler = new WeakHandler(this);
	}

	public void release() {
		if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 26018, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 26018, new Class[0], Void.TYPE);
		} else {
			// Swaps in an empty reference instead of null, so later get() calls return null rather
			// than throw.
			this.cacheRef = new WeakReference(null);
		}
	}

	public void load(boolean isRefreshing) {
		if (PatchProxy.isSupport(new Object[]{new Byte(isRefreshing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 26019, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(isRefreshing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 26019, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else {
			CaiyunWeatherApi interval = this.cacheRef.get();
			if (interval != null) {
				if (NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance())) {
					if (this.getHasMore()) {
						// A second load while one request is in flight only repeats onLoadStart
						// and starts no new request.
						if (this.isRequestPending()) {
							interval.onLoadStart();
						} else {
							this.requestPending = true;
							interval.onLoadStart();
							this.onLoad(isRefreshing);
						}
					} else {
						interval.onNoMore();
					}
				} else {
					interval.onNoNetwork();
				}

			}
		}
	}

	private boolean isRequestPending() {
		return this.requestPending;
	}

	public boolean getHasMore() {
		return this.hasMore;
	}

	public boolean isSucceeded() {
		return this.succeeded;
	}

	@Override
	public void handleMsg(Message msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 26020, new Class[]{Message.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 26020, new Class[]{Message.class}, Void.TYPE);
		} else {
			CaiyunWeatherApi interval = this.cacheRef.get();
			if (interval != null) {
				// Cleared only when the callback is still reachable; a result arriving after
				// release leaves requestPending true.
				this.requestPending = false;
				if (msg.obj instanceof Exception) {
					this.succeeded = false;
					interval.onLoadError();
				} else {
					this.succeeded = true;
					this.onMessage(msg);
				}
			}

		}
	}

	public abstract void onMessage(Message msg);

	public abstract void onLoad(boolean isRefreshing);
}
