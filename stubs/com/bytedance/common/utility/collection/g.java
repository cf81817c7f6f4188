// Stand-in for the ByteDance utility WeakValueMap under its shortened name g; all of it lives in WeakValueMap.
package com.bytedance.common.utility.collection;

public class g<K, V> extends WeakValueMap<K, V> {
}
