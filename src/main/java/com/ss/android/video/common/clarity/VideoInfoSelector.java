/*
 * Chooses which VideoInfo entry of a VideoRef to play. selectVideoInfo weighs network state, the
 * clarity stored in AppData, the previous choice and an A/B setting. It then calls the lookup
 * helpers: findByDefinition for exact matches with fallbacks, selectByDefinition for auto-mode
 * picks, and getFirstVideoInfo and getLastVideoInfo for the first and last non-null entries.
 * Auto-mode picks come back as copies flagged isAutoDefinition, and isDefinitionChanged compares
 * choices through both their labels and their raw definitions.
 */
package com.ss.android.video.common.clarity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

/**
 * 从VideoRef里挑选VideoInfo
 */
public class VideoInfoSelector {

    /**
     * Patch hook: each method first asks PatchProxy whether this redirect replaces it, and if so
     * returns the dispatched result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read only by selectVideoInfo's poor-network check, where it forces the first entry, flagged
     * as auto, ahead of any stored preference or lastModel.
     */
    public static boolean autoSwitchEnabled = false; // 是否开启清晰度自动切换

    /**
     * 根据VideoRef，在里面选择对应清晰度的VideoInfo
     *
     * @param videoRef 视频信息
     * @param lastModel 历史选择的model
     * @param networkChange 网络模式是否变化
     * @return 挑选出来的VideoInfo
     */
    public static VideoInfo selectVideoInfo(
            final VideoRef videoRef,
            final VideoInfo lastModel,
            final boolean networkChange) {
        if (PatchProxy.isSupport(new Object[]{videoRef, lastModel, new Byte(networkChange ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27885, new Class[]{VideoRef.class, VideoInfo.class, Boolean.TYPE}, VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef, lastModel, new Byte(networkChange ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27885, new Class[]{VideoRef.class, VideoInfo.class, Boolean.TYPE}, VideoInfo.class);
        }
        if (videoRef == null) {
            return null;
        }

        AppData data = AppData.getInstance4();
        // 开启了清晰度自动切换时，取最低清晰度
        if (NetworkUtils2.isPoorNetwork(data.getApplication()) && autoSwitchEnabled && data.isNetworkAllowed()) {
            // Checked before the stored preference and lastModel, so it overrides both; the copy
            // carries isAutoDefinition, so the result is labelled as auto.
            return copyAsAuto(getFirstVideoInfo(videoRef));
        }

        VideoInfo model = null;

        // Stays null when network access is not allowed, which sends any call with a lastModel
        // into the inherit branch below; the no-network first-entry pick is reached only when
        // lastModel is null.
        String definition = null;
        if (data.isNetworkAllowed()) {
            definition = data.getVideoClarity();
        }

        // 首次选择，继承原来的definition
        if (TextUtils.isEmpty(definition) && lastModel != null) {
            // An auto lastModel stays auto: its definition is looked up in this VideoRef and the
            // match re-flagged. A lastModel whose mDefinition is null falls to the first entry
            // inside findByDefinition.
            if (lastModel.isAutoDefinition) {
                model = copyAsAuto(findByDefinition(videoRef, lastModel.mDefinition));
            } else {
                model = findByDefinition(videoRef, lastModel.mDefinition);
            }
        } else {
            final VideoInfo[] videoInfos = VideoUtils.getVideoInfos(videoRef);

            // 无网络时取最低清晰度
            if (!data.isNetworkAllowed()) {
                model = getFirstVideoInfo(videoRef);
            } else if ("auto".equals(definition)) {
                // 自动选择时
                if (TextUtils.isEmpty(videoRef.mAutoDefinition)) {
                    // No server-side auto definition: plain first entry, not flagged as auto.
                    model = getFirstVideoInfo(videoRef);
                } else {
                    // The A/B setting picks between the last entry's definition and the server's
                    // mAutoDefinition; selectByDefinition flags either result as auto.
                    model = AppData.getInstance4().getAbSettings().useHighestClarityWhenWifiEnv() ?
                            selectByDefinition(videoRef, getLastVideoInfo(videoRef).mDefinition) :
                            selectByDefinition(videoRef, videoRef.mAutoDefinition);

                    // A poor network then replaces that pick with the first entry's definition,
                    // regardless of autoSwitchEnabled, still flagged as auto.
                    if (NetworkUtils2.isPoorNetwork(data.getApplication())) {
                        model = selectByDefinition(videoRef, getFirstVideoInfo(videoRef).mDefinition);
                    }
                }

            } else {
                // 用户设置的清晰度存在时，直接取得（取最后一个匹配项）
                for (VideoInfo info : videoInfos) {
                    if (info != null && info.mDefinition.equals(definition)) {
                        model = info;
                    }
                }

                // 清晰度不存在时
                if (model == null) {
                    // 超清不存在时，取最高清晰度
                    if ("720p".equals(definition)) {
                        // Example: preference "720p" with entries [360p, 480p] returns 480p, the
                        // last entry; preference "480p" with [360p, 720p] returns 360p, the first.
                        model = getLastVideoInfo(videoRef);
                    } else { // 否则，取最低清晰度
                        model = getFirstVideoInfo(videoRef);
                    }
                }
            }
        }

        // Null when no branch found an entry, for example when mVideoList is empty.
        return model;
    }

    /**
     * 代码中指定使用何种definition，挑选videoInfo
     *
     * @param videoRef 视频信息
     * @param definition 清晰度
     * @return 挑选出来的VideoInfo
     */
    public static VideoInfo selectByDefinition(VideoRef videoRef, String definition) {
        if (PatchProxy.isSupport(new Object[]{videoRef, definition}, null, patchRedirect, true, 27886, new Class[]{VideoRef.class, String.class}, VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef, definition}, null, patchRedirect, true, 27886, new Class[]{VideoRef.class, String.class}, VideoInfo.class);
        }
        // Unlike findByDefinition, an empty definition returns null instead of the first entry.
        if (videoRef == null|| TextUtils.isEmpty(definition)) {
            return null;
        }

        VideoInfo model = null;

        // Matches against the definition converted by MediaHelper.standerStringToDefinition over
        // the reversed list without a break, so among duplicates the entry earliest in the
        // original order is kept; every match is a flagged copy.
        final VideoInfo[] videoInfos = VideoUtils.getVideoInfosReversed(videoRef);
        for (VideoInfo info : videoInfos) {
            if (info != null && info.mDefinition.equals(MediaHelper.standerStringToDefinition(definition))) {
                model = copyAsAuto(info);
            }
        }

        if (model == null) {
            // No converted match: retry with the raw definition, which applies findByDefinition's
            // 720p and first-entry fallbacks, and flag that result too.
            model = copyAsAuto(findByDefinition(videoRef, definition));
        }

        return model;
    }

    /**
     * Sets the flag on the object returned by copyInfo, not on the argument; null in, null out.
     */
    public static VideoInfo copyAsAuto(VideoInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, patchRedirect, true, 27887, new Class[]{VideoInfo.class}, VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[]{info}, null, patchRedirect, true, 27887, new Class[]{VideoInfo.class}, VideoInfo.class);
        }
        if (info == null) {
            return null;
        }
        final VideoInfo copyInfo = info.copyInfo();
        copyInfo.isAutoDefinition = true;
        return copyInfo;
    }

    /**
     * Returns the first exact match in list order, unlike selectVideoInfo's loop, which keeps the
     * last. A missing "720p" yields the last non-null entry; any other missing or null definition
     * yields the first non-null entry.
     */
    private static VideoInfo findByDefinition(final VideoRef videoRef, final String definition) {
        if (PatchProxy.isSupport(new Object[]{videoRef, definition}, null, patchRedirect, true, 27888, new Class[]{VideoRef.class, String.class}, VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef, definition}, null, patchRedirect, true, 27888, new Class[]{VideoRef.class, String.class}, VideoInfo.class);
        }
        if (videoRef == null) {
            return null;
        }

        if (definition != null) {
            final VideoInfo[] videoInfos = VideoUtils.getVideoInfos(videoRef);
            for (VideoInfo info : videoInfos) {
                if (info != null && info.mDefinition.equals(definition)) {
                    return info;
                }
            }

            // 清晰度不存在时，超清取最高清晰度，否则取最低清晰度
            if ("720p".equals(definition)) {
                return getLastVideoInfo(videoRef);
            } else {
                return getFirstVideoInfo(videoRef);
            }

        } else {
            // 未指定definition，返回最低清晰度
            return getFirstVideoInfo(videoRef);
        }
    }

    /**
     * Skips null slots; the selection code treats this entry as the lowest clarity and returns
     * null when none exists.
     */
    public static VideoInfo getFirstVideoInfo(final VideoRef videoRef) {
        if (PatchProxy.isSupport(new Object[]{videoRef}, null, patchRedirect, true, 27889, new Class[]{VideoRef.class}, VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef}, null, patchRedirect, true, 27889, new Class[]{VideoRef.class}, VideoInfo.class);
        }
        if (videoRef == null) {
            return null;
        }

        final VideoInfo[] videoInfos = VideoUtils.getVideoInfos(videoRef);
        if (videoInfos != null) {
            for (int i = 0; i < videoInfos.length; i++) {
                if (videoInfos[i] != null) {
                    return videoInfos[i];
                }
            }
        }

        return null;
    }

    public static VideoInfo getLastVideoInfo(final VideoRef videoRef) {
        if (PatchProxy.isSupport(new Object[]{videoRef}, null, patchRedirect, true, 27890, new Class[]{VideoRef.class}, VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef}, null, patchRedirect, true, 27890, new Class[]{VideoRef.class}, VideoInfo.class);
        }
        if (videoRef == null) {
            return null;
        }

        // Scanning the reversed array makes the first non-null hit the last non-null entry of
        // mVideoList.
        final VideoInfo[] videoInfos = VideoUtils.getVideoInfosReversed(videoRef);
        if (videoInfos != null) {
            for (int i = 0; i < videoInfos.length; i++) {
                if (videoInfos[i] != null) {
                    return videoInfos[i];
                }
            }
        }

        return null;
    }

    public static boolean isDefinitionChanged(VideoInfo first, VideoInfo second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, null, patchRedirect, true, 27891, new Class[]{VideoInfo.class, VideoInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{first, second}, null, patchRedirect, true, 27891, new Class[]{VideoInfo.class, VideoInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // Either argument null yields false. Example: two "480p" entries, one auto, give labels
        // "自动" and "高清", so true; two auto entries "360p" and "480p" share the label "自动" but
        // differ in definition, so also true.
        if (first != null && second != null) {
            return !TextUtils.equals(VideoUtils.getDefinitionLabel(first.mDefinition, first.isAutoDefinition),
                    VideoUtils.getDefinitionLabel(second.mDefinition, second.isAutoDefinition)) ||
                    !TextUtils.equals(first.mDefinition, second.mDefinition);
        }

        return false;
    }
}
