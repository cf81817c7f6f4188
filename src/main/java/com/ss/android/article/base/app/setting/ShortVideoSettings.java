/*
 * Keeps short-video and red-packet state across launches in three stores. The instance methods use
 * the lock-screen preferences file through LockScreenPreferences, the static methods use
 * AppPreferences, and isDetailUseInsideJs reads KeyValueStore. Each setter writes one key and each
 * getter reads one key with a fixed default, so a value is found only in the store it was written
 * to. Getters return their defaults until a matching write has happened, and TikTokSettings writes
 * the "huoshan_enable" flag here each time it checks for the video module. The instance is created
 * lazily by double-checked locking.
 */
package com.ss.android.article.base.app.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.storage.KeyValueStore;
import com.ss.android.newmedia.util.prefs.AppPreferences;

public class ShortVideoSettings
{
  /**
   * Robust hot patch hook; boolean arguments reach PatchProxy boxed as a Byte of 1 or 0 rather
   * than as Boolean.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * volatile for the double-checked locking in getInstance().
   */
  private static volatile ShortVideoSettings instance;
  /**
   * Fetched when this object is built, so creating ShortVideoSettings also creates the
   * LockScreenPreferences singleton and opens its file.
   */
  private LockScreenPreferences prefs = LockScreenPreferences.getInstance();

  public static ShortVideoSettings getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8172, new Class[0], ShortVideoSettings.class)) {
      return (ShortVideoSettings)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8172, new Class[0], ShortVideoSettings.class);
    }
    // Two null checks: the outer one avoids locking once the instance exists, and the inner one
    // stops two racing threads from each creating one.
    if (instance == null)
      synchronized (ShortVideoSettings.class) {
        if (instance == null)
          instance = new ShortVideoSettings();
      }
    return instance;
  }

  public static boolean isDetailUseInsideJs() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8173, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8173, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // Reads a different store from every other method here; false until something puts true under
    // this key.
    return KeyValueStore.getInstance().get("detail_use_inside_js", Boolean.valueOf(false));
  }

  public void reset() {
  }

  /**
   * Writes any key into the same file as the instance getters, so passing "key_mine_items" here
   * replaces what setMineItems stored.
   */
  public void setString(String key, String value) {
    if (PatchProxy.isSupport(new Object[] { key, value }, this, changeQuickRedirect, false, 8174, new Class[] { String.class, String.class }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { key, value }, this, changeQuickRedirect, false, 8174, new Class[] { String.class, String.class }, Void.TYPE);
    else
      this.prefs.putString(key, value);
  }

  public void setMineItems(String items) {
    if (PatchProxy.isSupport(new Object[] { items }, this, changeQuickRedirect, false, 8176, new Class[] { String.class }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { items }, this, changeQuickRedirect, false, 8176, new Class[] { String.class }, Void.TYPE);
    else
      this.prefs.putString("key_mine_items", items);
  }

  public String getMineItems() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], String.class);
    }
    // An empty string when nothing is stored; putting null through setMineItems removes the key in
    // SharedPreferences, which also gives "".
    return this.prefs.getString("key_mine_items", "");
  }

  /**
   * Uses its own key, separate from setRedPacketHasGuided; setting one leaves the other unchanged.
   */
  public void setRedPacketGuideShown(boolean shown) {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf((byte)(shown ? 1 : 0)) }, this, changeQuickRedirect, false, 8178, new Class[] { Boolean.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf((byte)(shown ? 1 : 0)) }, this, changeQuickRedirect, false, 8178, new Class[] { Boolean.TYPE }, Void.TYPE);
    else
      this.prefs.putBoolean("key_redpacket_guide_has_show", shown);
  }

  /**
   * False until setRedPacketGuideShown(true) has been stored in the lock-screen file.
   */
  public boolean isRedPacketGuideShown() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8179, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8179, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return this.prefs.getBoolean("key_redpacket_guide_has_show", false);
  }

  public void setRedPacketAwardSwitch(boolean on) {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf((byte)(on ? 1 : 0)) }, this, changeQuickRedirect, false, 8180, new Class[] { Boolean.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf((byte)(on ? 1 : 0)) }, this, changeQuickRedirect, false, 8180, new Class[] { Boolean.TYPE }, Void.TYPE);
    else
      this.prefs.putBoolean("key_redpacket_award_switch", on);
  }

  public boolean isRedPacketAwardSwitchOn() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8181, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8181, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // Defaults to true, so the award switch counts as on until setRedPacketAwardSwitch(false) has
    // stored false.
    return this.prefs.getBoolean("key_redpacket_award_switch", true);
  }

  /**
   * Stored in AppPreferences, not in the lock-screen file the instance methods use.
   */
  public static void setLaunchDefaultShortVideoPage(boolean launch)
  {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf((byte)(launch ? 1 : 0)) }, null, changeQuickRedirect, true, 8195, new Class[] { Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf((byte)(launch ? 1 : 0)) }, null, changeQuickRedirect, true, 8195, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    AppPreferences.getInstance().putBoolean("launch_default_short_video_page", launch);
  }

  /**
   * markShortVideoFailed and clearShortVideoFailed write true and false to one key in
   * AppPreferences, which isShortVideoFailed reads with default false.
   */
  public static void markShortVideoFailed() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8189, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8189, new Class[0], Void.TYPE);
      return;
    }
    AppPreferences.getInstance().putBoolean("short_video_fail_flag", true);
  }

  public static void clearShortVideoFailed() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8190, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8190, new Class[0], Void.TYPE);
      return;
    }
    AppPreferences.getInstance().putBoolean("short_video_fail_flag", false);
  }

  /**
   * Stores the count as given; to count up, a caller reads getGoShortVideoCount(), adds one and
   * writes the sum, so a read of 3 gives 4 written.
   */
  public static void setGoShortVideoCount(int count) {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(count) }, null, changeQuickRedirect, true, 8191, new Class[] { Integer.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(count) }, null, changeQuickRedirect, true, 8191, new Class[] { Integer.TYPE }, Void.TYPE);
    else
      AppPreferences.getInstance().putInt("go_short_video_count", count);
  }

  /**
   * Takes a long and stores it unchanged; getEndShortVideoTime() returns 0 until this has been
   * called once.
   */
  public static void setEndShortVideoTime(long time) {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(time) }, null, changeQuickRedirect, true, 8192, new Class[] { Long.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(time) }, null, changeQuickRedirect, true, 8192, new Class[] { Long.TYPE }, Void.TYPE);
    else
      AppPreferences.getInstance().putLong("end_short_video_time", time);
  }

  /**
   * Stored as a long in AppPreferences; getLastShortVideoMonitorTime() returns 0 while it is
   * unset.
   */
  public static void setLastShortVideoMonitorTime(long time) {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(time) }, null, changeQuickRedirect, true, 8193, new Class[] { Long.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(time) }, null, changeQuickRedirect, true, 8193, new Class[] { Long.TYPE }, Void.TYPE);
    else
      AppPreferences.getInstance().putLong("last_short_video_monitor_time", time);
  }

  /**
   * Stores the model string unchanged under "short_video_ugc_video_model" in AppPreferences.
   */
  public static void setShortVideoUgcVideoModel(String model) {
    if (PatchProxy.isSupport(new Object[] { model }, null, changeQuickRedirect, true, 8196, new Class[] { String.class }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { model }, null, changeQuickRedirect, true, 8196, new Class[] { String.class }, Void.TYPE);
    else
      AppPreferences.getInstance().putString("short_video_ugc_video_model", model);
  }

  /**
   * Also written by TikTokSettings.isVideoDependLoaded() with whether the video module service was
   * found.
   */
  public static void setHuoshanEnable(boolean enable) {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf((byte)(enable ? 1 : 0)) }, null, changeQuickRedirect, true, 8197, new Class[] { Boolean.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf((byte)(enable ? 1 : 0)) }, null, changeQuickRedirect, true, 8197, new Class[] { Boolean.TYPE }, Void.TYPE);
    else
      AppPreferences.getInstance().putBoolean("huoshan_enable", enable);
  }

  public static boolean isShortVideoFailed() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8201, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8201, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return AppPreferences.getInstance().getBoolean("short_video_fail_flag", false);
  }

  public static int getLastSuccessChannel()
  {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8202, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8202, new Class[0], Integer.TYPE)).intValue();
    }
    // Defaults to 1, not 0, when the key has never been written.
    return AppPreferences.getInstance().getInt("last_success_channel", 1);
  }

  /**
   * Returns 0 before any setGoShortVideoCount() call.
   */
  public static int getGoShortVideoCount() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8203, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8203, new Class[0], Integer.TYPE)).intValue();
    }
    return AppPreferences.getInstance().getInt("go_short_video_count", 0);
  }

  public static long getEndShortVideoTime() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8204, new Class[0], Long.TYPE)) {
      return ((Long)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8204, new Class[0], Long.TYPE)).longValue();
    }
    return AppPreferences.getInstance().getLong("end_short_video_time", 0L);
  }

  public static long getLastShortVideoMonitorTime() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8205, new Class[0], Long.TYPE)) {
      return ((Long)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8205, new Class[0], Long.TYPE)).longValue();
    }
    return AppPreferences.getInstance().getLong("last_short_video_monitor_time", 0L);
  }

  public static boolean isHuoshanEnable() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8206, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8206, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // Defaults to true, so it reads as enabled until false is written here or by
    // TikTokSettings.isVideoDependLoaded().
    return AppPreferences.getInstance().getBoolean("huoshan_enable", true);
  }

  public static boolean isEmojiTipsShown() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8209, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8209, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // False until true is stored under "emoji_tips_shown" in AppPreferences.
    return AppPreferences.getInstance().getBoolean("emoji_tips_shown", false);
  }

  /**
   * Kept in the lock-screen file like the other instance setters, not in AppPreferences with the
   * static ones.
   */
  public void setInHotsoonDetail(boolean inDetail) {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf((byte)(inDetail ? 1 : 0)) }, this, changeQuickRedirect, false, 8184, new Class[] { Boolean.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf((byte)(inDetail ? 1 : 0)) }, this, changeQuickRedirect, false, 8184, new Class[] { Boolean.TYPE }, Void.TYPE);
    else
      this.prefs.putBoolean("is_in_hotsoon_detail", inDetail);
  }

  /**
   * False when never set or after setInHotsoonDetail(false).
   */
  public boolean isInHotsoonDetail() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8185, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8185, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return this.prefs.getBoolean("is_in_hotsoon_detail", false);
  }

  public void setRedPacketHasGuided(boolean guided) {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf((byte)(guided ? 1 : 0)) }, this, changeQuickRedirect, false, 8213, new Class[] { Boolean.TYPE }, Void.TYPE))
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf((byte)(guided ? 1 : 0)) }, this, changeQuickRedirect, false, 8213, new Class[] { Boolean.TYPE }, Void.TYPE);
    else
      this.prefs.putBoolean("key_redpacket_has_guided", guided);
  }

  /**
   * False until setRedPacketHasGuided(true); independent of isRedPacketGuideShown().
   */
  public boolean isRedPacketHasGuided() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8214, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8214, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return this.prefs.getBoolean("key_redpacket_has_guided", false);
  }

  /**
   * Stores the number given, overwriting rather than adding; getRedPacketIconShakedTime() returns
   * 0 before the first call.
   */
  public static void setRedPacketIconShakedTime(int times)
  {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(times) }, null, changeQuickRedirect, true, 8216, new Class[] { Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(times) }, null, changeQuickRedirect, true, 8216, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    AppPreferences.getInstance().putInt("red_packet_icon_shaked_time", times);
  }

  public static int getRedPacketIconShakedTime() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8217, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8217, new Class[0], Integer.TYPE)).intValue();
    }
    return AppPreferences.getInstance().getInt("red_packet_icon_shaked_time", 0);
  }
}
