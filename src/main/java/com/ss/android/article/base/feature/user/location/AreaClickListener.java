/*
 * Click handler for one area row: it keeps the row's area string and passes it to the adapter's
 * current OnAreaSelectedListener, doing nothing when none is set.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AreaClickListener implements View.OnClickListener {
    final AreaAdapter adapter;
    final String area;

    AreaClickListener(AreaAdapter adapter, String area) {
        this.adapter = adapter;
        this.area = area;
    }

    @Override
    public void onClick(View v) {

        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14593, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14593, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The listener is read on each click rather than stored here, so replacing it on the
        // adapter affects existing rows.
        if (adapter.listener != null) {
            adapter.listener.onAreaSelected(area);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
