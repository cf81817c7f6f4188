// Stand-in for Meituan Robust's ChangeQuickRedirect (hot-patch redirect), written from its callers.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
