// Stand-in for the ByteDance utility EditorCompat: saves SharedPreferences edits without blocking the caller.
package com.bytedance.common.utility.compat;

import android.content.SharedPreferences;

public class EditorCompat {

    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
