// Stand-in for the ByteDance utility EditorCompat under its shortened name; the work lives in EditorCompat.
package com.bytedance.common.utility.c;

import android.content.SharedPreferences;

import com.bytedance.common.utility.compat.EditorCompat;

public class a extends EditorCompat {

    public static void a(SharedPreferences.Editor editor) {
        apply(editor);
    }
}
