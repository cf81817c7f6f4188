/*
 * On click, opens the user agreement page in BrowserActivity with swipe enabled and the user
 * agreement title from resources.
 */
package com.ss.android.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class UserAgreementClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SettingActivity activity;

    UserAgreementClickListener(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22847, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22847, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this.activity, BrowserActivity.class);
        // The page address is fixed here and travels as the intent's data.
        intent.setData(Uri.parse("https://weather.example/user_agreement/"));
        // "use_swipe" and "title" are extras that BrowserActivity reads from the intent.
        intent.putExtra("use_swipe", true);
        intent.putExtra("title", this.activity.getString(R.string.user_agreement_title));
        // It is started from the activity, which is an Activity context, so no new-task flag is
        // needed.
        this.activity.startActivity(intent);
    }
}
