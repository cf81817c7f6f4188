// Stand-in for the ByteDance utility ClipboardUtils, the same clipboard helper as ClipboardCompat; all of it lives there.
package com.bytedance.common.utility.clipboard;

public class ClipboardUtils extends ClipboardCompat {
}
