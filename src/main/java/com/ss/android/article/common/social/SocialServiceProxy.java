/*
 * Forwards every SocialService method to an implementation created by reflection, and every call
 * still returns normally when none is loaded. Callers get the shared proxy from getInstance, which
 * does not load anything, so loadDelegate must run before any call does work. Until then, or if
 * loading fails, void methods return without touching their Callback, Intent methods return null,
 * and getReportItems returns an empty list. hasDelegate tells callers whether loading succeeded.
 * Each public method except hasDelegate first offers the call to a patch installed in
 * changeQuickRedirect, which then replaces the body.
 */
package com.ss.android.article.common.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.depend.SocialDepend;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.model.UGCVideoActionResponse;
import com.ss.android.common.util.Singleton;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.ArrayList;
import java.util.List;

public class SocialServiceProxy implements SocialService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared holder whose create hook is SocialServiceFactory.createInstance.
     */
    private static Singleton<SocialServiceProxy> holder = new SocialServiceFactory();

    /**
     * Returns whatever holder.get yields, without calling loadDelegate.
     */
    public static SocialServiceProxy getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16439, new Class[0], SocialServiceProxy.class)) {
            return (SocialServiceProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16439, new Class[0], SocialServiceProxy.class);
        }
        return holder.get();
    }

    // Loads the topic module implementation by reflection, if it is available.
    public void loadDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16440, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16440, new Class[0], void.class);
            return;
        }
        // Once a delegate is set, later calls do nothing; after a failed load, each call tries
        // again.
        if (delegate != null || TextUtils.isEmpty("com.ss.android.topic.TopicServiceImpl")) {
            return;
        }
        try {
            // Needs a public no-argument constructor. A missing class, a failing constructor or
            // any other Throwable is logged at debug level and leaves delegate null.
            Class<?> cls = Class.forName("com.ss.android.topic.TopicServiceImpl");
            Object obj = cls.newInstance();
            // An object that does not implement SocialService is discarded without a log entry.
            if (obj instanceof SocialService) {
                delegate = (SocialService) obj;
            }
        } catch (Throwable throwable) {
            Log.d("DexParty", "load TopicDependManager exception: " + throwable);
        }
    }

    /**
     * Null until loadDelegate succeeds; each forwarding method tests it on every call rather than
     * caching a result.
     */
    private SocialService delegate;

    /**
     * With no delegate the callback is never called, so a caller waiting on it gets neither
     * success nor failure.
     */
    @Override
    public void sendUgcVideoAction(long id, Callback<UGCVideoActionResponse> callback) {
        // The patch path boxes the long id as a Long.
        if (PatchProxy.isSupport(new Object[] {new Long(id), callback}, this, changeQuickRedirect, false, 16447, new Class[] {long.class, Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Long(id), callback}, this, changeQuickRedirect, false, 16447, new Class[] {long.class, Callback.class}, void.class);
            return;
        }
        if (delegate != null) {
            delegate.sendUgcVideoAction(id, callback);
        }
    }

    /**
     * Same id and callback contract as sendUgcVideoAction, routed to the delegate's cancel call.
     */
    @Override
    public void sendUgcVideoCancel(long id, Callback<UGCVideoActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] {new Long(id), callback}, this, changeQuickRedirect, false, 16448, new Class[] {long.class, Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Long(id), callback}, this, changeQuickRedirect, false, 16448, new Class[] {long.class, Callback.class}, void.class);
            return;
        }
        if (delegate != null) {
            delegate.sendUgcVideoCancel(id, callback);
        }
    }

    /**
     * The event is passed through as given, and nothing happens without a delegate.
     */
    @Override
    public void performAction(Context context, SocialDepend event) {
        if (PatchProxy.isSupport(new Object[] {context, event}, this, changeQuickRedirect, false, 16441, new Class[] {Context.class, SocialDepend.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {context, event}, this, changeQuickRedirect, false, 16441, new Class[] {Context.class, SocialDepend.class}, void.class);
            return;
        }
        if (delegate != null) {
            delegate.performAction(context, event);
        }
    }

    /**
     * Returns null when nothing is loaded, so callers must check the result for null.
     */
    @Override
    public Intent createIntent(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, 16453, new Class[] {Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, 16453, new Class[] {Context.class}, Intent.class);
        }
        if (delegate != null) {
            return delegate.createIntent(context);
        }
        return null;
    }

    /**
     * Same null fallback as createIntent.
     */
    @Override
    public Intent createSecondaryIntent(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, 16454, new Class[] {Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, 16454, new Class[] {Context.class}, Intent.class);
        }
        if (delegate != null) {
            return delegate.createSecondaryIntent(context);
        }
        return null;
    }

    /**
     * The url, category and data strings pass through unchanged and unchecked.
     */
    @Override
    public void submitReport(String url, String category, String data, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] {url, category, data, callback}, this, changeQuickRedirect, false, 16455, new Class[] {String.class, String.class, String.class, Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {url, category, data, callback}, this, changeQuickRedirect, false, 16455, new Class[] {String.class, String.class, String.class, Callback.class}, void.class);
            return;
        }
        if (delegate != null) {
            delegate.submitReport(url, category, data, callback);
        }
    }

    /**
     * phone and region pass through unchanged; the proxy applies no format or null checks.
     */
    @Override
    public void sendRequest(String phone, String region, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] {phone, region, callback}, this, changeQuickRedirect, false, 16456, new Class[] {String.class, String.class, Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {phone, region, callback}, this, changeQuickRedirect, false, 16456, new Class[] {String.class, String.class, Callback.class}, void.class);
            return;
        }
        if (delegate != null) {
            delegate.sendRequest(phone, region, callback);
        }
    }

    /**
     * The four arguments pass through in order. Without a delegate the feedback is not sent and
     * the callback stays silent.
     */
    @Override
    public void submitFeedback(String content, String email, String method, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] {content, email, method, callback}, this, changeQuickRedirect, false, 16457, new Class[] {String.class, String.class, String.class, Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {content, email, method, callback}, this, changeQuickRedirect, false, 16457, new Class[] {String.class, String.class, String.class, Callback.class}, void.class);
            return;
        }
        if (delegate != null) {
            delegate.submitFeedback(content, email, method, callback);
        }
    }

    /**
     * The patch path boxes action as an Integer, while the delegate receives the plain int.
     */
    @Override
    public void submitAction(int action, String pageName, String source, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[] {new Integer(action), pageName, source, callback}, this, changeQuickRedirect, false, 16458, new Class[] {int.class, String.class, String.class, Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(action), pageName, source, callback}, this, changeQuickRedirect, false, 16458, new Class[] {int.class, String.class, String.class, Callback.class}, void.class);
            return;
        }
        if (delegate != null) {
            delegate.submitAction(action, pageName, source, callback);
        }
    }

    /**
     * extras go to the delegate untouched, and null comes back when nothing is loaded.
     */
    @Override
    public Intent createIntentWithExtras(Context context, Bundle extras) {
        if (PatchProxy.isSupport(new Object[] {context, extras}, this, changeQuickRedirect, false, 16459, new Class[] {Context.class, Bundle.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[] {context, extras}, this, changeQuickRedirect, false, 16459, new Class[] {Context.class, Bundle.class}, Intent.class);
        }
        if (delegate != null) {
            return delegate.createIntentWithExtras(context, extras);
        }
        return null;
    }

    /**
     * Without a delegate it returns a new empty ArrayList rather than null, so the result can be
     * iterated.
     */
    @Override
    public List<ReportItem> getReportItems(String entryName) {
        if (PatchProxy.isSupport(new Object[] {entryName}, this, changeQuickRedirect, false, 16444, new Class[] {String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[] {entryName}, this, changeQuickRedirect, false, 16444, new Class[] {String.class}, List.class);
        }
        if (delegate != null) {
            return delegate.getReportItems(entryName);
        }
        return new ArrayList<ReportItem>();
    }

    /**
     * Reports whether loadDelegate has succeeded; unlike the other methods, it has no patch check.
     */
    public boolean hasDelegate() {
        return delegate != null;
    }
}
