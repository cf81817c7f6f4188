// Stand-in for the ByteDance utility SharedPrefsHelper, the same editor helper as EditorCompat; all of it lives there.
package com.bytedance.common.utility.prefs;

import com.bytedance.common.utility.compat.EditorCompat;

public class SharedPrefsHelper extends EditorCompat {
}
