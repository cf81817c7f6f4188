/*
 * Presenter base that keeps the bound model and registers itself as the view's click listener, so
 * a click calls onItemClick with the model bound at that moment; onUpdate clears both again.
 */
package com.ss.android.l.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.ViewPresenter;

public abstract class ClickablePresenter extends ViewPresenter implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    private Object model;

    /**
     * Hook run by setModel before the click listener is set; it does nothing by default.
     */
    public void onBind(Object model) {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 27376, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 27376, new Class[]{View.class}, Void.TYPE);
        } else {
            onItemClick(view, this.model);
        }
    }

    public abstract void onItemClick(View view, Object model);

    @Override
    public void setModel(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 27374, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 27374, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.model = model;
        onBind(model);
        // Registering this presenter replaces any earlier click listener on the view from
        // getViewFinder.
        getViewFinder().setOnClickListener(this);
    }

    @Override
    public void onUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27375, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27375, new Class[0], Void.TYPE);
            return;
        }
        // Clearing the model and the listener together stops later clicks from reaching
        // onItemClick with a stale model.
        this.model = null;
        getViewFinder().setOnClickListener(null);
    }
}
