package com.ss.android.image;

import com.ss.android.image.fetcher.FrescoExecutor;

import java.util.concurrent.Executor;

/**
 * Every method returns the same FrescoExecutor, so work from a through e shares one executor and
 * its thread factory.
 */
public final class ExecutorSupplier implements com.facebook.imagepipeline.c.e {
    FrescoExecutor executor = new FrescoExecutor();

    ExecutorSupplier() {
    }

    @Override
    public Executor a() {
        return executor;
    }

    @Override
    public Executor b() {
        return executor;
    }

    @Override
    public Executor c() {
        return executor;
    }

    @Override
    public Executor d() {
        return executor;
    }

    @Override
    public Executor e() {
        return executor;
    }
}
