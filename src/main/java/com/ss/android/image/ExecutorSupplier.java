/*
 * Supplies the image pipeline's executors by returning one FrescoExecutor, created with this
 * supplier, for local reads, local writes, decoding, background and lightweight background work,
 * so all these tasks share that one executor.
 */
package com.ss.android.image;

import com.ss.android.image.fetcher.FrescoExecutor;

import java.util.concurrent.Executor;

public final class ExecutorSupplier implements com.facebook.imagepipeline.core.ExecutorSupplier {
    FrescoExecutor executor = new FrescoExecutor();

    ExecutorSupplier() {
    }

    @Override
    public Executor forLocalStorageRead() {
        return executor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return executor;
    }

    @Override
    public Executor forDecode() {
        return executor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return executor;
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return executor;
    }
}
