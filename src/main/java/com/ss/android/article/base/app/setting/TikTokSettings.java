/*
 * Answers feature questions about short videos from three sources: an in-memory map of named
 * switches, the AB settings in AppData, and whether the video module service is present. The
 * switch map lives only in this object, so values set through setSwitch last until the process
 * ends, and unknown keys read as on. isHuoshanEnabled combines the AB value with
 * isVideoDependLoaded, which also writes its result into ShortVideoSettings. The single instance
 * is built lazily by double-checked locking.
 */
package com.ss.android.article.base.app.setting;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class TikTokSettings {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static volatile TikTokSettings instance;
  /**
   * Not persisted; a HashMap that setSwitch fills and isSwitchOn reads.
   */
  private Map<String, Boolean> switchCache = new HashMap();

  private int tikTokSdkSwitch = -1;

  public static TikTokSettings getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8166, new Class[0], TikTokSettings.class)) {
      return (TikTokSettings)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8166, new Class[0], TikTokSettings.class);
    }
    if (instance == null)
      synchronized (TikTokSettings.class) {
        if (instance == null)
          instance = new TikTokSettings();
      }
    return instance;
  }

  private TikTokSettings() {
    // Read once when the instance is built; later AB setting changes don't reach this field.
    tikTokSdkSwitch = AppData.getInstance().getAbSettings().getTikTokVideoSDKSwitch();
  }

  // Switches that were never set count as on.
  public boolean isSwitchOn(String key) {
    if (PatchProxy.isSupport(new Object[] { key }, this, changeQuickRedirect, false, 8167, new Class[] { String.class }, boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { key }, this, changeQuickRedirect, false, 8167, new Class[] { String.class }, boolean.class)).booleanValue();
    }
    if (switchCache.containsKey(key))
      return switchCache.get(key).booleanValue();
    // An absent key gives true, so isSwitchOn("x") is true until setSwitch("x", false) runs.
    return true;
  }

  public void setSwitch(String key, boolean on) {
    if (PatchProxy.isSupport(new Object[] { key, Byte.valueOf((byte)(on ? 1 : 0)) }, this, changeQuickRedirect, false, 8168, new Class[] { String.class, Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { key, Byte.valueOf((byte)(on ? 1 : 0)) }, this, changeQuickRedirect, false, 8168, new Class[] { String.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    // Empty keys are dropped, so they keep reading as on.
    if (!StringUtils.isEmpty(key)) {
      switchCache.put(key, Boolean.valueOf(on));
    }
  }

  public boolean isHuoshanEnabled() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8169, new Class[0], boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8169, new Class[0], boolean.class)).booleanValue();
    }
    // Short-circuits: with mHuoshanEnable at 0 or below, isVideoDependLoaded() isn't called, so
    // the stored huoshan_enable flag is not refreshed.
    if (AppData.getInstance().getAbSettings().mHuoshanEnable <= 0 || !isVideoDependLoaded())
      return false;
    return true;
  }

  public boolean isVideoDependLoaded() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8170, new Class[0], boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8170, new Class[0], boolean.class)).booleanValue();
    }
    // The lookup runs first and its result is dropped; hasService is then asked whether the
    // service is registered.
    ServiceLocator.getServiceOrProxy(IVideoDepend.class);

    boolean bool = ServiceLocator.hasService(IVideoDepend.class);
    if (!bool) {
      ExceptionReporter.report("lite: tiktok : getModule - IVideoDepend isLoaded false");
    }
    // Written on every call, true or false, so ShortVideoSettings.isHuoshanEnable() reflects the
    // latest check.
    ShortVideoSettings.setHuoshanEnable(bool);
    return bool;
  }

  public boolean isHuoshanShareEnabled()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8171, new Class[0], boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8171, new Class[0], boolean.class)).booleanValue();
    }
    // Only a positive value enables sharing; 0 and negative values both give false.
    if (AppData.getInstance().getAbSettings().mHuoshanShareEnable <= 0)
      return false;
    return true;
  }
}
