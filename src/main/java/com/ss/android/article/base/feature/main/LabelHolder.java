/*
 * Immutable holder for one string value, set at construction.
 */
package com.ss.android.article.base.feature.main;

public class LabelHolder {
    public final String value;

    public LabelHolder(String value) {
        this.value = value;
    }
}
