/*
 * Starts the settings activity named by class, passing a non-empty tag as the "tag" extra.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsLauncher {
	public static ChangeQuickRedirect patchRedirect;
	public static void openSettings(Context context, String tag){
		if (PatchProxy.isSupport(new Object[]{context, tag}, null, patchRedirect, true, 15904, new Class[]{Context.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, tag}, null, patchRedirect, true, 15904, new Class[]{Context.class, String.class}, Void.TYPE);
			return;
		}
		// A null context does nothing. setClassName(Context, String) takes the package from the
		// context, so startActivity throws ActivityNotFoundException if no such activity is
		// declared there.
		if(context != null){
            Intent intent = new Intent();
            intent.setClassName(context, "com.ss.android.mine.BaseSettingActivity");
            if (!StringUtils.isEmpty(tag)) {
                intent.putExtra("tag", tag);
            }
			context.startActivity(intent);
		}
	}
}
