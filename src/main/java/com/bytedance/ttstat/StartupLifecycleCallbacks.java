/*
 * Reports application startup durations once, when an activity is created after a launch start
 * time has been recorded. StartupTracker registers it with the counter provider and the
 * Application. It reads the StartupTimer kept for that Application, sends the timer's three
 * durations to StatReporter, and then unregisters itself so that later activities cause no further
 * reports.
 */
package com.bytedance.ttstat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StartupLifecycleCallbacks
    implements Application.ActivityLifecycleCallbacks {

  final StartupTracker.StartupCounterProvider countProvider;
  final Application application;

  public static ChangeQuickRedirect patchRedirect;

  StartupLifecycleCallbacks(StartupTracker.StartupCounterProvider countProvider,
      Application application) {
    this.countProvider = countProvider;
    this.application = application;
  }

  @Override public void onActivityCreated(Activity activity, Bundle bundle) {
    // When PatchProxy reports support for this method, the call goes through its dispatch and the
    // body below is skipped; the report method opens with the same guard.
    if (PatchProxy.isSupport(new Object[] {activity, bundle}, this, patchRedirect, false, 5966, new Class[] {Activity.class,
        Bundle.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity, bundle}, this, patchRedirect, false, 5966, new Class[] {Activity.class,
          Bundle.class}, void.class);
      return;
    }
    // While the start time is zero or below, activity creations are ignored and the callback stays
    // registered; the first creation after that triggers the report and the removal.
    if (LaunchMonitor.getStartTime() > 0) {
      // The launch count goes first and the startup count second, matching the argument order of
      // setLaunchCounts.
      LaunchMonitor.setLaunchCounts(countProvider.getLaunchCount(), countProvider.getStartupCount());
      reportStartupTimes();
      application.unregisterActivityLifecycleCallbacks(this);
    }
  }

  @Override public void onActivityStarted(Activity activity) {

  }

  @Override public void onActivityResumed(Activity activity) {

  }

  private void reportStartupTimes() {
    if (PatchProxy.isSupport(new Object[] {}, this, patchRedirect, false, 5967, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, this, patchRedirect, false, 5967, new Class[] {}, void.class);
      return;
    }
    StartupTimer appTimer = StartupTracker.getAppTimer(application);
    long constructDuration = appTimer.getConstructDuration();
    long constructToCreateDuration = appTimer.getConstructToCreateDuration();
    long createDuration = appTimer.getCreateDuration();
    // Cleared only after all three values have been read; any later read sees zeros, which the
    // positivity checks then drop.
    appTimer.resetTimestamps();
    boolean isFirstLaunch = LaunchMonitor.isFirstLaunch();

    // Durations at or below zero are skipped. For example, createStart 1000 with createEnd never
    // marked gives 0 - 1000 = -1000, and nothing is reported. First launches use the _first event
    // names.
    if (isPositive(constructDuration)) {
      StatReporter.report(
          isFirstLaunch ? "appConstructor_first" : "appConstructor",
          constructDuration);
    }

    if (isPositive(constructToCreateDuration)) {
      StatReporter.report(
          isFirstLaunch ? "appConstructorToOnCreate_first" : "appConstructorToOnCreate",
          constructToCreateDuration);
    }

    if (isPositive(createDuration)) {
      StatReporter.report(
          isFirstLaunch ? "appOnCreate_first" : "appOnCreate", createDuration);
    }
  }

  private boolean isPositive(long duration) {
    return duration > 0;
  }

  @Override public void onActivityPaused(Activity activity) {

  }

  @Override public void onActivityStopped(Activity activity) {

  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override public void onActivityDestroyed(Activity activity) {

  }
}
