/*
 * Steps a count up or down by one and never returns a negative result.
 */
package com.bytedance.article.common.c;

/**
 * 计数器
 *
 * 将计数加一或减一，结果不小于0
 */
public class Counter {
    public static int step(boolean positive, int base) {
        // A negative base counts as 0, so step(false, -5) returns 0 and step(true, -5) returns 1.
        base = Math.max(0, base);
        if (positive) {
            base++;
        } else {
            base--;
            // Clamping again makes stepping down from 0 give 0 rather than -1.
            base = Math.max(0, base);
        }
        return base;
    }
}
