// Stand-in for the ByteDance utility ToastUtils, the same toasts as ViewUtils; all of it lives there.
package com.bytedance.common.utility;

public class ToastUtils extends ViewUtils {
}
