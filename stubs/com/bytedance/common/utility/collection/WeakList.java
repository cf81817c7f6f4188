// Stand-in for the ByteDance utility WeakList, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class WeakList<T> extends WeakContainer<T> {
}
