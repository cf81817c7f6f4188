/*
 * Relays an item action from ArticleShareHelper to the presenter's reportShare, passing the loaded
 * detail's sourceUrl as the identifier.
 */
package com.ss.android.article.base.feature.detail2.stat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.ArticleShareHelper;

public class ItemSelectCallback implements ArticleShareHelper.ItemCallback {
    public static ChangeQuickRedirect patchRedirect;
    final DetailActionPresenter presenter;

    @Override
    public void onItemAction(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 10835, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 10835, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.presenter.hasMvpView()) {
            // The identifier stays null when the detail data has not loaded; reportShare still
            // applies its own group-id check.
            String identifier = null;
            if (this.presenter.detailData.detailData != null) {
                identifier = this.presenter.detailData.detailData.sourceUrl;
            }
            this.presenter.reportShare(groupId, identifier);
        }
    }

    ItemSelectCallback(DetailActionPresenter presenter) {
        this.presenter = presenter;
    }
}
