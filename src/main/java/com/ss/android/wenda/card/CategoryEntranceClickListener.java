/*
 * Handles clicks on the category entrance shown by CategoryEntrancePresenter by building a url
 * from the presenter's response and opening it with UrlOpener.
 */
package com.ss.android.wenda.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.activity.CommonParamsWebView;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;

public class CategoryEntranceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The owning presenter, whose response field supplies the open url.
     */
    final CategoryEntrancePresenter presenter;

    CategoryEntranceClickListener(CategoryEntrancePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 31099, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 31099, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // replaceScheme runs first, then the common params are added. The response is read at click
        // time.
        String url = CommonParamsWebView.appendCommonParams(AdsAppBaseActivity.replaceScheme(presenter.response.openUrl));
        UrlOpener.openUrl(v.getContext(), url);
    }
}
