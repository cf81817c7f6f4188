package com.bytedance.frameworks.baselib.network.dispatcher;

/**
 * A unit of background work queued on the RequestDispatcher, ordered by priority.
 */
public interface IRequest extends Runnable {
    enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    Priority getPriority();

    String getName();
}
