/*
 * Keeps at most one binder per view in a static weak map, so a view's binder can be found again or
 * replaced. Each binder holds its bindings, each one a callback and the observables it is
 * registered on. bind adds registrations and release removes them all. commit replays each
 * callback once, straight away or on the view's first attach.
 */
package com.bytedance.common.databinding;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binds callbacks to observables for one view. Between begin() (or startBinding()) and commit()
 * (or finishBinding()) each bind() registers a callback on its observables; begin() drops the
 * earlier bindings. commit() runs every bound callback once so the view shows the current values,
 * at once when the view is attached, else on its first attach. release() drops all bindings.
 */
public final class DataBinder {
    /**
     * Views are weak keys, so the map doesn't keep them alive. The binder holds its view only
     * through a WeakReference, since a strong reference from the value would pin its own key.
     */
    private static final Map<View, DataBinder> binders = new WeakHashMap<>();
    private final WeakReference<View> view;
    private final List<Binding> bindings = new ArrayList<>();
    Runnable pendingRunnable;

    private DataBinder(View view) {
        this.view = new WeakReference<>(view);
    }

    public static DataBinder create(View view) {
        DataBinder binder = new DataBinder(view);
        if (view != null) {
            // A second binder for the same view releases the old one, so the old callbacks stop
            // firing.
            DataBinder old = binders.put(view, binder);
            if (old != null) {
                old.release();
            }
        }
        return binder;
    }

    public static DataBinder fromView(View view) {
        return binders.get(view);
    }

    public void begin() {
        release();
    }

    public void startBinding() {
        begin();
    }

    public void bind(OnPropertyChangedCallback callback, Observable... observables) {
        if (callback == null || observables == null) {
            return;
        }
        for (Observable observable : observables) {
            if (observable != null) {
                observable.addOnPropertyChangedCallback(callback);
            }
        }
        this.bindings.add(new Binding(callback, observables));
    }

    public void commit() {
        // The copy makes the replay use the bindings as they were at commit, even if bind or
        // release changes the list before the view attaches.
        final List<Binding> current = new ArrayList<>(this.bindings);
        this.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                for (Binding binding : current) {
                    // The sender is the first observable, or null for a binding made with no
                    // observables.
                    Object sender = binding.observables.length > 0 ? binding.observables[0] : null;
                    binding.callback.onPropertyChanged(sender, 0);
                }
            }
        };
        View view = this.view.get();
        // With no view, because it was collected or never given, the callbacks run at once.
        if (view == null || view.isAttachedToWindow()) {
            this.pendingRunnable.run();
        } else {
            view.addOnAttachStateChangeListener(new AttachOnceListener());
        }
    }

    public void finishBinding() {
        commit();
    }

    /**
     * Unregisters every callback from every observable it was bound to, then forgets the bindings.
     * The binder stays in the map and can bind again.
     */
    public void release() {
        for (Binding binding : this.bindings) {
            for (Observable observable : binding.observables) {
                if (observable != null) {
                    observable.removeOnPropertyChangedCallback(binding.callback);
                }
            }
        }
        this.bindings.clear();
    }

    private static final class Binding {
        final OnPropertyChangedCallback callback;
        final Observable[] observables;

        Binding(OnPropertyChangedCallback callback, Observable[] observables) {
            this.callback = callback;
            this.observables = observables;
        }
    }
}
