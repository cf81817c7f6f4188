/*
 * Inflates a layout resource into a view that is not attached to its parent and tags it with the
 * layout id. It uses a fresh inflater whose factory is a ViewInflaterFactory.
 */
package com.ss.android.l.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewFactory {
    public static ChangeQuickRedirect patchRedirect;

    private static LayoutInflater createInflater(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 27477, new Class[]{Context.class}, LayoutInflater.class)) {
            return (LayoutInflater) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 27477, new Class[]{Context.class}, LayoutInflater.class);
        }
        // Cloning leaves the shared inflater from LayoutInflater.from untouched, so the factory
        // set here affects only this clone.
        LayoutInflater cloneInContext = LayoutInflater.from(context).cloneInContext(context);
        cloneInContext.setFactory(new ViewInflaterFactory(cloneInContext));
        return cloneInContext;
    }

    public static <T extends View> T inflate(ViewGroup parent, int resId) {
        if (PatchProxy.isSupport(new Object[]{parent, resId}, null, patchRedirect, true, 27475, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{parent, resId}, null, patchRedirect, true, 27475, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        }
        // attachToRoot is false: the parent only supplies layout params, and the caller must add
        // the view itself.
        View inflate = createInflater(parent.getContext()).inflate(resId, parent, false);
        // This tag is what lets ListPresenter use the layout id as its recycle key.
        ViewTags.setPosition(inflate, resId);
        return (T) inflate;
    }

}
