/*
 * Click handler that RelatedGalleryPresenter installs on its gallery images and title. Once the
 * presenter has a bound gallery label, each click logs a gallery1 click event and opens the
 * label's link through UrlOpener; clicks before any bindData are ignored.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

public class GalleryClickListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RelatedGalleryPresenter presenter;

    GalleryClickListener(RelatedGalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9044, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9044, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.presenter.info == null) {
            return;
        }
        // The presenter's context serves both for the event log and for opening the link.
        EventLogger2.onEvent(this.presenter.context, "gallery1", "click");
        UrlOpener.openUrl(this.presenter.context, this.presenter.info.link);
    }
}
