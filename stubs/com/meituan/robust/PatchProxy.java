// Stand-in for Meituan Robust's PatchProxy, written from its callers: with no redirect installed
// (the app installs none) isSupport answers false, so each method runs its own body.
package com.meituan.robust;

public class PatchProxy {
    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodName(current, methodNumber), args);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(methodName(current, methodNumber), args);
    }

    private static String methodName(Object current, int methodNumber) {
        return (current == null ? "" : current.getClass().getName()) + ":" + methodNumber;
    }
}
