/*
 * Handles the confirm button of SearchCityFragment. It clears the search flag and hides the
 * keyboard, then either shows the add-city toast or closes the host activity, depending on
 * activityFrom.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;

public class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchCityFragment owner;

    ConfirmClickListener(SearchCityFragment searchCityFragment) {
        this.owner = searchCityFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 30024, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 30024, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.owner.searchActive = false;
        this.owner.hideKeyboard();
        // An activityFrom of 0 keeps the screen open and only shows a toast; any other value
        // finishes the activity if the fragment is still attached.
        if (this.owner.activityFrom == 0) {
            ToastUtils.showToast(this.owner.getContext(), R.string.add_city_toast);
        } else if (this.owner.getActivity() != null) {
            this.owner.getActivity().finish();
        }
    }
}
