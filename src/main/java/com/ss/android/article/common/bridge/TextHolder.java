/*
 * Holds one mutable public text string, null until a caller assigns it.
 */
package com.ss.android.article.common.bridge;

public class TextHolder {
    public String text;
}
