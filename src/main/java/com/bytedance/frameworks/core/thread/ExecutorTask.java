package com.bytedance.frameworks.core.thread;

/**
 * A unit of background work handed to the app's TaskExecutor.
 */
public abstract class ExecutorTask implements Runnable {
}
