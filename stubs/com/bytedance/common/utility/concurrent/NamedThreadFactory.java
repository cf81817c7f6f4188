// Stand-in for the ByteDance utility NamedThreadFactory, the same factory as DefaultThreadFactory; all of it lives there.
package com.bytedance.common.utility.concurrent;

public class NamedThreadFactory extends DefaultThreadFactory {

    public NamedThreadFactory(String name) {
        super(name);
    }

    public NamedThreadFactory(String name, boolean daemon) {
        super(name, daemon);
    }
}
