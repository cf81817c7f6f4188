/*
 * Tags an Activity through a weak reference, letting callers match the key to an Activity without
 * holding it in memory.
 */
package com.ss.android.ugc.detail.activity;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ActivityKey {
	public static ChangeQuickRedirect quickRedirect;
	public String tag;
	public WeakReference<Activity> activityRef;

	public ActivityKey(String tag, Activity activity) {
		this.tag = tag;
		this.activityRef = new WeakReference(activity);
	}

	public boolean matchesActivity(Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, 27098, new Class[]{Activity.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, 27098, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
		} else {
			// Identity check, not equals; after the Activity is collected, only a null argument
			// matches.
			return this.activityRef != null && this.activityRef.get() == activity;
		}
	}
}
