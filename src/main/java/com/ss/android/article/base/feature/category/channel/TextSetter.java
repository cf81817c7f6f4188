/*
 * Deferred task that calls the adapter's fitTextSize on one TextView with base size 14 and 0 as
 * the last argument. TextOffsetSetter is the variant that passes the add-icon drawable's right
 * bound instead.
 */
package com.ss.android.article.base.feature.category.channel;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextSetter implements Runnable {

    final SubscribeCategoryAdapter owner;
    final TextView view;
    final String text;

    TextSetter(SubscribeCategoryAdapter owner, TextView textView, String text) {
        this.owner = owner;
        this.view = textView;
        this.text = text;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8833, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8833, new Class[0], Void.TYPE);
            return;
        }
        // Runs whenever the posted task is executed, so the view's state at that moment is what
        // gets fitted.
        owner.fitTextSize(view, text, 14.f, 0);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
