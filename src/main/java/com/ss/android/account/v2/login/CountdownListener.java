/*
 * Forwards each tick of the resend countdown to the phone login view.
 */
package com.ss.android.account.v2.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.utils.CountdownTimer;
import com.ss.android.account.v2.view.PhoneLoginView;

public class CountdownListener implements CountdownTimer.TickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The presenter whose view receives the ticks; that presenter creates this listener for its
     * own CountdownTimer.
     */
    final PhoneLoginPresenter presenter;

    CountdownListener(PhoneLoginPresenter phoneLoginPresenter) {
        this.presenter = phoneLoginPresenter;
    }

    @Override // com.ss.android.account.utils.CountdownTimer.TickListener
    public void onCountdownTick(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6762, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6762, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Each tick checks for an attached view first and skips the update without one; i goes to
        // updateCountDown unchanged.
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().updateCountDown(i);
        }
    }
}
