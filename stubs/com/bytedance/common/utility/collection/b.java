// Stand-in for the ByteDance utility CollectionUtils under its shortened name; the checks live in CollectionUtils.
package com.bytedance.common.utility.collection;

import java.util.Collection;
import java.util.Map;

public class b extends CollectionUtils {

    public static boolean a(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean a(Map<?, ?> m) {
        return isEmpty(m);
    }

    public static <T> boolean a(T[] array) {
        return isEmpty(array);
    }
}
