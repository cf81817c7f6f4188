/*
 * Base for presenters that bind a model to one View under a parent Presenter. view and parent are
 * package-private and are assigned by Presenter's bindPresenter and putPresenter and by
 * dispatchModelTo. getView, getParent and getContext throw IllegalArgumentException until view is
 * set. dispatchModel lets a presenter pass a model to a child presenter that shares its view and
 * parent.
 */
package com.ss.android.presenter;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.l.holder.ViewHelper;

public abstract class ViewPresenter implements Bindable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Non-null means bound; isBound and checkBound test only this field.
     */
    View view;
    Presenter parent;
    private ViewHelper viewFinder;

    /**
     * Does nothing by default; Presenter calls it on a bound presenter that is being replaced or
     * removed, and CompositePresenter forwards it to its children.
     */
    public void onUpdate() {
    }

    public final View getView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27357, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27357, new Class[0], View.class);
        }
        checkBound();
        return this.view;
    }

    public final Presenter getParent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27358, new Class[0], Presenter.class)) {
            return (Presenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27358, new Class[0], Presenter.class);
        }
        checkBound();
        return this.parent;
    }

    public final ViewHelper getViewFinder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27359, new Class[0], ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27359, new Class[0], ViewHelper.class);
        }
        // Created on first use and cached; getView throws before binding, so this does too.
        if (this.viewFinder == null) {
            this.viewFinder = new ViewHelper(getView());
        }
        return this.viewFinder;
    }

    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27360, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27360, new Class[0], Context.class);
        }
        checkBound();
        // The context comes from the parent Presenter, not from the view.
        return getParent().context;
    }

    public final boolean isBound() {
        return this.view != null;
    }

    public void dispatchModel(ViewPresenter child, Object model) {
        if (PatchProxy.isSupport(new Object[]{child, model}, this, patchRedirect, false, 27364, new Class[]{ViewPresenter.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, model}, this, patchRedirect, false, 27364, new Class[]{ViewPresenter.class, Object.class}, Void.TYPE);
        } else {
            // Passes the model to the child on this presenter's own current view.
            dispatchModelTo(child, this.view, model);
        }
    }

    public void dispatchModelTo(ViewPresenter child, View view, Object model) {
        if (PatchProxy.isSupport(new Object[]{child, view, model}, this, patchRedirect, false, 27365, new Class[]{ViewPresenter.class, View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, view, model}, this, patchRedirect, false, 27365, new Class[]{ViewPresenter.class, View.class, Object.class}, Void.TYPE);
        } else if (child != null) {
            // A child may be unbound, or already attached to this same view and parent; anything
            // else is rejected. Example: a child whose parent is a different Presenter throws even
            // when the views match.
            if ((child.parent != null && child.parent != this.parent) || (child.view != null && child.view != view)) {
                throw new IllegalArgumentException("Must be in same card!");
            }
            // The child is attached before setModel so that its getters already work inside its
            // own setModel.
            child.view = view;
            child.parent = this.parent;
            child.setModel(model);
        }
    }

    private void checkBound() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27366, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27366, new Class[0], Void.TYPE);
        } else if (!isBound()) {
            throw new IllegalArgumentException("This method should not be invoke before bind.");
        }
    }
}
