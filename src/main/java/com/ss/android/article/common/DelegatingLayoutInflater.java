/*
 * A LayoutInflater with no inflation logic of its own: every inflate overload, the filter
 * accessors and getContext forward to a WidgetPrefixInflater delegate. The constructor sets the
 * delegate through setDelegate, which also registers this object as the delegate's clone factory,
 * so the two objects reference each other. cloneInContext never builds a new inflater and returns
 * this same object, so views inflated after a clone still go through the same delegate and its
 * context. As elsewhere in the package, each method first lets a PatchProxy redirect, when
 * installed, take over.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xmlpull.v1.XmlPullParser;

public class DelegatingLayoutInflater extends LayoutInflater implements WidgetPrefixInflater.CloneFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = DelegatingLayoutInflater.class.getSimpleName();
    /**
     * Target of every forwarded call; getContext, getFilter, setFilter and the inflate overloads
     * dereference it without a null check, so it must be set before any of them run.
     */
    protected WidgetPrefixInflater delegate;

    public DelegatingLayoutInflater(@NonNull WidgetPrefixInflater inflater, Context ctx) {
        // The context given to super is not what getContext reports; the override returns the
        // delegate's context instead.
        super(ctx);
        setDelegate(inflater);
    }

    public void setDelegate(WidgetPrefixInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, this, changeQuickRedirect, false, 16166, new Class[]{WidgetPrefixInflater.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inflater}, this, changeQuickRedirect, false, 16166, new Class[]{WidgetPrefixInflater.class}, Void.TYPE);
            return;
        }
        this.delegate = inflater;
        if (this.delegate != null) {
            // Registration is skipped for null, so this method itself accepts a null delegate
            // without failing.
            this.delegate.setCloneFactory(this);
        }
    }

    @Override
    public Context getContext() {
        // Reports the delegate's context, not the one passed to the constructor, so cloneInContext
        // compares against the delegate's context.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16167, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16167, new Class[0], Context.class) : this.delegate.getContext();
    }

    @Override
    public Filter getFilter() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16168, new Class[0], Filter.class) ? (Filter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16168, new Class[0], Filter.class) : this.delegate.getFilter();
    }

    @Override
    public void setFilter(Filter filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, 16169, new Class[]{Filter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, 16169, new Class[]{Filter.class}, Void.TYPE);
        } else {
            this.delegate.setFilter(filter);
        }
    }

    @Override
    public View inflate(int resource, @Nullable ViewGroup root) {
        // The two-argument overloads are forwarded as two-argument calls, leaving the attach
        // decision to the delegate's matching overload.
        return PatchProxy.isSupport(new Object[]{new Integer(resource), root}, this, changeQuickRedirect, false, 16170, new Class[]{Integer.TYPE, ViewGroup.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(resource), root}, this, changeQuickRedirect, false, 16170, new Class[]{Integer.TYPE, ViewGroup.class}, View.class) : this.delegate.inflate(resource, root);
    }

    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root) {
        return PatchProxy.isSupport(new Object[]{parser, root}, this, changeQuickRedirect, false, 16171, new Class[]{XmlPullParser.class, ViewGroup.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{parser, root}, this, changeQuickRedirect, false, 16171, new Class[]{XmlPullParser.class, ViewGroup.class}, View.class) : this.delegate.inflate(parser, root);
    }

    @Override
    public View inflate(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // Class array declares it as Boolean.TYPE.
        return PatchProxy.isSupport(new Object[]{new Integer(resource), root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16172, new Class[]{Integer.TYPE, ViewGroup.class, Boolean.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(resource), root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16172, new Class[]{Integer.TYPE, ViewGroup.class, Boolean.TYPE}, View.class) : this.delegate.inflate(resource, root, attachToRoot);
    }

    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root, boolean attachToRoot) {
        return PatchProxy.isSupport(new Object[]{parser, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16173, new Class[]{XmlPullParser.class, ViewGroup.class, Boolean.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{parser, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16173, new Class[]{XmlPullParser.class, ViewGroup.class, Boolean.TYPE}, View.class) : this.delegate.inflate(parser, root, attachToRoot);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        if (PatchProxy.isSupport(new Object[]{newContext}, this, changeQuickRedirect, false, 16174, new Class[]{Context.class}, LayoutInflater.class)) {
            return (LayoutInflater) PatchProxy.accessDispatch(new Object[]{newContext}, this, changeQuickRedirect, false, 16174, new Class[]{Context.class}, LayoutInflater.class);
        }
        // Compares by reference against the delegate's context; a mismatch is only logged, and
        // only when debug logging is on.
        if (newContext != getContext() && Logger.debug()) {
            Logger.e(TAG, "cloneInContext(Context newContext) , but not same context");
        }
        // Unless patched, returns this instance whatever newContext is, so a caller asking for an
        // inflater bound to another context still gets one that inflates with the delegate's
        // context.
        return this;
    }
}
