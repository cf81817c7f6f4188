/*
 * Contract for an object that reports whether it is on.
 */
package com.bytedance.article.common.timing;

public interface Toggleable {
  boolean isOn();
}
