// Stand-in for the ByteDance utility ItemContainer, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class ItemContainer<T> extends WeakContainer<T> {
}
