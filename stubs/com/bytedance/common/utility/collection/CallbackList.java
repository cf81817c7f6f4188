// Stand-in for the ByteDance utility CallbackList, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class CallbackList<T> extends WeakContainer<T> {
}
