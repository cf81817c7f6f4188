/*
 * Runs each submitted task at once on the calling thread, with no queue or threads of its own.
 */
package com.ss.android.image;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    DirectExecutor() {
    }

    @Override
    public void execute(@NonNull Runnable r) {
        r.run();
    }
}
