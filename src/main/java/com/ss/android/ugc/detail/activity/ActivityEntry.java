/*
 * Pairs a code and a name with an Activity held weakly, so the entry never keeps that Activity
 * alive.
 */
package com.ss.android.ugc.detail.activity;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ActivityEntry {
	public static ChangeQuickRedirect quickRedirect;
	public int code;
	public String name;
	public WeakReference<Activity> activityRef;

	public ActivityEntry(int code, String name, Activity activity) {
		this.code = code;
		this.name = name;
		this.activityRef = new WeakReference(activity);
	}

	public boolean matchesActivity(Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, 27099, new Class[]{Activity.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, 27099, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
		} else {
			// Compares by identity. Once the Activity is collected, get() returns null, so only a
			// null argument then matches.
			return this.activityRef != null && this.activityRef.get() == activity;
		}
	}
}
