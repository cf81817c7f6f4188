/*
 * Holds a single public text string and has no behavior.
 */
package com.ss.android.ad.wangmeng;

public class WangMengText {
    public String text;
}
