/*
 * Click handler for the login button that the social list fragment shows on error 105. It opens
 * the login flow from the fragment's context, unless a Robust patch has been registered for this
 * method.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.bytedance.frameworks.core.service.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.AccountLoginService;

public class LoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SocialListFragment fragment;

    LoginClickListener(SocialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If a patch is installed for method id 14664, it runs instead of the body below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 14664, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 14664, new Class[]{View.class}, Void.TYPE);
        } else {
            // fragment.context is set in the fragment's initData during onActivityCreated, and
            // this listener is only created after that, in onLoadFinished.
            ServiceManager.getService(AccountLoginService.class).startLogin(fragment.context);
        }
    }
}
