// Stand-in for the ByteDance utility CallbackContainer, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class CallbackContainer<T> extends WeakContainer<T> {
}
