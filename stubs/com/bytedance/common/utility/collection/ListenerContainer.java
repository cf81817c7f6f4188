// Stand-in for the ByteDance utility ListenerContainer, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class ListenerContainer<T> extends WeakContainer<T> {
}
