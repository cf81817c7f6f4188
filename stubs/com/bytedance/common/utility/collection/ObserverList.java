// Stand-in for the ByteDance utility ObserverList, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class ObserverList<T> extends WeakContainer<T> {
}
