/*
 * Process-wide task runner. getInstance lazily creates one shared TaskExecutor, init stores the
 * Executor taken from a TaskExecutorConfig, and execute wraps each Callable in a CallableRunnable
 * and hands it to that Executor. init must run before execute, or execute throws
 * IllegalStateException. TaskExecutorConfig.withExecutor falls back to a shared
 * ScheduledThreadPoolExecutor with four core threads when given null.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class TaskExecutor {
    public static TaskExecutor instance;
    /**
     * Created once when the class loads and shared by every config that falls back to it, so its
     * threads are reused rather than created per config.
     */
    private static final Executor defaultExecutor = new ScheduledThreadPoolExecutor(4);

    private Executor executor;
    private boolean initialized = false;
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Synchronized on the class, so two threads calling it for the first time at once still get
     * the same instance.
     */
    public synchronized static TaskExecutor getInstance() {
        if(PatchProxy.isSupport(new Object[0],null,quickRedirect,true,12683,new Class[0],TaskExecutor.class)){
            return (TaskExecutor) PatchProxy.accessDispatch(new Object[0],null,quickRedirect,true,12683,new Class[0],TaskExecutor.class);
        }
        if (instance == null) {
            instance = new TaskExecutor();
        }

        return instance;
    }

    private static Runnable createTask(final Handler handler, final Callable callable, final int what) {
        if(PatchProxy.isSupport(new Object[]{handler,callable,new Integer(what)},null,quickRedirect,true,12684,new Class[]{Handler.class,Callable.class,Integer.TYPE},Runnable.class)){
            return (Runnable) PatchProxy.accessDispatch(new Object[]{handler,callable,new Integer(what)},null,quickRedirect,true,12684,new Class[]{Handler.class,Callable.class,Integer.TYPE},Runnable.class);
        }
        return new CallableRunnable(handler, callable, what);
    }

    /**
     * Replaces the executor on each call; tasks already submitted stay on the previous executor.
     */
    public void init(TaskExecutorConfig config) {
        if(PatchProxy.isSupport(new Object[]{config},this,quickRedirect,false,12685,new Class[]{TaskExecutorConfig.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{config},this,quickRedirect,false,12685,new Class[]{TaskExecutorConfig.class},Void.TYPE);
            return;
        }
        executor = config.getExecutor();
        this.initialized = true;
    }

    private static void checkInitialized(TaskExecutor taskExecutor) {
        if(PatchProxy.isSupport(new Object[]{taskExecutor},null,quickRedirect,true,12686,new Class[]{TaskExecutor.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{taskExecutor},null,quickRedirect,true,12686,new Class[]{TaskExecutor.class},Void.TYPE);
            return;
        }
        // Only the flag is checked, so init must have been called on this same instance.
        if (!taskExecutor.initialized) {
            throw new IllegalStateException("TaskManager not init");
        }

    }

    /**
     * Returns at once. The callable runs on the executor's thread, and its outcome reaches the
     * handler as a message with code what, or is dropped when the handler is null.
     */
    public void execute(Handler handler, Callable callable, int what) {
        if(PatchProxy.isSupport(new Object[]{handler,callable,new Integer(what)},this,quickRedirect,false,12687,new Class[]{Handler.class,Callable.class,Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{handler,callable,new Integer(what)},this,quickRedirect,false,12687,new Class[]{Handler.class,Callable.class,Integer.TYPE},Void.TYPE);
            return;
        }
        checkInitialized(this);

        executor.execute(createTask(handler, callable, what));
    }

    public static class TaskExecutorConfig {
        private Executor executor;
        public static ChangeQuickRedirect quickRedirect;

        public Executor getExecutor() {
            return executor;
        }

        /**
         * Returns this so calls can be chained; for example, new
         * TaskExecutorConfig().withExecutor(null) ends up holding the default pool.
         */
        public TaskExecutorConfig withExecutor(Executor executor) {
            if(PatchProxy.isSupport(new Object[]{executor},this,quickRedirect,false,12689,new Class[]{Executor.class},TaskExecutorConfig.class)){
                return (TaskExecutorConfig) PatchProxy.accessDispatch(new Object[]{executor},this,quickRedirect,false,12689,new Class[]{Executor.class},TaskExecutorConfig.class);
            }
            this.executor = (executor == null) ? defaultExecutor : executor;
            return this;
        }
    }
}
