/*
 * Dialog tied to an Activity that will not show once that activity is finishing: show() checks
 * isViewValid() and otherwise silently skips super.show().
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The owning activity, stored by every constructor; the field is public, so assigning it
     * changes what isViewValid checks.
     */
    public Activity mContext;

    public SafeDialog(Activity context)
    {
        super(context);
        mContext = context;
    }

    public SafeDialog(Activity context, int theme)
    {
        super(context, theme);
        mContext = context;
    }

    public SafeDialog(Activity context, boolean isEnabled, android.content.DialogInterface.OnCancelListener cancelLs )
    {
        super(context, isEnabled, cancelLs);
        mContext = context;
    }

    /**
     * True while mContext is not finishing; evaluated on each call, with nothing cached.
     */
    public boolean isViewValid()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15669, new Class[0], Boolean.TYPE))
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15669, new Class[0], Boolean.TYPE)).booleanValue();
        else
            return !mContext.isFinishing() ;
    }

    @Override
    public void show()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15670, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15670, new Class[0], Void.TYPE);
            return;
        }
        // When the activity is finishing, show() returns without showing the dialog and without
        // any signal to the caller.
        if (isViewValid())
        {
            super.show();
        }
    }
}
