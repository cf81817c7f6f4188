/*
 * Background request thread that reads a script file from disk into a shared HijackJsHolder. The
 * file text and the key it was loaded for are written together under the holder's lock. The
 * holder's loading flag is cleared when the thread finishes, whether or not the read succeeded.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.FileUtils2;

public class HijackJsLoadThread extends RequestThread {
	public static ChangeQuickRedirect changeQuickRedirect;

	final String source;
	final JsResourceHelper.HijackJsHolder owner;

	HijackJsLoadThread(JsResourceHelper.HijackJsHolder owner, String name, IRequest.Priority priority, String source) {
		super(name, priority);
		this.owner = owner;
		this.source = source;
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7835, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7835, new Class[0], Void.TYPE);
			return;
		}
		super.run();
		try {
			if (Logger.isDebug())
				Logger.verbose("hijack", "LoadHijackJsThread start");
			String jsContent = FileUtils2.readString(source);
			// Content and loadedKey change together under the holder's monitor, so a reader
			// synchronised on the holder never sees one updated without the other; loadedKey takes
			// whatever currentKey is at the moment the read ends.
			synchronized (owner) {
				owner.jsContent = jsContent;
				owner.loadedKey = owner.currentKey;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Placed outside the try so a failed read still clears the loading flag instead of leaving
		// it set.
		owner.loading.getAndSet(false);
	}
}
