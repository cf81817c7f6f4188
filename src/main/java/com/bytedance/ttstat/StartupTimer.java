/*
 * Records wall-clock milliseconds at marked points of application startup and turns them into
 * durations. The construct and create marks are kept for StartupLifecycleCallbacks, which reads
 * the three getters and then calls resetTimestamps. The app-start and plugin marks report to
 * StatReporter as soon as the later mark of a pair arrives, if the gap passes isPlausible.
 * Positive results need the marks in order: constructStart, constructEnd, createStart, createEnd,
 * and separately beforePluginStart, pluginInitStart, pluginInitEnd, then reportAfterPluginEnd.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartupTimer {

  public static ChangeQuickRedirect patchRedirect;
  private long appStart;
  private long constructStart;
  private long constructEnd;
  private long pluginInitStart;
  private long pluginInitEnd;
  private long beforePluginStart;
  private long createStart;
  private long createEnd;

  long getConstructDuration() {
    // For example, constructStart 1000 and constructEnd 1180 give 180. If neither was marked, both
    // are 0 and the result is 0, which the caller skips.
    return constructEnd - constructStart;
  }

  long getConstructToCreateDuration() {
    // The gap between markConstructEnd and markCreateStart; constructEnd 1200 and createStart 1250
    // give 50.
    return createStart - constructEnd;
  }

  long getCreateDuration() {
    return createEnd - createStart;
  }

  /**
   * Only the four construct and create marks are cleared; appStart and the plugin marks keep their
   * values.
   */
  void resetTimestamps() {
    constructStart = 0;
    constructEnd = 0;
    createStart = 0;
    createEnd = 0;
  }

  void markCreateStart() {
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5968, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5968, new Class[] {}, void.class);
      return;
    }
    long time = System.currentTimeMillis();
    // The same timestamp goes to LaunchMonitor and to the local field, so both hold an identical
    // create start.
    LaunchMonitor.setCreateStartTime(time);
    createStart = time;
  }

  void markCreateEnd() {
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5969, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5969, new Class[] {}, void.class);
      return;
    }
    long time = System.currentTimeMillis();
    LaunchMonitor.setCreateEndTime(time);
    // If markAppStart was never called, appStart is 0, the difference equals the current epoch
    // time in milliseconds, and the plausibility check drops it.
    long duration = time - appStart;
    if (isPlausible(duration)) {
      StatReporter.report("articleApplicationTime", duration);
    }
    // Stored after the report, for the appOnCreate duration that StartupLifecycleCallbacks reads
    // later.
    createEnd = time;
  }

  void markConstructStart() {
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5970, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5970, new Class[] {}, void.class);
      return;
    }
    constructStart = System.currentTimeMillis();
  }

  void markConstructEnd() {
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5971, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5971, new Class[] {}, void.class);
      return;
    }
    constructEnd = System.currentTimeMillis();
  }


  void markAppStart() {
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5973, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5973, new Class[] {}, void.class);
      return;
    }
    appStart = System.currentTimeMillis();
  }

  void markBeforePluginStart(){
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5975, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5975, new Class[] {}, void.class);
      return;
    }
    beforePluginStart = System.currentTimeMillis();
  }

  void reportAfterPluginEnd(){
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5976, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5976, new Class[] {}, void.class);
      return;
    }
    long now = System.currentTimeMillis();
    // Measured from the last markPluginInitEnd, which sets pluginInitEnd whatever hasPlugin is.
    // For example, pluginInitEnd 2200 and now 5500 give 3300, which is not reported.
    if (isPlausible(now - pluginInitEnd)) {
      StatReporter.report("afterPluginToEnd", now - pluginInitEnd);
    }
  }

  void markPluginInitEnd(boolean hasPlugin){
    if (PatchProxy.isSupport(new Object[] {new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5977, new Class[] {boolean.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5977, new Class[] {boolean.class}, void.class);
      return;
    }
    // Stored before the hasPlugin check, so reportAfterPluginEnd has a base even when there is no
    // plugin.
    pluginInitEnd = System.currentTimeMillis();
    if (hasPlugin && isPlausible(pluginInitEnd - pluginInitStart)) {
      StatReporter.report("pluginInitTime", pluginInitEnd - pluginInitStart);
    }
  }

  void markPluginInitStart(boolean hasPlugin){
    if (PatchProxy.isSupport(new Object[] {new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5978, new Class[] {boolean.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5978, new Class[] {boolean.class}, void.class);
      return;
    }
    pluginInitStart = System.currentTimeMillis();
    // For example, beforePluginStart 1000 and pluginInitStart 1400 report beforePluginInitTime as
    // 400. Without a plugin, only the start time is stored.
    if (hasPlugin && isPlausible(pluginInitStart - beforePluginStart)) {
      StatReporter.report("beforePluginInitTime", pluginInitStart - beforePluginStart);
    }
  }

  // Durations of 3000 ms or more are not reported.
  private boolean isPlausible(long duration) {
    return duration < 3000;
  }
}
