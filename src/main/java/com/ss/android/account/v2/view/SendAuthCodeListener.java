/*
 * Click handler for the send-code view: it asks the presenter to send a code to the trimmed phone
 * number, forwards an event name through the fragment and logs the click.
 */
package com.ss.android.account.v2.view;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.login.PhoneLoginPresenter;
import com.ss.android.common.event.EventLogger;

public class SendAuthCodeListener implements View.OnClickListener{

    /**
     * Static redirect consulted by PatchProxy; a supported patch replaces onClick.
     */
    public static ChangeQuickRedirect patchRedirect;

    final MobileLoginFragment fragment;

    SendAuthCodeListener(MobileLoginFragment mobileLoginFragment) {
        this.fragment = mobileLoginFragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6811, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 6811, new Class[]{View.class}, void.class);
            return;
        }
        ((PhoneLoginPresenter) fragment.getPresenter()).sendCode(fragment.mobileNumInput.getText().toString().trim());
        // The number went to sendCode above trimmed of surrounding spaces and unchecked; this call
        // only hands the event name to the presenter's sendEvent.
        fragment.sendAuthCode("mobile_login_send_auth");
        // The click is logged after both presenter calls.
        EventLogger.logEvent("click_vertification_code", (Bundle) null);
    }
}
