/*
 * Delivers article query results to a listener on the main thread. The listener is held weakly, so
 * a pending message does not keep it alive, and messages that arrive after it has been collected
 * are dropped.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ArticleQueryHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WeakReference<ArticleQueryListener> listenerRef;

    public ArticleQueryHandler(ArticleQueryListener listener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 12795, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 12795, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        ArticleQueryListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        // Codes 10 and 11 both use the two-argument callback, with the flag true only for 10;
        // 10012 uses the one-argument form. Any other code is ignored, and msg.obj is cast without
        // a type check.
        if (msg.what == 10
                || msg.what == 11) {
            ArticleQueryObj obj = (ArticleQueryObj) msg.obj;
            listener.onQueryResult(msg.what == 10, obj);
        } else if (msg.what == 10012) {
            listener.onQueryResult((ArticleQueryObj) msg.obj);
        }
    }
}
