/*
 * Static entry point for startup and lifecycle timing. Each mark method looks up a per-Context
 * tracker or a per-Application StartupTimer, creating it on first use, and forwards one event to
 * it. The four registries are WeakHashMaps, so an entry lives only while its Activity or
 * Application key is otherwise reachable. Repeated calls with the same key reach the same object,
 * so a sequence of marks builds up on it. registerStartupCallbacks hooks StartupLifecycleCallbacks
 * into the Application, and that callback later reads the same StartupTimer through getAppTimer,
 * so the marks and the registration must use the same Application instance.
 */
package com.bytedance.ttstat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.WeakHashMap;

public class StartupTracker {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Weakly keyed by the Activity passed to the mark methods; each key gets one ActivityTracker,
   * created in getActivityTracker.
   */
  private static final Map<Context, ActivityTracker> activityTrackers = new WeakHashMap<>();

  /**
   * Same scheme as activityTrackers, filled only by the fragment marks.
   */
  private static final Map<Context, FragmentTracker> fragmentTrackers = new WeakHashMap<>();

  /**
   * Same scheme again, filled by the view marks and by getViewTracker callers in this package.
   */
  private static final Map<Context, ViewTracker> viewTrackers = new WeakHashMap<>();

  /**
   * One StartupTimer per Application; StartupLifecycleCallbacks reaches the same instance through
   * getAppTimer to read it and reset it.
   */
  private static final Map<Application, StartupTimer> appTimers = new WeakHashMap<>();

  public static void markAppCreateStart(Application application) {
    // When PatchProxy reports support for this static method, the call goes through its dispatch
    // and the tracking body is skipped. Every method in this class opens with this guard, each
    // with its own id.
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5926, new Class[] {Application.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5926, new Class[] {Application.class}, void.class);
      return;
    }
    // The timer is created on first use, so this mark may be the first call for the Application.
    StartupTracker.getAppTimer(application).markCreateStart();
  }

  /**
   * registerActivityLifecycleCallbacks exists from API 14 on, which the TargetApi annotation
   * declares.
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) public static void registerStartupCallbacks(
      Application application, StartupCounterProvider countProvider) {
    if (PatchProxy.isSupport(new Object[] {application, countProvider}, null, patchRedirect, true, 5927, new Class[] {Application.class,
        StartupCounterProvider.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application, countProvider}, null, patchRedirect, true, 5927, new Class[] {Application.class,
          StartupCounterProvider.class}, void.class);
      return;
    }
    // The callback removes itself after its first report, so each registration reports at most
    // once. Registering twice adds two callbacks, and the second one finds the durations already
    // reset.
    application.registerActivityLifecycleCallbacks(
        new StartupLifecycleCallbacks(countProvider, application));
  }

  public static void markConstructStart(Application application) {
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5928, new Class[] {Application.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5928, new Class[] {Application.class}, void.class);
      return;
    }
    // Pairs with markConstructEnd; their difference becomes the appConstructor duration reported
    // later.
    StartupTracker.getAppTimer(application).markConstructStart();
  }

  public static void markConstructEnd(Application application) {
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5929, new Class[] {Application.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5929, new Class[] {Application.class}, void.class);
      return;
    }
    // Also the start point of the appConstructorToOnCreate gap, which ends at markAppCreateStart.
    StartupTracker.getAppTimer(application).markConstructEnd();
  }

  public static void markAppStart(Application application) {
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5930, new Class[] {Application.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5930, new Class[] {Application.class}, void.class);
      return;
    }
    // Sets the base for the articleApplicationTime value that markCreateEnd reports;
    // resetTimestamps leaves it untouched.
    StartupTracker.getAppTimer(application).markAppStart();
  }

  public static void markCreateEnd(Application application) {
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5931, new Class[] {Application.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5931, new Class[] {Application.class}, void.class);
      return;
    }
    // Reports articleApplicationTime at once if it is under 3000 ms, and stores createEnd for the
    // later appOnCreate report.
    StartupTracker.getAppTimer(application).markCreateEnd();
  }


  public static void markBeforePluginStart(Application application) {
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5934, new Class[] {Application.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5934, new Class[] {Application.class}, void.class);
      return;
    }
    // Base for beforePluginInitTime, which is computed when markPluginInitStart runs with
    // hasPlugin true.
    StartupTracker.getAppTimer(application).markBeforePluginStart();
  }

  public static void reportAfterPluginEnd(Application application) {
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5935, new Class[] {Application.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5935, new Class[] {Application.class}, void.class);
      return;
    }
    // Reports the gap since the last markPluginInitEnd, so that call must come first. Without it,
    // pluginInitEnd is 0 and the gap is too large to pass the check.
    StartupTracker.getAppTimer(application).reportAfterPluginEnd();
  }

  public static void markPluginInitEnd(Application application, boolean hasPlugin) {
    if (PatchProxy.isSupport(new Object[] {application, new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5936, new Class[] {Application.class, boolean.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application, new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5936, new Class[] {Application.class, boolean.class}, void.class);
      return;
    }
    // Records the end time whatever hasPlugin is, but reports pluginInitTime only when it is true.
    StartupTracker.getAppTimer(application).markPluginInitEnd(hasPlugin);
  }

  public static void markPluginInitStart(Application application, boolean hasPlugin) {
    if (PatchProxy.isSupport(new Object[] {application, new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5937, new Class[] {Application.class, boolean.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {application, new Byte(hasPlugin ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5937, new Class[] {Application.class, boolean.class}, void.class);
      return;
    }
    // Records the start time in any case; beforePluginInitTime and the later pluginInitTime are
    // reported only for hasPlugin true.
    StartupTracker.getAppTimer(application).markPluginInitStart(hasPlugin);
  }

  public static void markActivityCreate(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5939, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5939, new Class[] {Activity.class}, void.class);
      return;
    }
    // All activity marks for one Activity instance land on the same ActivityTracker, because the
    // lookup returns the tracker made on the first mark.
    StartupTracker.getActivityTracker(activity).onCreate();
  }

  public static void markActivityNamed(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5941, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5941, new Class[] {Activity.class}, void.class);
      return;
    }
    // Labels that activity's tracker with the simple class name from getActivityName.
    StartupTracker.getActivityTracker(activity).setName(getActivityName(activity));
  }

  public static void markActivityStart(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5942, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5942, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getActivityTracker(activity).onStart();
  }

  public static void markFragmentCreate(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5943, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5943, new Class[] {Activity.class}, void.class);
      return;
    }
    // Keyed by the hosting Activity, so every fragment mark passed the same Activity reaches one
    // FragmentTracker.
    StartupTracker.getFragmentTracker(activity).onCreate();
  }

  public static void markFragmentStart(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5945, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5945, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getFragmentTracker(activity).onStart();
  }

  public static void markActivityResume(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5947, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5947, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getActivityTracker(activity).onResume();
  }

  public static void markActivityPause(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5948, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5948, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getActivityTracker(activity).onPause();
  }

  public static void markActivityStop(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5949, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5949, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getActivityTracker(activity).onStop();
  }

  public static void markActivityDestroy(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5950, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5950, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getActivityTracker(activity).onDestroy();
  }

  public static void markViewCreate(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5951, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5951, new Class[] {Activity.class}, void.class);
      return;
    }
    // View marks are also keyed by the Activity, but they go into the separate viewTrackers map.
    StartupTracker.getViewTracker(activity).onCreate();
  }

  public static void markViewStart(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5952, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5952, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getViewTracker(activity).onStart();
  }

  public static void markViewResume(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5953, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5953, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getViewTracker(activity).onResume();
  }

  public static void markViewPause(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5954, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5954, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getViewTracker(activity).onPause();
  }

  public static void enableTracking() {
    if (PatchProxy.isSupport(new Object[] {}, null, patchRedirect, true, 5957, new Class[] {}, void.class)){
      PatchProxy.accessDispatch(new Object[] {}, null, patchRedirect, true, 5957, new Class[] {}, void.class);
      return;
    }
    // Only switches LaunchMonitor on; it registers no callbacks and creates no timers.
    LaunchMonitor.setEnabled(true);
  }

  public static void markViewStop(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5959, new Class[] {Activity.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5959, new Class[] {Activity.class}, void.class);
      return;
    }
    StartupTracker.getViewTracker(activity).onStop();
  }

  public static void setStatEnabled(Context context, boolean enabled) {
    if (PatchProxy.isSupport(new Object[] {context, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5960, new Class[] {Context.class, boolean.class}, void.class)){
      PatchProxy.accessDispatch(new Object[] {context, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 5960, new Class[] {Context.class, boolean.class}, void.class);
      return;
    }
    // Passes the context and the flag to TrackingConfig as given.
    TrackingConfig.setStatEnabled(context, enabled);
  }

  private static ActivityTracker getActivityTracker(Context activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5961, new Class[] {Context.class}, ActivityTracker.class)){
      return (ActivityTracker)PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5961, new Class[] {Context.class}, ActivityTracker.class);
    }
    // Check then put: a missing entry gets a fresh tracker, which is stored so that later calls
    // with the same key find it.
    ActivityTracker haloTracker = activityTrackers.get(activity);

    if (haloTracker == null) {
      haloTracker = new ActivityTracker();
      activityTrackers.put(activity, haloTracker);
    }

    return haloTracker;
  }

  private static FragmentTracker getFragmentTracker(Context activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5962, new Class[] {Context.class}, FragmentTracker.class)){
      return (FragmentTracker)PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5962, new Class[] {Context.class}, FragmentTracker.class);
    }
    FragmentTracker haloTracker = fragmentTrackers.get(activity);

    if (haloTracker == null) {
      haloTracker = new FragmentTracker();
      fragmentTrackers.put(activity, haloTracker);
    }

    return haloTracker;
  }

  /**
   * Package-private, unlike the activity and fragment getters, so other classes in this package
   * can reach the same ViewTracker.
   */
  static ViewTracker getViewTracker(Context activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5963, new Class[] {Context.class}, ViewTracker.class)){
      return (ViewTracker)PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5963, new Class[] {Context.class}, ViewTracker.class);
    }
    ViewTracker haloTracker = viewTrackers.get(activity);

    if (haloTracker == null) {
      haloTracker = new ViewTracker();
      viewTrackers.put(activity, haloTracker);
    }

    return haloTracker;
  }

  /**
   * Package-private so that StartupLifecycleCallbacks can fetch the timer that the marks filled
   * in.
   */
  static StartupTimer getAppTimer(Application application) {
    if (PatchProxy.isSupport(new Object[] {application}, null, patchRedirect, true, 5964, new Class[] {Application.class}, StartupTimer.class)){
      return (StartupTimer)PatchProxy.accessDispatch(new Object[] {application}, null, patchRedirect, true, 5964, new Class[] {Application.class}, StartupTimer.class);
    }
    StartupTimer startupTimer = appTimers.get(application);

    if (startupTimer == null) {
      startupTimer = new StartupTimer();
      appTimers.put(application, startupTimer);
    }

    return startupTimer;
  }

  private static String getActivityName(Activity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, patchRedirect, true, 5965, new Class[] {Activity.class}, String.class)){
      return (String)PatchProxy.accessDispatch(new Object[] {activity}, null, patchRedirect, true, 5965, new Class[] {Activity.class}, String.class);
    }
    // getSimpleName drops the package, so a.b.MainActivity gives MainActivity. Activities with the
    // same simple name in different packages get the same label.
    return activity.getClass().getSimpleName();
  }

  /**
   * Supplies the two counts that StartupLifecycleCallbacks hands to LaunchMonitor.setLaunchCounts
   * just before it reports.
   */
  public interface StartupCounterProvider {
    int getStartupCount();

    int getLaunchCount();
  }
}
