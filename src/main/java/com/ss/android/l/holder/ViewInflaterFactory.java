/*
 * Creates views during inflation. Names without a dot are tried against a fixed list of framework
 * packages, and full class names are created as given. The factory is also handed on to ViewStub
 * inflaters, so deferred layouts are built the same way. Returning null lets LayoutInflater fall
 * back to its own view creation.
 */
package com.ss.android.l.holder;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.prefetch.Placeholder;

public class ViewInflaterFactory implements LayoutInflater.Factory {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Tried in order; the first package that holds the class wins.
     */
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    private final LayoutInflater inflater;

    private final Placeholder prefetchPlaceholder;

    private final Placeholder layoutPlaceholder;

    public ViewInflaterFactory(LayoutInflater inflater) {
        this.inflater = inflater;
        this.layoutPlaceholder = new Placeholder();
        this.prefetchPlaceholder = new Placeholder();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (PatchProxy.isSupport(new Object[]{name, context, attrs}, this, patchRedirect, false, 27385, new Class[]{String.class, Context.class, AttributeSet.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{name, context, attrs}, this, patchRedirect, false, 27385, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        } else if (name.indexOf('.') == -1) {
            // bare tag names are resolved against the framework packages
            String[] strArr = CLASS_PREFIXES;
            int length = strArr.length;
            // For "View", the first three prefixes throw ClassNotFoundException and are skipped,
            // then android.view.View is created; "TextView" succeeds at the first prefix,
            // android.widget.
            for (int i = 0; i < length; i++) {
                try {
                    view = this.inflater.createView(name, strArr[i], attrs);
                    if (view != null) {
                        break;
                    }
                } catch (ClassNotFoundException e) {
                }
            }
        } else {
            try {
                // A dotted name is used as the full class name; if it cannot be loaded, view stays
                // null.
                view = this.inflater.createView(name, null, attrs);
            } catch (ClassNotFoundException e2) {
            }
        }
        // From Lollipop on, a stub that already has an inflater gives it its own
        // ViewInflaterFactory, so the layout the stub inflates later uses the same name lookup.
        if ((view instanceof ViewStub) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LayoutInflater layoutInflater = ((ViewStub) view).getLayoutInflater();
            if (layoutInflater != null) {
                layoutInflater.setFactory(new ViewInflaterFactory(layoutInflater));
            }
        }
        if (view != null) {
            applyAttributes(view, attrs);
        }
        return view;
    }

    private void applyAttributes(View view, AttributeSet attributeSet) {
    }
}
