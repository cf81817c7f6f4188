// Stand-in for the ByteDance utility UIUtils under its shortened name; all of it lives in ViewUtils.
package com.bytedance.common.utility;

public class m extends ViewUtils {
}
