/*
 * Dialog button listener that hands any click, whatever the button, to the owning
 * ArticleShareHelper's reportAnswer, unless a hot patch registered for this method handles the
 * call instead.
 */
package com.ss.android.article.base.feature.share;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements DialogInterface.OnClickListener{
	public static ChangeQuickRedirect changeQuickRedirect;
	CancelClickListener(ArticleShareHelper host) {
        this.host = host;
    }

    final ArticleShareHelper host;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// When isSupport reports a patch, accessDispatch runs it with the same arguments, id and
    	// signature, and the normal body is skipped.
    	if(PatchProxy.isSupport(new Object[]{dialog,which}, this, changeQuickRedirect, false,13683, new Class[]{DialogInterface.class,int.class}, Void.TYPE)){
    	PatchProxy.accessDispatch(new Object[]{dialog,which}, this, changeQuickRedirect, false, 13683, new Class[]{DialogInterface.class,int.class}, Void.TYPE);
    	}else
        host.reportAnswer();
    }
}
