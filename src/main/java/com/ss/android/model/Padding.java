/*
 * Mutable holder for four int edge values: left, top, right and bottom.
 */
package com.ss.android.model;

public class Padding {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
