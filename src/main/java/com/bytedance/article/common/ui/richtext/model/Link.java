/*
 * Describes one link span in rich text by start and length, with its text, target and kind.
 * Serialized fields carry the data, while transient fields hold display and editing state that
 * Java serialization and Gson's defaults leave out.
 */
package com.bytedance.article.common.ui.richtext.model;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Link implements Serializable, Comparable<Link>{

    /**
     * These are the kinds of link stored in type. The edit watcher treats every type up to
     * TYPE_EXTERNAL_LINK, including the unset 0, as one whose tail deletion removes the whole
     * link.
     */
    public static final int TYPE_AT = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_EXTERNAL_LINK = 3;

    public static ChangeQuickRedirect changeQuickRedirect;
    public int start;
    public int length;

    public String text;
    public String link;
    public int type;

    public transient boolean sendClickEvent;
    public transient String extension;

    transient public CharSequence showedText;


    /**
     * The edit watcher shifts originalStart in step with start whenever text before the link grows
     * or shrinks.
     */
    public transient String originalContent;
    public transient int originalLength;
    public transient int originalStart;



    @Override
    public int compareTo(@NonNull Link o) {
        // Uses the same ordering rule as Image: start ascending, with ties returning -1.
        if (this.start <= o.start) {
            return -1;
        } else {
            return 1;
        }
    }
}
