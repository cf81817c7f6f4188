/*
 * Timer contract: start, toggle activity, read count and elapsed time.
 */
package com.bytedance.article.common.timing;

public interface Timer2 {

  void start2();

  void setActive(boolean active);

  int getCount();

  long getElapsed();
}
