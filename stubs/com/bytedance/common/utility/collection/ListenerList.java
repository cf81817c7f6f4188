// Stand-in for the ByteDance utility ListenerList, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class ListenerList<T> extends WeakContainer<T> {
}
