/*
 * Uses reflection on the runtime's static Daemons.MAX_FINALIZE_NANOS, the finalizer timeout.
 * disableLimit saves the current value and sets it to Long.MAX_VALUE, and enableLimit writes the
 * saved value back. The saved value is a single static slot, so calls should pair in that order;
 * enableLimit does nothing until a positive value has been saved.
 */
package com.bytedance.article.common.crash;

import java.lang.reflect.Field;

public class FinalizerLimit {

    /**
     * Zero means nothing has been saved yet, and restoreLimit skips while the value is not
     * positive.
     */
    private static long savedNanos = 0;
    private static FinalizerLimit instance;

    public static synchronized FinalizerLimit getInstance() {
        if (instance == null) {
            instance = new FinalizerLimit();
        }
        return instance;
    }

    /**
     * 增大finalizer超时阈值
     */
    public void disableLimit() {
        raiseLimit();
    }

    /**
     * 重置finalizer超时阈值
     */
    public void enableLimit() {
        restoreLimit();
    }

    /**
     * 增大限值
     */
    private void raiseLimit() {
        try {
            Class daemons = Class.forName("java.lang.Daemons");
            Field maxFinalizeNanosField = daemons.getDeclaredField("MAX_FINALIZE_NANOS");
            maxFinalizeNanosField.setAccessible(true);
            // The value is saved before being overwritten, so a second raise without a restore
            // saves Long.MAX_VALUE, and restore then writes that same value back.
            savedNanos = (long) maxFinalizeNanosField.get(null);
            maxFinalizeNanosField.set(null, Long.MAX_VALUE);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 重设限值
     */
    private void restoreLimit() {
        if (savedNanos <= 0) {
            return;
        }
        try {
            Class daemons = Class.forName("java.lang.Daemons");
            Field maxFinalizeNanosField = daemons.getDeclaredField("MAX_FINALIZE_NANOS");
            maxFinalizeNanosField.setAccessible(true);
            maxFinalizeNanosField.set(null, savedNanos);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

}
