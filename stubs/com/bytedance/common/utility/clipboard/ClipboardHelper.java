// Stand-in for the ByteDance utility ClipboardHelper, the same clipboard helper as ClipboardCompat; all of it lives there.
package com.bytedance.common.utility.clipboard;

public class ClipboardHelper extends ClipboardCompat {
}
