// Stand-in for the ByteDance utility UIUtils, the same helpers as ViewUtils; all of it lives in ViewUtils.
package com.bytedance.common.utility;

public class UIUtils extends ViewUtils {
}
