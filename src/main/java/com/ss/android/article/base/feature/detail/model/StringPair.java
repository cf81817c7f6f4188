/*
 * Immutable pair of two strings; either one may be null.
 */
package com.ss.android.article.base.feature.detail.model;

/**
 * 字符串对。
 */
public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first,String second) {
        this.first = first;
        this.second = second;
    }
}
