/*
 * Handles clicks on grid cells: it toggles the clicked reason and then refreshes the title and
 * button text from the shared selection count.
 */
package com.ss.android.article.common.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener
        implements View.OnClickListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog dialog;

    ItemClickListener(DislikeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 16336, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 16336, new Class[] { View.class }, Void.TYPE);
            return;
        }

        this.dialog.toggleItem(v);
        // The count comes from the static selectedItems map, not from this adapter, so selections
        // kept from an earlier dialog for the same item key are included.
        this.dialog.updateTitle(DislikeDialog.selectedItems.size());
    }
}
