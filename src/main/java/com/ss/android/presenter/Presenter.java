/*
 * Binds a model to a root View and spreads it to ViewPresenters registered under view ids.
 * putPresenter records presenters in a SparseArray keyed by id, and wraps them in a
 * CompositePresenter when an id is reused without replace. setModel stores the model, then
 * resolves a target view for each entry: the root view for id 0, otherwise a child view found
 * through ViewHelper. It attaches that view to the presenter and passes the model on. An entry
 * whose view cannot be resolved is skipped with a warning.
 */
package com.ss.android.presenter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.l.holder.ViewHelper;

public final class Presenter implements Bindable {
    public static ChangeQuickRedirect patchRedirect;
    public final View view;
    public final Context context;
    public Object model;
    private final ViewHelper viewFinder;
    /**
     * Keyed by view id; SparseArray keeps its keys sorted, so setModel visits presenters in
     * ascending id order.
     */
    private final SparseArray<ViewPresenter> presenters;

    public Presenter(View view) {
        this.view = view;
        this.context = view.getContext();
        this.viewFinder = new ViewHelper(this.view);
        this.presenters = new SparseArray<>();
    }

    @Override
    public void setModel(Object model) {
        // When PatchProxy reports a redirect for this method id, the call goes to accessDispatch
        // and the local body is skipped; each method here follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 27346, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 27346, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.model = model;
        // Iterates by index rather than by id because bindPresenter reads keyAt and valueAt at
        // that index.
        for (int i = 0; i < this.presenters.size(); i++) {
            Bindable presenter = bindPresenter(i);
            if (presenter != null) {
                presenter.setModel(model);
            }
        }
    }

    private ViewPresenter bindPresenter(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, 27348, new Class[]{Integer.TYPE}, ViewPresenter.class)) {
            return (ViewPresenter) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, 27348, new Class[]{Integer.TYPE}, ViewPresenter.class);
        }
        View view;
        int id = this.presenters.keyAt(index);
        // Id 0 stands for the root view itself
        if (id == 0) {
            view = this.view;
        } else {
            // A null result here is handled below by skipping this entry for this model.
            view = getViewFinder().findChildView(id).getCurrentView();
        }
        if (view == null) {
            Log.w("Presenter", "IGNORED, VIEW ID NOT FOUND:" + Integer.toHexString(this.presenters.keyAt(index)));
            return null;
        }
        ViewPresenter presenter = this.presenters.valueAt(index);
        // The view is reassigned on every setModel, so the presenter follows whatever view the id
        // resolves to at that moment.
        presenter.view = view;
        return presenter;
    }

    /**
     * May return a CompositePresenter if several presenters were put under this id without
     * replace, or null if none was.
     */
    public ViewPresenter getPresenter(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, 27349, new Class[]{Integer.TYPE}, ViewPresenter.class)) {
            return (ViewPresenter) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, 27349, new Class[]{Integer.TYPE}, ViewPresenter.class);
        }
        return this.presenters.get(id);
    }

    public View getView() {
        return this.view;
    }

    public ViewHelper getViewFinder() {
        return this.viewFinder;
    }

    /**
     * Registers presenter under id and returns this for chaining. A null presenter removes the
     * entry only when replace is true, and calls onUpdate on the old presenter first if it was
     * bound. Putting the same instance again changes nothing.
     */
    public Presenter putPresenter(int id, ViewPresenter presenter, boolean replace) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), presenter, new Byte(replace ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 27350, new Class[]{Integer.TYPE, ViewPresenter.class, Boolean.TYPE}, Presenter.class)) {
            return (Presenter) PatchProxy.accessDispatch(new Object[]{new Integer(id), presenter, new Byte(replace ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 27350, new Class[]{Integer.TYPE, ViewPresenter.class, Boolean.TYPE}, Presenter.class);
        } else if (presenter == null) {
            if (replace) {
                ViewPresenter old = this.presenters.get(id);
                if (old != null && old.isBound()) {
                    old.onUpdate();
                }
                this.presenters.remove(id);
            }
            return this;
        } else {
            ViewPresenter old = this.presenters.get(id);
            if (old == presenter) {
                return this;
            }
            ViewPresenter validPresenter = presenter;
            // Set before any wrapping because dispatchModelTo rejects a child whose parent differs
            // from the composite's parent, which is also this.
            presenter.parent = this;
            // Without replace, the existing presenter is kept alongside the new one
            if (!replace && old != null) {
                // Example: putPresenter(5, a) followed by putPresenter(5, b) leaves
                // CompositePresenter(a, b) under 5; a third call wraps that composite together
                // with the new presenter.
                validPresenter = new CompositePresenter(old, presenter);
                validPresenter.parent = this;
            }
            this.presenters.put(id, validPresenter);
            // The replaced presenter gets onUpdate only after the new one is stored, and only if
            // it had been bound to a view.
            if (replace && old != null && old.isBound()) {
                old.onUpdate();
            }
            return this;
        }
    }

    public Presenter putPresenter(int id, ViewPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), presenter}, this, patchRedirect, false, 27351, new Class[]{Integer.TYPE, ViewPresenter.class}, Presenter.class)) {
            return (Presenter) PatchProxy.accessDispatch(new Object[]{new Integer(id), presenter}, this, patchRedirect, false, 27351, new Class[]{Integer.TYPE, ViewPresenter.class}, Presenter.class);
        }
        // Defaults to merging with any existing presenter rather than replacing it.
        return putPresenter(id, presenter, false);
    }

    public Presenter addPresenter(ViewPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, this, patchRedirect, false, 27352, new Class[]{ViewPresenter.class}, Presenter.class)) {
            return (Presenter) PatchProxy.accessDispatch(new Object[]{presenter}, this, patchRedirect, false, 27352, new Class[]{ViewPresenter.class}, Presenter.class);
        }
        // Id 0 resolves to the root view, so the presenter is attached to the whole view.
        return putPresenter(0, presenter);
    }
}
