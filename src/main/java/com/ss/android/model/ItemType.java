/*
 * Enumerates content kinds with their integer codes, and converts a code back to its constant with
 * fromValue.
 */
package com.ss.android.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum ItemType {
    IMAGE(1),
    VIDEO(2),
    ESSAY(3),
    ARTICLE(4),
    ACTIVITY(5),
    TOPIC(6),
    UGCVIDEO(9)
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These constants repeat each constant's code so fromValue can switch on them, and both must
     * be kept in step when a type is added; codes 7 and 8 are unused.
     */
    public static final int V_IMAGE = 1;
    public static final int V_VIDEO = 2;
    public static final int V_ESSAY = 3;
    public static final int V_ARTICLE = 4;
    public static final int V_ACTIVITY = 5;
    public static final int V_TOPIC = 6;
    public static final int V_UGCVIDEO = 9;

    
    final int nativeInt;
    ItemType(int value ) {
        nativeInt = value;
    }
    public int getValue() {
        return nativeInt;
    }
    public static ItemType fromValue(int value) {
        switch (value) {
            case V_IMAGE:
                return IMAGE;
            case V_VIDEO:
                return VIDEO;
            case V_ESSAY:
                return ESSAY;
            case V_ARTICLE:
                return ARTICLE;
            case V_ACTIVITY:
                return ACTIVITY;
            case V_TOPIC:
                return TOPIC;
            case V_UGCVIDEO:
                return UGCVIDEO;
            default:
                // Unknown codes such as 0, 7 or 8 yield null, so callers must check the result.
                return null;
        }
    }
}
