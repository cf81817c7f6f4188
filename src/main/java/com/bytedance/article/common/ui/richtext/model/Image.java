/*
 * Holds one image placed in rich text: its address, link, pixel size, and the character range it
 * covers, given by start and length.
 */
package com.bytedance.article.common.ui.richtext.model;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Image implements Serializable, Comparable<Image> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public String link;
    public int width;
    public int height;
    public int start;
    public int length;

    @Override
    public int compareTo(@NonNull Image o) {
        // Sorts by start ascending, and ties also return -1, so two images at start 5 each compare
        // as the smaller one.
        if (this.start <= o.start) {
            return -1;
        } else {
            return 1;
        }
    }
}
