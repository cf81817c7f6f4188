/*
 * On Samsung devices running API 23 or later, looks through four Samsung system service objects
 * for a stored context that resolves to the given activity. Where it finds one, it repoints or
 * clears that private field by reflection. Each target has its own try block, so a missing class,
 * field or service is only logged (when Logger.debug() is on) and the next target is still tried.
 * getActivityFromContext unwraps every stored context, so only references to this exact activity
 * are changed.
 */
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
        // An empty brand, or one that is not samsung ignoring case, returns here. If reading the
        // brand throws, the error is only logged and the blocks below still run, each behind its
        // own case-sensitive manufacturer check.
        try {
            if (TextUtils.isEmpty(Build.BRAND)) {
                return;
            }
            if (!Build.BRAND.equalsIgnoreCase("samsung")) {
                return;
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: Brand check", e);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                // getSystemService(Class) is the API 23 overload that the SDK check guards; a
                // matching mContext is swapped for the application, which lives as long as the
                // process.
                Object clipboardManager = instance.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                Field declaredField = clipboardManager.getClass().getDeclaredField("mContext");
                declaredField.setAccessible(true);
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
                Object clipboardManager = instance.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                // The clipboard manager's mCocktailBarManager keeps its context in a field
                // declared on its superclass; that context's mOuterContext is compared, and on a
                // match the field is set to null rather than replaced.
                Field cocktailBarManagerField = clipboardManager.getClass().getDeclaredField("mCocktailBarManager");
                cocktailBarManagerField.setAccessible(true);
                Object cocktailBarManager = cocktailBarManagerField.get(clipboardManager);
                Field contextField = cocktailBarManager.getClass().getSuperclass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                Object wrapperContext = contextField.get(cocktailBarManager);
                Field outerContextField = wrapperContext.getClass().getDeclaredField("mOuterContext");
                outerContextField.setAccessible(true);
                if (getActivityFromContext(outerContextField.get(wrapperContext)) == instance) {
                    contextField.set(cocktailBarManager, null);
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: CocktailBarManager", e);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Object clipboardManager = instance.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                // Same pattern for mPersonaManager, except its mContext is declared on the
                // manager's own class.
                Field personaManagerField = clipboardManager.getClass().getDeclaredField("mPersonaManager");
                personaManagerField.setAccessible(true);
                Object personaManager = personaManagerField.get(clipboardManager);
                Field contextField = personaManager.getClass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                Object wrapperContext = contextField.get(personaManager);
                Field outerContextField = wrapperContext.getClass().getDeclaredField("mOuterContext");
                outerContextField.setAccessible(true);
                if (getActivityFromContext(outerContextField.get(wrapperContext)) == instance) {
                    contextField.set(personaManager, null);
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: PersonaManager", e);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                // SemEmergencyManager is reached through its static getInstance(Context), called
                // with the activity; its mContext is replaced with the application when it
                // resolves to this activity.
                Object emergencyManager = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager").getMethod("getInstance", new Class[]{Context.class}).invoke(null, new Object[]{instance});
                Field contextField = emergencyManager.getClass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                if (getActivityFromContext(contextField.get(emergencyManager)) == instance) {
                    contextField.set(emergencyManager, instance.getApplication());
                }
            }
        } catch (Throwable e) {
            if (Logger.debug()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: SemEmergencyManager", e);
            }
        }
    }

    /**
     * Returns the Activity an object wraps. It returns null when the object is not a Context, when
     * the chain reaches an Application or a context that is neither an Activity nor a
     * ContextWrapper, or when a base context is null. Example: a ContextWrapper around a
     * ContextThemeWrapper around the activity yields the activity after two getBaseContext steps.
     */
    private static Activity getActivityFromContext(Object context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 23463, new Class[]{Object.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 23463, new Class[]{Object.class}, Activity.class);
        } else if (!(context instanceof Context)) {
            return null;
        } else {
            Context current = (Context) context;
            while (current != null) {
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
                if (current instanceof Activity) {
                    return (Activity) current;
                }
                if (current instanceof Application) {
                    return null;
                }
                if (!(current instanceof ContextWrapper)) {
                    return null;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            return null;
        }
    }
}
