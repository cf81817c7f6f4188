// Stand-in for the ByteDance utility StringUtils under its shortened name; all of it lives in StringUtils.
package com.bytedance.common.utility;

public class l extends StringUtils {
}
