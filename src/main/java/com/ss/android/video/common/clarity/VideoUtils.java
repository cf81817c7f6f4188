/*
 * Static helpers shared by the clarity selection code and the video UI. One group copies a
 * VideoRef's mVideoList into arrays, in order or reversed and never null, and counts its non-null
 * entries; VideoInfoSelector scans those arrays. Another group maps the definition strings "360p",
 * "480p" and "720p" to labels, display names and engine Resolution values. The rest formats
 * progress and time, decodes Base64, resolves screen size and the hosting Activity, detects
 * multi-window mode with the answer cached in AppData, and sets system UI flags for full screen.
 */
package com.ss.android.video.common.clarity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class VideoUtils {

    /**
     * All methods except mapModeToCode first ask PatchProxy whether this redirect replaces them
     * and, if so, return the dispatched result instead of running their own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read once at class load; setFullscreenUi chooses its flags from it.
     */
    private static int sdkVersion = Build.VERSION.SDK_INT;

    public static int calcPercent(long temp, long total) {
        if (PatchProxy.isSupport(new Object[]{temp, total}, null, patchRedirect, true, 27892, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{temp, total}, null, patchRedirect, true, 27892, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)).intValue();
        }
        // Rounds up to a whole percent: temp 1 of total 3 gives ceil(33.33) = 34. A total of zero
        // or less yields 0 instead of dividing.
        return (total > 0 ? (int) Math.ceil((temp * 1.0 / total) * 100) : 0);
    }

    public static String formatTime(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, null, patchRedirect, true, 27893, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{time}, null, patchRedirect, true, 27893, new Class[]{Long.TYPE}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        // Minutes are total minutes, not reduced within an hour: 3,725,000 ms gives 62 minutes and
        // 5 seconds, printed as "62:05".
        long minute = (time) / (60 * 1000);/*分*/
        long second = (time % (60 * 60 * 1000) % (60 * 1000) / 1000);/*秒*/
        long tempTime = second;
        // Each part is zero-padded to at least two digits: 125,000 ms gives minute 2 and second 5,
        // printed as "02:05".
        if (minute >= 10) {
            sb.append(minute);
        } else if (minute > 0) {
            sb.append(0).append(minute);
        } else {
            sb.append(0).append(0);
        }
        sb.append(":");
        if (tempTime >= 10) {
            sb.append(second);
        } else if (tempTime > 0) {
            sb.append(0).append(tempTime);
        } else {
            sb.append(0).append(0);
        }
        return sb.toString();
    }

    public static String getDefinitionLabel(String definition, boolean autoDefinition) {
        if (PatchProxy.isSupport(new Object[]{definition, new Byte(autoDefinition ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27895, new Class[]{String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{definition, new Byte(autoDefinition ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27895, new Class[]{String.class, Boolean.TYPE}, String.class);
        } else if (autoDefinition) {
            return "自动";
        } else if ("360p".equals(definition)) {
            return "标清";
        } else if ("480p".equals(definition)) {
            return "高清";
        } else if ("720p".equals(definition)) {
            return "超清";
        }
        return "";
    }

    public static String getDefinitionDisplayName(String definition, boolean auto) {
        if (PatchProxy.isSupport(new Object[]{definition, new Byte(auto ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27897, new Class[]{String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{definition, new Byte(auto ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27897, new Class[]{String.class, Boolean.TYPE}, String.class);
        } else if ("360p".equals(definition)) {
            return auto ? "自动(标清)" : "标清";
        } else if ("480p".equals(definition)) {
            return auto ? "自动(高清)" : "高清";
        } else if ("720p".equals(definition)) {
            return auto ? "自动(超清)" : "超清";
        }

        return "";
    }

    /**
     * 获取倒置的 VideoInfo 列表，如原本是 合清、标清、高清、超清，返回超清、高清、标清、合清
     */
    public static VideoInfo[] getVideoInfosReversed(final VideoRef videoRef) {
        if (PatchProxy.isSupport(new Object[]{videoRef}, null, patchRedirect, true, 27899, new Class[]{VideoRef.class}, VideoInfo[].class)) {
            return (VideoInfo[]) PatchProxy.accessDispatch(new Object[]{videoRef}, null, patchRedirect, true, 27899, new Class[]{VideoRef.class}, VideoInfo[].class);
        }
        VideoInfo[] result;
        // A null VideoRef or a null list counts as empty.
        final int count = (videoRef != null && videoRef.mVideoList != null) ? videoRef.mVideoList.size() : 0;
        if (count > 0) {
            result = new VideoInfo[count];
            // Fills the result back to front: a list [a, b, c] gives [c, b, a]; null slots are
            // copied as they are.
            for (int i = count - 1, j = 0; i >= 0; i--, j++) {
                result[j] = videoRef.mVideoList.get(i);
            }
        } else {
            // Always return non-null result
            result = new VideoInfo[0];
        }
        return result;
    }

    /**
     * 获取 VideoInfo 列表
     */
    public static VideoInfo[] getVideoInfos(final VideoRef videoRef) {
        if (PatchProxy.isSupport(new Object[]{videoRef}, null, patchRedirect, true, 27900, new Class[]{VideoRef.class}, VideoInfo[].class)) {
            return (VideoInfo[]) PatchProxy.accessDispatch(new Object[]{videoRef}, null, patchRedirect, true, 27900, new Class[]{VideoRef.class}, VideoInfo[].class);
        }
        VideoInfo[] result;
        final int count = (videoRef != null && videoRef.mVideoList != null) ? videoRef.mVideoList.size() : 0;
        if (count > 0) {
            result = new VideoInfo[count];
            // Copies list order one to one into a new array, null entries included, so callers
            // still skip nulls.
            for (int i = 0; i < count; i++) {
                result[i] = videoRef.mVideoList.get(i);
            }
        } else {
            // Always return non-null result
            result = new VideoInfo[0];
        }
        return result;
    }

    public static Resolution toResolution(final String definition) {
        if (PatchProxy.isSupport(new Object[]{definition}, null, patchRedirect, true, 27903, new Class[]{String.class}, Resolution.class)) {
            return (Resolution) PatchProxy.accessDispatch(new Object[]{definition}, null, patchRedirect, true, 27903, new Class[]{String.class}, Resolution.class);
        }
        if ("360p".equals(definition)) {
            return Resolution.Standard;
        } else if ("480p".equals(definition)) {
            return Resolution.High;
        } else if ("720p".equals(definition)) {
            return Resolution.SuperHigh;
        } else {
            // Null and unrecognised definitions fall back to Standard, the same value as "360p".
            return Resolution.Standard;
        }
    }

    public static int countValidVideoInfos(VideoRef videoRef) {
        int result = 0;
        if (PatchProxy.isSupport(new Object[]{videoRef}, null, patchRedirect, true, 27904, new Class[]{VideoRef.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{videoRef}, null, patchRedirect, true, 27904, new Class[]{VideoRef.class}, Integer.TYPE)).intValue();
        }
        if (videoRef != null) {
            if (videoRef.mVideoList != null) {
                // Only non-null entries count, so a list [a, null, b] gives 2; a null VideoRef or
                // list gives 0.
                for (VideoInfo videoInfo : videoRef.mVideoList) {
                    if (videoInfo != null) {
                        result++;
                    }
                }
            }
        }
        return result;
    }

    public static String decodeBase64(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, null, patchRedirect, true, 27905, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, null, patchRedirect, true, 27905, new Class[]{String.class}, String.class);
        }
        if (!StringUtils.isEmpty(source)) {
            // Any decoding or charset failure is swallowed and ends in the empty-string return, as
            // does empty or null input.
            try {
                final byte[] b = Base64.decode(source, Base64.DEFAULT);
                return new String(b, "utf-8");
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * 暂时码率与分辨率对应
     */
    public static int mapModeToCode(int mode) {
        int mapped;
        // No PatchProxy check here; any mode other than 0 or 1 yields 0.
        switch (mode) {
            case 0: // 标清
                mapped = 21;
                break;
            case 1: // 高清
                mapped = 22;
                break;
            default:
                mapped = 0;
                break;
        }

        return mapped;
    }

    public static int getScreenWidth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 27907, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 27907, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        // A null context gives 0 instead of a size.
        if (context == null) {
            return 0;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // In landscape the ViewUtils height is returned, swapping the two axes; a null
        // Configuration is treated as portrait.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ViewUtils.getScreenHeight(context);
        } else {
            return ViewUtils.getScreenWidth(context);
        }
    }

    public static int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 27908, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 27908, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        if (context == null) {
            return 0;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Mirror of getScreenWidth: landscape returns the ViewUtils width.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ViewUtils.getScreenWidth(context);
        } else {
            return ViewUtils.getScreenHeight(context);
        }
    }

    public static Activity getActivityFromContext(Context context) {
        Activity result = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 27909, new Class[]{Context.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 27909, new Class[]{Context.class}, Activity.class);
        }
        if (context != null) {
            // Unwraps ContextWrapper layers recursively until an Activity is reached; a context
            // that is neither ends the search with null.
            if (Activity.class.isInstance(context)) {
                result = (Activity) context;
            } else if (ContextWrapper.class.isInstance(context)) {
                return getActivityFromContext(((ContextWrapper)context).getBaseContext());
            }
        }
        return result;
    }

    public static Activity getActivityFromView(View view) {
        Activity result = null;
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, 27910, new Class[]{View.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, 27910, new Class[]{View.class}, Activity.class);
        }
        if (view != null) {
            result = getActivityFromContext(view.getContext());
            // If the view's own context leads to no Activity, tries the context of the root's
            // content view, then the root view's own context.
            if (result == null) {
                final View rootView = view.getRootView();
                if (rootView != null) {
                    final View contentView = rootView.findViewById(android.R.id.content);
                    if (contentView != null) {
                        result = getActivityFromContext(contentView.getContext());
                    }
                    if (result == null) {
                        result = getActivityFromContext(rootView.getContext());
                    }
                }
            }
        }

        return result;
    }

    public static boolean isMultiWindowEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 27911, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 27911, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // AppData caches the answer: -1 makes the probe below run, 1 returns true and any other
        // cached value returns false.
        if (AppData.getInstance4().getMultiWindowMode() != -1) {
            return (AppData.getInstance4().getMultiWindowMode() == 1 ? true : false);
        }

        // 通过系统属性判断多窗口是否开启，并缓存结果
        Process processA = null;
        Process processB = null;
        BufferedReader brA = null;
        BufferedReader brB = null;
        try {
            // Runs getprop twice and reads only the first line of each process's output.
            processA = Runtime.getRuntime().exec("getprop persist.vivo.multiwindow");
            processB = Runtime.getRuntime().exec("getprop persist.vivo.multiwindow_active");

            brA = new BufferedReader(new InputStreamReader(processA.getInputStream()), 1024);
            String lineA = brA.readLine();
            brB = new BufferedReader(new InputStreamReader(processB.getInputStream()), 1024);
            String lineB = brB.readLine();

            // Both properties must read exactly "true"; the outcome is cached as 1 or 0, so later
            // calls skip starting the processes.
            if (lineA != null && lineB != null && StringUtils.equal(lineA, "true") && StringUtils.equal(lineB, "true")) {
                AppData.getInstance4().setMultiWindowMode(1);
                return true;
            } else {
                AppData.getInstance4().setMultiWindowMode(0);
                return false;
            }
        } catch (Throwable e) {

        } finally {
            // Runs on every path: closes both readers, ignoring close failures, then destroys both
            // processes.
            if (brA != null) {
                try {
                    brA.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (brB != null) {
                try {
                    brB.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (processA != null) {
                processA.destroy();
            }
            if (processB != null) {
                processB.destroy();
            }
        }

        // Reached only when the probe threw; nothing is cached, so the next call probes again.
        return false;
    }


    public static void setFullscreenUi(View view, boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(fullScreen ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27912, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(fullScreen ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27912, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (view == null) {
            return;
        }
        // fullScreen true clears every flag; false applies hiding flags chosen by API level.
        if (fullScreen) {
            // 取消沉浸模式
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // API 19 and later get non-sticky immersive mode hiding status and navigation bars
            // over a stable full-screen layout; 16 to 18 get low profile plus full screen; older
            // levels get only low profile.
            if (sdkVersion >= 19) {
                view.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            } else if (sdkVersion >= 16) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

}
