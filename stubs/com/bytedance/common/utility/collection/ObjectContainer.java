// Stand-in for the ByteDance utility ObjectContainer, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class ObjectContainer<T> extends WeakContainer<T> {
}
