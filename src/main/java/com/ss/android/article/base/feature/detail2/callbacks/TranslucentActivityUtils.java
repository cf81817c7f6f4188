/*
 * Static helper that reflectively invokes Activity's declared no-argument convertFromTranslucent
 * method on the given activity and reports whether the call succeeded.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class TranslucentActivityUtils {

    public static ChangeQuickRedirect patchRedirect;

    // Calls the hidden Activity#convertFromTranslucent via reflection; returns false if that fails
    public static boolean convertActivityFromTranslucent(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, 10792, new Class[] {Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, 10792, new Class[] {Activity.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // getDeclaredMethod looks only at Activity itself, so a method of that name declared
            // in a subclass is not picked up.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
