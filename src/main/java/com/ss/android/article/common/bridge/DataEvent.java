/*
 * Carries one public text string, null until a caller sets it.
 */
package com.ss.android.article.common.bridge;

public class DataEvent {
    public String text;
}
