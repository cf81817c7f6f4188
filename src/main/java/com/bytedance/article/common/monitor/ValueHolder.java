/*
 * A mutable box around one public int, read and written directly.
 */
package com.bytedance.article.common.monitor;

public class ValueHolder {
    public int value;
}
