/*
 * Handles clicks on the OK/delete button. It starts the hide animation and then tells the dialog's
 * confirmListener, if one is set. Any throwable raised along the way is logged rather than passed
 * on.
 */
package com.ss.android.article.common.article;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class TitleOkClickListener
        implements View.OnClickListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog dialog;

    TitleOkClickListener(DislikeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 16335, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 16335, new Class[] { View.class }, Void.TYPE);
            return;
        }

        try
        {
            // The listener checks the view id, so attaching it to another view has no effect.
            int id = v.getId();

            // The confirm listener is called right after the hide animation starts, before the
            // dialog is actually dismissed at the animation's end.
            if (id == R.id.title_ok_btn) {
                this.dialog.dismissWithAnimation();

                if (this.dialog.confirmListener != null)
                    this.dialog.confirmListener.onClose();
            }
        }
        catch (Throwable e) {
            // A throwable here, including one from the confirm listener, is only logged under the
            // DislikeDialog tag.
            Logger.e("DislikeDialog", "error occurs in DislikeDialog.clickedListener, " + e.toString());
        }
    }
}
