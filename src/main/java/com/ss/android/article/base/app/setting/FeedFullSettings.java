/*
 * Serves feed display settings from one shared instance: a feed full type, its name, and two
 * background flags. These are read once from the app settings and cached until invalidate() clears
 * the loaded flag. The feed full type comes from the weather API switch service only when the
 * channel matches and that service's "sp_api_enable_switch" is on; otherwise it comes from the app
 * settings. Every getter that uses the cache calls loadSettings() first, so callers need no setup
 * order. The weather switch getters skip that cache and read the server's settings JSON on every
 * call.
 */
package com.ss.android.article.base.app.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.common.module.IWeatherApiSwitchDepend;
import com.ss.android.article.common.module.service.ServiceLocator;

public class FeedFullSettings {
  /**
   * Set by the Robust hot patch library; while a patch for a method is loaded, PatchProxy runs the
   * patch in place of that method's body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @AppSettings.FeedFullType
  private int feedFullType;
  /**
   * False until loadSettings() finishes; reset by invalidate(), so the next cached getter rereads
   * all three values.
   */
  private boolean loaded = false;
  private boolean playBgAnimation;
  private boolean showNewBg;

  private FeedFullSettings() {}

  public static FeedFullSettings getInstance()
  {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8241, new Class[0], FeedFullSettings.class)) {
      return (FeedFullSettings)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8241, new Class[0], FeedFullSettings.class);
    }
    return SingletonHolder.instance;
  }

  // Reads the settings once; invalidate() forces a reload on the next access.
  private void loadSettings() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8242, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8242, new Class[0], Void.TYPE);
      return;
    }
    if (this.loaded) {
      return;
    }

    // Both tests must pass for the service value to be used: a channel that doesn't match, or the
    // switch read as false (its default when unset), falls back to the app settings.
    if ((!ChannelUtils.isMatched(AppData.getInstance().getChannel())) || (!ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getApiSwitch("sp_api_enable_switch", false))) {
      this.feedFullType = AppData.getInstance().getAppSettings().getFeedFullType();
    }
    else
    {
      this.feedFullType = ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).getInt("sp_feed_full_type", 0);
    }

    this.showNewBg = AppData.getInstance().getAppSettings().isShowNewBg();
    this.playBgAnimation = AppData.getInstance().getAppSettings().isPlayBgAnimation();

    this.loaded = true;
  }

  @AppSettings.FeedFullType
  public int getFeedFullType()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8243, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8243, new Class[0], Integer.TYPE)).intValue();
    }
    loadSettings();
    return this.feedFullType;
  }

  public String getFeedFullTypeName() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8244, new Class[0], String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8244, new Class[0], String.class);
    }
    loadSettings();

    // Any type other than 0, 1 or 2 also yields "default"; for example, a type of 5 from the
    // settings gives "default".
    String typeName = "default";
    if (this.feedFullType == 0) {
      typeName = "default";
    }
    else if (this.feedFullType == 1) {
      typeName = "moji";
    }
    else if (this.feedFullType == 2) {
      typeName = "aggressive";
    }
    return typeName;
  }

  /**
   * Doesn't reload anything itself; the values are reread lazily by the next getFeedFullType,
   * getFeedFullTypeName, isShowNewBg or isBgAnimationActive call.
   */
  public void invalidate() {
    this.loaded = false;
  }

  public boolean isBgAnimationActive() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8246, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8246, new Class[0], Boolean.TYPE)).booleanValue();
    }
    loadSettings();

    // True only when both flags are on: showNewBg false turns the animation off even if
    // playBgAnimation is true.
    return (this.playBgAnimation) && (this.showNewBg);
  }

  public boolean isShowNewBg() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8245, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8245, new Class[0], Boolean.TYPE)).booleanValue();
    }
    loadSettings();
    return this.showNewBg;
  }

  /** The weather tab's switches from the server's settings: off (0) until the settings give them. */
  private static org.json.JSONObject weatherSettings() {
    org.json.JSONObject settings = AppData.getInstance().getSettingsJson();
    return settings != null ? settings : new org.json.JSONObject();
  }

  public int getTopAreaStyle() {
    // Returned as stored, unlike the switches below, which are reduced to a boolean.
    return weatherSettings().optInt("weather_top_area_style", 0);
  }

  public boolean isDailyForecastEnabled() {
    // Any positive value counts as enabled, here and in the three switches below: 1 or 2 give
    // true, while 0 or a negative number give false.
    return weatherSettings().optInt("weather_daily_forecast_enable", 0) > 0;
  }

  public boolean isIdleTaskEnabled() {
    return weatherSettings().optInt("weather_idle_task_enable", 0) > 0;
  }

  public boolean isRoundAlertStyle() {
    return weatherSettings().optInt("weather_round_alert_style", 0) > 0;
  }

  public boolean isWeatherTitleColorEnable() {
    return weatherSettings().optInt("weather_title_color_enable", 0) > 0;
  }

  /**
   * Holder class: the instance is built when getInstance first touches this class, which the JVM
   * initializes once, so no locking is needed.
   */
  private static class SingletonHolder
  {
    private static FeedFullSettings instance = new FeedFullSettings();
  }
}
