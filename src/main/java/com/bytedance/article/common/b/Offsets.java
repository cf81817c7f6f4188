/*
 * Holds eight public static int offsets that any code can read or reassign at runtime; two of them
 * are negative.
 */
package com.bytedance.article.common.b;

public class Offsets {
    public static int offsetA = 1;
    public static int offsetB = -2;
    public static int offsetC = 3;
    public static int offsetD = -4;
    public static int offsetE = 5;
    public static int offsetF = 6;
    public static int offsetG = 7;
    public static int offsetH = 10;
}
