/*
 * On click, while the fragment's view is valid, does four things in order: it opens the search
 * activity by class name from the detail activity, replaces the default transition with a fade,
 * tells the activity that search was clicked, and logs a search event tagged detail_icon_article.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;

public class SearchClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    SearchClickListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10583, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10583, new Class[]{View.class}, Void.TYPE);
        } else if (this.fragment.isViewValid()) {
            Intent intent = new Intent();
            // The target is named by a string, so a renamed or moved search activity fails only at
            // runtime.
            intent.setClassName(this.fragment.getDetailActivity(), "com.ss.android.article.base.feature.search.SearchActivity");
            intent.putExtra("from", "detail");
            intent.putExtra("delay_override_activity_trans", true);
            this.fragment.startActivity(intent);
            // overridePendingTransition must come right after startActivity for the fade to apply
            // to this transition.
            this.fragment.getDetailActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            this.fragment.getDetailActivity().onSearchClicked();
            EventLogger2.onEvent(this.fragment.context, "search", "detail_icon_article");
        }
    }
}
