/*
 * Sends the user from RedPacketActivity to the main activity with the tab extra set to
 * tab_polaris, and logs go_to_tab_task first.
 */
package com.ss.android.polaris.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.EventLogger;

public class RedPacketTabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RedPacketActivity activity;

    RedPacketTabClickListener(RedPacketActivity redPacketActivity) {
        this.activity = redPacketActivity;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 24731, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 24731, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger.logEvent("go_to_tab_task");
        Intent intent = new Intent();
        // The target is named by a class string, so a moved or renamed MainActivity shows up only
        // as a failed start at run time, not as a compile error.
        intent.setClassName(this.activity, "com.ss.android.article.weather.activity.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tab", "tab_polaris");
        // From Lollipop on, CLEAR_TOP together with SINGLE_TOP lets an existing MainActivity in
        // the task take the intent through onNewIntent instead of a new instance being created.
        // Older versions get only CLEAR_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        this.activity.startActivity(intent);
    }
}
