package com.bytedance.frameworks.baselib.network.dispatcher;

/**
 * A task that carries a delay, in milliseconds, which its run() waits out first.
 */
public class DelayedRequestTask extends RequestTask {
    private final int delayTime;

    public DelayedRequestTask(String name, Priority priority, int delayTime) {
        super(name, priority);
        this.delayTime = delayTime;
    }

    public int getDelayTime() {
        return this.delayTime;
    }
}
