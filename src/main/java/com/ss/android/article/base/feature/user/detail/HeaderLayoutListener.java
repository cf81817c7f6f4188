package com.ss.android.article.base.feature.user.detail;

import android.view.ViewTreeObserver;

/**
 * Layout listener of the profile header: once the header is laid out, the host's pager gets the
 * scroll layout's min offset as its bottom margin (adjustBottomMargin applies it only once).
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProfileHeaderPresenter presenter;

    HeaderLayoutListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        if (presenter.hostFragment != null) {
            presenter.hostFragment.adjustBottomMargin();
        }
    }
}
