/*
 * Logs click_agreement and opens the user agreement in the in-app BrowserActivity, with swipe
 * enabled and a title taken from string resources.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class UserAgreementClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity settingsActivity;

    UserAgreementClickListener(BaseSettingActivity owner) {
        this.settingsActivity = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22634, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22634, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is logged before the browser starts, so it is recorded even if the launch
        // fails.
        this.settingsActivity.logMoreTabEvent("click_agreement");
        Intent intent = new Intent(this.settingsActivity, BrowserActivity.class);
        // The agreement address is fixed in code and not read from settings.
        intent.setData(Uri.parse("https://app.example/user_agreement/"));
        intent.putExtra("use_swipe", true);
        // The title is resolved from the activity's resources at click time, so it follows the
        // current locale.
        intent.putExtra("title", this.settingsActivity.getString(R.string.user_agreement_title));
        this.settingsActivity.startActivity(intent);
    }
}
