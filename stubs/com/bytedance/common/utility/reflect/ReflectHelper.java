// Stand-in for the ByteDance utility ReflectHelper, the same static calls as ReflectUtils; all of it lives there.
package com.bytedance.common.utility.reflect;

public class ReflectHelper extends ReflectUtils {
}
