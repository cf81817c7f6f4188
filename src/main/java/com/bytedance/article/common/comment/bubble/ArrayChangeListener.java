/*
 * Single-method callback interface that receives an int array.
 */
package com.bytedance.article.common.comment.bubble;

public interface ArrayChangeListener {
    void onArrayChanged(int[] array);
}
