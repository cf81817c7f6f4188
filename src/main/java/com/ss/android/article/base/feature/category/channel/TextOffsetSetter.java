/*
 * Deferred task that refits a TextView's text through the adapter's fitTextSize, starting from
 * size 14. It passes the right bound of addIconSpanSmall's drawable as the last argument, where
 * TextSetter passes 0.
 */
package com.ss.android.article.base.feature.category.channel;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextOffsetSetter implements Runnable {

    final SubscribeCategoryAdapter owner;
    final TextView view;
    final String text;

    TextOffsetSetter(SubscribeCategoryAdapter owner, TextView textView, String text) {
        this.owner = owner;
        this.view = textView;
        this.text = text;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8834, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8834, new Class[0], Void.TYPE);
            return;
        }
        // The drawable bounds are read when the task runs, not when it is built, so they reflect
        // any bounds set in between.
        owner.fitTextSize(view, text, 14.f, owner.addIconSpanSmall.getDrawable()
                .getBounds().right);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
