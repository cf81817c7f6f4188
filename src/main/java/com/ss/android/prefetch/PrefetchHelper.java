/*
 * Static prefetch entry points whose bodies are all empty, so adding or removing listeners and
 * toggling enabled have no effect.
 */
package com.ss.android.prefetch;

import android.content.Context;

public class PrefetchHelper {
  public static void addListener(Listener listener) {}
  
  public static void removeListener(Listener listener) {}
  
  public static void setEnabled(Context context, boolean enabled) {}
  
  public static interface Listener {}
}
