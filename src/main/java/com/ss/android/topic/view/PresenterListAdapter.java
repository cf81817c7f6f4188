package com.ss.android.topic.view;

import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.presenter.Presenter;
import com.ss.android.presenter.adapter.PresenterAdapter;

/**
 * A presenter list whose rows can be counted as impressions: the list's impression action comes
 * from getActionHandle, a row's impression is filled by bindImpression, and each row is bound
 * through bindPresenter.
 */
public abstract class PresenterListAdapter<T> extends PresenterAdapter<T> {
    protected ActionHandle actionHandle;

    public ActionHandle getActionHandle() {
        return actionHandle;
    }

    /** Fills the impression of the row's item; the base adds nothing. */
    public void bindImpression(int position, ImpressionEvent event) {
    }

    @Override
    public void bindItem(int position, Presenter presenter) {
        bindPresenter(position, presenter);
    }

    /** Gives the row its item. */
    public void bindPresenter(int position, Presenter presenter) {
        super.bindItem(position, presenter);
    }
}
