// Stand-in for the ByteDance utility CacheMap, a cache with weakly held values; all of it lives in WeakValueMap.
package com.bytedance.common.utility.collection;

public class CacheMap<K, V> extends WeakValueMap<K, V> {
}
