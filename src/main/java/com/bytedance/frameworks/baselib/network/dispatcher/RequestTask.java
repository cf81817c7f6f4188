package com.bytedance.frameworks.baselib.network.dispatcher;

/**
 * A named, prioritized task handed to RequestDispatcher.add or addUrgent.
 */
public class RequestTask extends RequestThread {
    public RequestTask(String name, Priority priority) {
        super(name, priority);
    }
}
