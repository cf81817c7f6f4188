/*
 * Picks which video stream to play using the clarity codes declared below. getSupportVideoInfos
 * turns a VideoRef's list into a SparseArray keyed by those codes, and getVideoInfoWithClarity
 * chooses from such an array, keeping the pick in sCurrentVideoInfo for getCurrentVideoInfo. The
 * mode and the preferred clarity are static state. Auto mode, the starting state, takes the stream
 * at code 2, while setDefaultVideoClarity leaves auto mode and sets a preference.
 * convertDefinition maps definition keys to a label and a code.
 */
package com.ss.android.article.base.feature.video;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.perf.DeviceHelper;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

public class VideoClarityHelper {


  /**
   * 0 高清 1 流畅 2 极速
   */
  public static final int VIDEO_CLARITY_UNKNOW = -1;
  public static final int VIDEO_CLARITY_HD = 0;
  public static final int VIDEO_CLARITY_FLUENCY = 1;
  public static final int VIDEO_CLARITY_FAST = 2;
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Preferred clarity, which stays unknown until setDefaultVideoClarity receives a known value.
   */
  @VideoClarity
  private static int sVideoClarity = VIDEO_CLARITY_UNKNOW;
  /**
   * Starts true, and only setDefaultVideoClarity changes it; no method here sets it back to true.
   */
  private static boolean isAutoMode = true;
  @VideoClarity
  private static int sDefaultOfflineClarity = VIDEO_CLARITY_UNKNOW;
  /**
   * Last stream returned by getVideoInfoWithClarity, which may be null.
   */
  private static VideoInfo sCurrentVideoInfo;

  public static boolean isAutoMode() {
    return isAutoMode;
  }


  /**
   * An unknown code is ignored and leaves the mode unchanged. Any other value turns auto mode off
   * and becomes the preference, with no range check.
   */
  public static void setDefaultVideoClarity(@VideoClarity int clarity) {
    if (clarity == VIDEO_CLARITY_UNKNOW) {
      return;
    }

    isAutoMode = false;
    sVideoClarity = clarity;
  }


  /**
   * When the device passes canPlayHDVideo and a preference is set, that preference is returned as
   * stored.
   */
  @VideoClarity
  public static int getDefaultVideoClarity() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
        14900, new Class[0], int.class)) {
      return (Integer) PatchProxy
          .accessDispatch(new Object[0], null, changeQuickRedirect, true,
              14900, new Class[0], int.class);
    }
    // 不支持高清播放，都使用极速播放
    if (!canPlayHDVideo()) {
      return VIDEO_CLARITY_FAST;
    }
    if (sVideoClarity == VIDEO_CLARITY_UNKNOW) {
      return VIDEO_CLARITY_FAST;
    }
    return sVideoClarity;
  }

  /**
   * Outside auto mode, scans upward from the preferred code to 2 and returns the first stream
   * present. Example: a preference of 0 with streams only at 1 and 2 returns the one at 1. The
   * lookup after the loop gives the stream at 2 or null.
   */
  public static VideoInfo getVideoInfoWithClarity(SparseArray<VideoInfo> infos) {
    if (PatchProxy.isSupport(new Object[]{infos}, null, changeQuickRedirect, true,
        14901, new Class[]{SparseArray.class}, VideoInfo.class)) {
      return (VideoInfo) PatchProxy
          .accessDispatch(new Object[]{infos}, null, changeQuickRedirect, true,
              14901, new Class[]{SparseArray.class}, VideoInfo.class);
    }
    if (!isAutoMode) {

      for (int currentClarity = sVideoClarity; currentClarity <= VIDEO_CLARITY_FAST;
          currentClarity++) {
        VideoInfo videoInfo = infos.get(currentClarity);
        if (videoInfo != null) {
          sCurrentVideoInfo = videoInfo;
          return sCurrentVideoInfo;
        }
      }

      // 如果没有找到，则返回极速版本
      sCurrentVideoInfo = infos.get(VIDEO_CLARITY_FAST);
      return sCurrentVideoInfo;

    } else {
      sCurrentVideoInfo = getAutoModeVideoInfo(infos);
      return sCurrentVideoInfo;
    }
  }

  /**
   * auto模式下默认返回极速
   */
  private static VideoInfo getAutoModeVideoInfo(SparseArray<VideoInfo> infos) {
    if (PatchProxy.isSupport(new Object[]{infos}, null, changeQuickRedirect, true,
        14902, new Class[]{SparseArray.class}, VideoInfo.class)) {
      return (VideoInfo) PatchProxy
          .accessDispatch(new Object[]{infos}, null, changeQuickRedirect, true,
              14902, new Class[]{SparseArray.class}, VideoInfo.class);
    }
    // Returns the stream at code 2, or null when the array or that entry is missing.
    if (null == infos) {
      return null;
    }
    if (infos.get(2) == null) {
      return null;
    }
    return infos.get(2);
  }

  /**
   * HD needs at least 4 CPU cores and a maximum CPU frequency of at least 1,000,000 as
   * DeviceHelper reports it; failing either check returns false.
   */
  public static boolean canPlayHDVideo() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
        14903, new Class[0], boolean.class)) {
      return (Boolean) PatchProxy
          .accessDispatch(new Object[0], null, changeQuickRedirect, true,
              14903, new Class[0], boolean.class);
    }
    if (DeviceHelper.getCpuCoreCount() < 4) {
      return false;
    }
    if (DeviceHelper.getCpuMaxFreq() < 1000 * 1000) {
      return false;
    }
    return true;
  }

  public static VideoInfo getCurrentVideoInfo() {
    return sCurrentVideoInfo;
  }

  /**
   * List positions map to codes in reverse: index 0 becomes 2, index 1 becomes 1 and index 2
   * becomes 0. Example: a two-entry list yields keys 2 and 1 and nothing at 0. Null entries and
   * entries past index 2 are left out, and a null or empty list gives an empty array, never null.
   */
  public static SparseArray<VideoInfo> getSupportVideoInfos(VideoRef videoRef) {
    if (PatchProxy.isSupport(new Object[]{videoRef}, null, changeQuickRedirect, true,
        14904, new Class[]{VideoRef.class}, SparseArray.class)) {
      return (SparseArray) PatchProxy
          .accessDispatch(new Object[]{videoRef}, null, changeQuickRedirect, true,
              14904, new Class[]{VideoRef.class}, SparseArray.class);
    }
    SparseArray<VideoInfo> listInfos = new SparseArray();
    if (videoRef == null || videoRef.mVideoList == null
        || videoRef.mVideoList.size() == 0) {
      return listInfos;
    }
    if (videoRef.mVideoList.size() > 0 && videoRef.mVideoList.get(0) != null) {
      listInfos.put(VIDEO_CLARITY_FAST, videoRef.mVideoList.get(0));
    }
    if (videoRef.mVideoList.size() > 1 && videoRef.mVideoList.get(1) != null) {
      listInfos.put(VIDEO_CLARITY_FLUENCY, videoRef.mVideoList.get(1));
    }
    if (videoRef.mVideoList.size() > 2 && videoRef.mVideoList.get(2) != null) {
      listInfos.put(VIDEO_CLARITY_HD, videoRef.mVideoList.get(2));
    }

    return listInfos;
  }

  /**
   * Returns null when the VideoRef has no stream for that code.
   */
  public static VideoInfo getVideoInfo(VideoRef videoRef,
      @VideoClarity int clarity) {
    if (PatchProxy.isSupport(new Object[]{videoRef, new Integer(clarity)}, null,
        changeQuickRedirect, true, 14905, new Class[]{VideoRef.class, int.class},
        VideoInfo.class)) {
      return (VideoInfo) PatchProxy
          .accessDispatch(new Object[]{videoRef, new Integer(clarity)}, null,
              changeQuickRedirect, true, 14905,
              new Class[]{VideoRef.class, int.class}, VideoInfo.class);
    }
    SparseArray<VideoInfo> listInfos = getSupportVideoInfos(videoRef);
    return listInfos.get(clarity);
  }

  /**
   * Compares against the VideoConstants keys 360p, 480p and 720p. equals is called on the
   * constant, so a null key reaches the last branch, which gives an empty label and the unknown
   * code.
   */
  @NonNull
  public static Pair<String, Integer> convertDefinition(String key) {
    if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true,
        14906, new Class[]{String.class}, Pair.class)) {
      return (Pair) PatchProxy
          .accessDispatch(new Object[]{key}, null, changeQuickRedirect, true,
              14906, new Class[]{String.class}, Pair.class);
    }
    if (VideoConstants.DEFINITION_360P.equals(key)) {
      return Pair
          .create("极速", VIDEO_CLARITY_FAST);
    } else if (VideoConstants.DEFINITION_480P.equals(key)) {
      return Pair
          .create("流畅", VIDEO_CLARITY_FLUENCY);
    } else if (VideoConstants.DEFINITION_720P.equals(key)) {
      return Pair.create("高清", VIDEO_CLARITY_HD);
    } else {
      return Pair.create("", VIDEO_CLARITY_UNKNOW);
    }
  }

  /**
   * Unboxes the code from convertDefinition, so an unrecognised definition gives -1.
   */
  @VideoClarity
  public static int getClarity(String definition) {
    if (PatchProxy.isSupport(new Object[]{definition}, null, changeQuickRedirect,
        true, 14907, new Class[]{String.class}, Integer.TYPE)) {
      return (Integer) PatchProxy
          .accessDispatch(new Object[]{definition}, null, changeQuickRedirect,
              true, 14907, new Class[]{String.class}, Integer.TYPE);
    }
    return (int) convertDefinition(definition).second;
  }

  /**
   * Returns an empty string for an unrecognised definition.
   */
  public static String getDefinitionStr(String definition) {
    if (PatchProxy.isSupport(new Object[]{definition}, null, changeQuickRedirect,
        true, 14908, new Class[]{String.class}, String.class)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{definition}, null, changeQuickRedirect,
              true, 14908, new Class[]{String.class}, String.class);
    }
    return convertDefinition(definition).first;
  }

  /**
   * Declares no members, retention or target; it only marks ints that hold a clarity code.
   */
  public @interface VideoClarity {

  }
}
