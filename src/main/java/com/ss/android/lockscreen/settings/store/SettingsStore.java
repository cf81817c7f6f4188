/*
 * Typed getters and setters over one SharedPrefsHelper opened under the given name. Each setting
 * maps to a fixed preference key with its own default for when the key is absent. Each method
 * first asks PatchProxy whether a Robust patch is registered; if one is, the patch's result is
 * used and the body is skipped. The object caches nothing, so every getter reads from the helper
 * again and every setter hands its value straight to the helper.
 */
package com.ss.android.lockscreen.settings.store;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.OpenApiToken;
import com.ss.android.lockscreen.storage.prefs.SharedPrefsHelper;

public class SettingsStore {
  public static ChangeQuickRedirect changeQuickRedirect;
  SharedPrefsHelper preferences;

  public SettingsStore(Context context, String spName) {
    preferences = new SharedPrefsHelper(context, spName);
  }

  public void setAppEnabled(boolean enabled) {
    // The flag is passed to the patch boxed as a Byte: 1 for true, 0 for false.
    if (PatchProxy.isSupport(new Object[] {new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21896, new Class[] {boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21896, new Class[] {boolean.class}, void.class);
      return;
    }
    // isAppEnabled reads the same key, lock_screen_app_setting, so renaming it on one side only
    // would split the setting.
    this.preferences.putBoolean("lock_screen_app_setting", enabled);
  }

  public boolean isAppEnabled() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21897, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21897, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // This is off unless it has been enabled: an absent key reads as false.
    return this.preferences.getBoolean("lock_screen_app_setting", false);
  }

  public void setLocalEnabled(boolean enabled) {
    // These calls pass Boolean.TYPE and Void.TYPE where setAppEnabled uses boolean.class and
    // void.class; both name the same primitive classes.
    if (PatchProxy.isSupport(new Object[] {new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21898, new Class[] {Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21898, new Class[] {Boolean.TYPE}, Void.TYPE);
      return;
    }
    this.preferences.putBoolean("lock_screen_local_setting", enabled);
  }

  public boolean isLocalEnabled() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21899, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21899, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // Unlike the app flag, the local flag defaults to true, so an absent key reads as enabled.
    return this.preferences.getBoolean("lock_screen_local_setting", true);
  }

  public void setLastReadGroupId(long groupId) {
    if (PatchProxy.isSupport(new Object[] {groupId}, this, changeQuickRedirect, false, 21900, new Class[] {Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {groupId}, this, changeQuickRedirect, false, 21900, new Class[] {Long.TYPE}, Void.TYPE);
      return;
    }
    // Each call overwrites the earlier id; only the latest one is kept.
    this.preferences.putLong("lock_last_read_group_id", groupId);
  }

  public long getLastReadGroupId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21901, new Class[0], Long.TYPE)) {
      return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21901, new Class[0], Long.TYPE)).longValue();
    }
    // 0 is returned when no id has been saved.
    return this.preferences.getLong("lock_last_read_group_id", 0L);
  }

  public void saveOpenApiToken(OpenApiToken token) {
    if (PatchProxy.isSupport(new Object[] {token}, this, changeQuickRedirect, false, 21902, new Class[] {OpenApiToken.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {token}, this, changeQuickRedirect, false, 21902, new Class[] {OpenApiToken.class}, void.class);
      return;
    }
    // A null token is ignored and leaves both stored values unchanged. Otherwise the access token
    // and its expiry are written under two separate keys.
    if (token != null) {
      this.preferences.putString("lock_open_api_token", token.accessToken);
      this.preferences.putLong("lock_open_api_token_expires", token.expireTime);
    }
  }

  public OpenApiToken getOpenApiToken() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21903, new Class[0], OpenApiToken.class)) {
      return (OpenApiToken) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21903, new Class[0], OpenApiToken.class);
    }
    // This never returns null: a new OpenApiToken is built on every call, from the key defaults if
    // nothing was saved, so callers must check its contents rather than test for null.
    String token = this.preferences.getString("lock_open_api_token", "");
    long expire = this.preferences.getLong("lock_open_api_token_expires", 0L);
    return new OpenApiToken(token, expire);
  }

  public int getCloseSettingTipMaxTimes() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21905, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21905, new Class[0], Integer.TYPE)).intValue();
    }
    // The maximum is read from its own key, separate from the shown-times counter below, and both
    // default to 0.
    return this.preferences.getInt("lock_close_setting_tip_show_max_times", 0);
  }

  public void setLittleVideoSupported(boolean isSupported) {
    if (PatchProxy.isSupport(new Object[] {new Byte(isSupported ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21906, new Class[] {Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(isSupported ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21906, new Class[] {Boolean.TYPE}, Void.TYPE);
      return;
    }
    this.preferences.putBoolean("lock_is_support_little_video", isSupported);
  }

  public boolean isLittleVideoSupported() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21907, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21907, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return this.preferences.getBoolean("lock_is_support_little_video", false);
  }

  public void setCloseSettingTipShowTimes(int times) {
    if (PatchProxy.isSupport(new Object[] {times}, this, changeQuickRedirect, false, 21908, new Class[] {Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {times}, this, changeQuickRedirect, false, 21908, new Class[] {Integer.TYPE}, Void.TYPE);
      return;
    }
    // The count is stored as given; any increment, or comparison with getCloseSettingTipMaxTimes,
    // is left to the caller.
    this.preferences.putInt("lock_close_setting_tip_show_times", times);
  }

  public int getCloseSettingTipShowTimes() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21909, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21909, new Class[0], Integer.TYPE)).intValue();
    }
    return this.preferences.getInt("lock_close_setting_tip_show_times", 0);
  }

  public void setFeedLastRefreshTime(long time) {
    if (PatchProxy.isSupport(new Object[] {time}, this, changeQuickRedirect, false, 21910, new Class[] {Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {time}, this, changeQuickRedirect, false, 21910, new Class[] {Long.TYPE}, Void.TYPE);
      return;
    }
    // The time is stored unchanged, with no unit conversion, and getFeedLastRefreshTime returns 0
    // until a value is saved.
    this.preferences.putLong("lock_feed_last_refresh_time", time);
  }

  public long getFeedLastRefreshTime() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21911, new Class[0], Long.TYPE)) {
      return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21911, new Class[0], Long.TYPE)).longValue();
    }
    return this.preferences.getLong("lock_feed_last_refresh_time", 0L);
  }

  public long getLastStreamMaxBeHotTime() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21912, new Class[0], Long.TYPE)) {
      return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21912, new Class[0], Long.TYPE)).longValue();
    }
    // With nothing stored, the default is the current time in seconds minus 10; for example, a
    // clock at 1,000,000,000 s gives 999,999,990. The default is recomputed on each call, so it
    // moves with the clock until a value is saved.
    return this.preferences
        .getLong("lock_last_stream_max_be_hot_time", System.currentTimeMillis() / 1000 - 10);
  }

  public void setLastStreamMaxBeHotTime(long hotTime) {
    if (PatchProxy.isSupport(new Object[] {hotTime}, this, changeQuickRedirect, false, 21913, new Class[] {Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {hotTime}, this, changeQuickRedirect, false, 21913, new Class[] {Long.TYPE}, Void.TYPE);
      return;
    }
    // The value is stored as passed, with no conversion; the default above is expressed in
    // seconds.
    this.preferences.putLong("lock_last_stream_max_be_hot_time", hotTime);
  }

  public void setCloseCardType(int type) {
    if (PatchProxy.isSupport(new Object[] {type}, this, changeQuickRedirect, false, 21914, new Class[] {Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {type}, this, changeQuickRedirect, false, 21914, new Class[] {Integer.TYPE}, Void.TYPE);
      return;
    }
    this.preferences.putInt("lock_close_card_type", type);
  }

  public int getCloseCardType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21915, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21915, new Class[0], Integer.TYPE)).intValue();
    }
    // This defaults to 1 when absent, unlike the other int settings here, which default to 0.
    return this.preferences.getInt("lock_close_card_type", 1);
  }
}
