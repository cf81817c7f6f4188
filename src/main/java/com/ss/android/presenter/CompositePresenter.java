/*
 * Fans one model and one update call out to several ViewPresenters, so one id slot in Presenter
 * can hold more than one presenter. setModel hands the model to each child through dispatchModel,
 * which first attaches the child to this composite's view and parent. onUpdate simply forwards to
 * each child in array order.
 */
package com.ss.android.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CompositePresenter extends ViewPresenter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the varargs array as passed; when it is null or empty, both setModel and onUpdate do
     * nothing.
     */
    private final ViewPresenter[] children;

    public CompositePresenter(ViewPresenter... presenters) {
        this.children = presenters;
    }

    @Override
    public void setModel(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 27355, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 27355, new Class[]{Object.class}, Void.TYPE);
        } else if (this.children != null && this.children.length != 0) {
            for (ViewPresenter presenter : this.children) {
                // dispatchModel throws IllegalArgumentException if this child is already attached
                // to another parent or another view.
                dispatchModel(presenter, model);
            }
        }
    }

    @Override
    public void onUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27356, new Class[0], Void.TYPE);
        } else if (this.children != null && this.children.length != 0) {
            for (ViewPresenter presenter : this.children) {
                presenter.onUpdate();
            }
        }
    }
}
