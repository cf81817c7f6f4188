package com.ss.android.newmedia.browser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class SamsungMemLeakFix {
    public static ChangeQuickRedirect patchRedirect;

    // Clears references to the activity held by Samsung system services.
    public static void fixSamsungMemLeak(Activity instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, null, patchRedirect, true, 23462, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, null, patchRedirect, true, 23462, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        try {
            // Non-Samsung devices return here. If reading the brand throws, the steps below still
            // run.
            if (TextUtils.isEmpty(Build.BRAND)) {
                return;
            }
            if (!Build.BRAND.equalsIgnoreCase("samsung")) {
                return;
            }
        } catch (Throwable e3) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: Brand check", e3);
            }
        }
        // Each step has its own try, so a missing class or field on one firmware skips only that
        // step.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Object clipboardManager = instance.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                Field declaredField = clipboardManager.getClass().getDeclaredField("mContext");
                declaredField.setAccessible(true);
                // The context is swapped for the application only when it resolves to this very
                // activity. Managers bound to other contexts are left alone.
                if (getActivityFromContext(declaredField.get(clipboardManager)) == instance) {
                    declaredField.set(clipboardManager, instance.getApplication());
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: SemClipboardManager", e);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Object obj = instance.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                Field declaredField2 = obj.getClass().getDeclaredField("mCocktailBarManager");
                declaredField2.setAccessible(true);
                Object obj2 = declaredField2.get(obj);
                // mContext is declared on the superclass of the cocktail bar manager, not on its
                // own class.
                Field declaredField3 = obj2.getClass().getSuperclass().getDeclaredField("mContext");
                declaredField3.setAccessible(true);
                Object obj3 = declaredField3.get(obj2);
                Field declaredField4 = obj3.getClass().getDeclaredField("mOuterContext");
                declaredField4.setAccessible(true);
                // Here the held context is a wrapper whose mOuterContext identifies the activity.
                // The wrapper field itself is cleared to null.
                if (getActivityFromContext(declaredField4.get(obj3)) == instance) {
                    declaredField3.set(obj2, null);
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: CocktailBarManager", e);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Object obj4 = instance.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                Field declaredField5 = obj4.getClass().getDeclaredField("mPersonaManager");
                declaredField5.setAccessible(true);
                Object obj5 = declaredField5.get(obj4);
                Field declaredField6 = obj5.getClass().getDeclaredField("mContext");
                declaredField6.setAccessible(true);
                Object obj6 = declaredField6.get(obj5);
                Field declaredField7 = obj6.getClass().getDeclaredField("mOuterContext");
                declaredField7.setAccessible(true);
                if (getActivityFromContext(declaredField7.get(obj6)) == instance) {
                    declaredField6.set(obj5, null);
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: PersonaManager", e);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                // The singleton is obtained with the activity as its argument, and that is the
                // context checked below.
                Object obj7 = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager").getMethod("getInstance", new Class[]{Context.class}).invoke(null, new Object[]{instance});
                Field declaredField8 = obj7.getClass().getDeclaredField("mContext");
                declaredField8.setAccessible(true);
                if (getActivityFromContext(declaredField8.get(obj7)) == instance) {
                    declaredField8.set(obj7, instance.getApplication());
                }
            }
        } catch (Throwable e2) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: SemEmergencyManager", e2);
            }
        }
    }

    /**
     * Returns the activity behind a context by walking ContextWrapper base contexts. Returns null
     * for a non-context, for the application, or for any non-wrapper that is not an activity.
     */
    private static Activity getActivityFromContext(Object context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 23463, new Class[]{Object.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 23463, new Class[]{Object.class}, Activity.class);
        } else if (!(context instanceof Context)) {
            return null;
        } else {
            Context context2 = (Context) context;
            while (context2 != null) {
                // A DecorContext reaches its activity through the owning phone window.
                if (context.getClass().getName().contains("com.android.internal.policy.DecorContext")) {
                    try {
                        Field mPhoneWindowField = context.getClass().getDeclaredField("mPhoneWindow");
                        mPhoneWindowField.setAccessible(true);
                        Object phoneWindow = mPhoneWindowField.get(context);
                        return (Activity) phoneWindow.getClass().getMethod("getContext", new Class[0]).invoke(phoneWindow, new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (context2 instanceof Activity) {
                    return (Activity) context2;
                }
                if (context2 instanceof Application) {
                    return null;
                }
                if (!(context2 instanceof ContextWrapper)) {
                    return null;
                }
                // For example, a ContextThemeWrapper around an activity resolves to that activity
                // in one step.
                context2 = ((ContextWrapper) context2).getBaseContext();
            }
            return null;
        }
    }
}
