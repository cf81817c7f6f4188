// Stand-in for the ByteDance utility WeakContainer under its shortened name d, the same weak item set as WeakContainer; all of it lives there.
package com.bytedance.common.utility.collection;

public class d<T> extends WeakContainer<T> {
}
