/*
 * Click listener that forwards any button press on its dialog to ArticleHost.onDialogClick. The
 * button index is ignored, so every button behaves the same.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogClickHandler implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final ArticleHost host;

    DialogClickHandler(ArticleHost articleHost) {
        this.host = articleHost;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is boxed only so PatchProxy can receive it; the local body never reads
        // it.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, redirect, false, 7920, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, redirect, false, 7920, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.host.onDialogClick();
        }
    }
}
