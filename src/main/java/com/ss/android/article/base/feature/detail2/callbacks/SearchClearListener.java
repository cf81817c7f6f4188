/*
 * Click listener, created with an UrlEditDialog host, that empties the given EditText when its
 * view is clicked.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchClearListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final EditText editText;
    final UrlEditDialog host;

    SearchClearListener(UrlEditDialog host, EditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10155, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10155, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Sets an empty string rather than null, so the field stays editable with no text, and it
        // does so regardless of which view was clicked.
        this.editText.setText("");
    }
}
