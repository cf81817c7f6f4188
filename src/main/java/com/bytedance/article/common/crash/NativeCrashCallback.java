/*
 * Receives native crash callbacks and passes only the native stack to the hub's keyword matching.
 * The Java stack is dropped, and any throw is swallowed so the callback always returns.
 */
package com.bytedance.article.common.crash;

import com.bytedance.article.common.nativecrash.JniToJava;

public class NativeCrashCallback implements JniToJava.CrashCallBack {

    final CrashLogHub hub;

    NativeCrashCallback(CrashLogHub hub) {
        this.hub = hub;
    }

    @Override
    public void onCrash(String javaStack, String nativeStack) {
        try {
            hub.notifyListeners(nativeStack);
        } catch (Throwable ignore) {

        }
    }

}
