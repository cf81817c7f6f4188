/*
 * Contract for an object that reports whether it is checked.
 */
package com.bytedance.article.common.timing;

public interface Checkable {
  boolean isChecked();
}
