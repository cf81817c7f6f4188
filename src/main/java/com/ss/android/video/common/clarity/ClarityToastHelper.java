/*
 * Shows, positions and removes a small tagged toast inside a video's view group that offers a
 * change of clarity, and logs when that toast is shown and tapped. Views are found again only
 * through their string tags, so showClarityToast, adjustLayoutMargin, canShowToast and the removal
 * methods must agree on them. showClarityToast clears older tagged layouts, adds the new one, logs
 * the show event and posts a delayed removal. The two click listeners it wires can remove the
 * toast sooner, and the option listener also reports the click and hands a VideoInfo to the
 * callback.
 */
package com.ss.android.video.common.clarity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ClarityToastHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Posting to the main looper makes the delayed removal run on the UI thread, whichever thread
     * called showClarityToast.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        /**
         * Receives the VideoInfo picked when the user taps the change option, which can be null.
         */
        void onVideoInfo(VideoInfo videoInfo);
    }

    /**
     * Re-applies the bottom margin of the visible toast when the controller panel appears or
     * hides.
     */
    public static void adjustLayoutMargin(Context context, ViewGroup group, boolean hasControllerPanel) {
        if (PatchProxy.isSupport(new Object[]{context, group, new Byte(hasControllerPanel ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27858, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, group, new Byte(hasControllerPanel ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 27858, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, Void.TYPE);
        } else if (group != null && context != null) {
            View view;
            // Tags are tried in this order and the first visible view wins, so at most one toast
            // is adjusted per call.
            view = group.findViewWithTag("convert_clarity_layout");
            if (!ViewUtils.isViewVisible(view)) {
                view = group.findViewWithTag("change_network_layout");
            }
            if (!ViewUtils.isViewVisible(view)) {
                view = group.findViewWithTag("convert_clarity_result_layout");
            }
            if (ViewUtils.isViewVisible(view)) {
                // The cast holds for the toast added by showClarityToast, which is given
                // RelativeLayout.LayoutParams.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (hasControllerPanel) {
                    // These are the same 36 and 8 dp values that showClarityToast uses, so an
                    // adjusted toast lines up with a freshly shown one.
                    layoutParams.bottomMargin = (int) ViewUtils.dip2Px(context, 36.0f);
                } else {
                    layoutParams.bottomMargin = (int) ViewUtils.dip2Px(context, 8.0f);
                }
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }

    /**
     * Nothing is shown unless context, group, currentVideoInfo and videoRef are all non-null. The
     * callback may be null, in which case tapping the option does nothing.
     */
    public static void showClarityToast(Context context, ViewGroup group, boolean hasControllerPanel, Callback callback, long delayMills, VideoRef videoRef, boolean isFullscreen, VideoInfo currentVideoInfo) {
        if (PatchProxy.isSupport(new Object[]{context, group, new Byte(hasControllerPanel ? (byte) 1 : (byte) 0), callback, new Long(delayMills), videoRef, new Byte(isFullscreen ? (byte) 1 : (byte) 0), currentVideoInfo}, null, patchRedirect, true, 27859, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, Callback.class, Long.TYPE, VideoRef.class, Boolean.TYPE, VideoInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, group, new Byte(hasControllerPanel ? (byte) 1 : (byte) 0), callback, new Long(delayMills), videoRef, new Byte(isFullscreen ? (byte) 1 : (byte) 0), currentVideoInfo}, null, patchRedirect, true, 27859, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, Callback.class, Long.TYPE, VideoRef.class, Boolean.TYPE, VideoInfo.class}, Void.TYPE);
        } else if (context != null && group != null && currentVideoInfo != null && videoRef != null) {
            // Clearing all three tags first leaves a single clarity layout in the group, so later
            // tag lookups find this one.
            clearClarityLayouts(group);
            // With a null parent the inflated root gets no layout params from XML, which is why
            // they are built by hand below.
            View view = LayoutInflater.from(context).inflate(R.layout.clarity_toast_layout, null);
            // canShowToast, adjustLayoutMargin, both click listeners and the delayed task all find
            // the view again through this tag.
            view.setTag("change_network_layout");
            TextView leftTextView = view.findViewById(R.id.left_text);
            ViewUtils.setText(leftTextView, context.getString(R.string.video_clarity_change_hint));
            View divideLine = view.findViewById(R.id.divide_line);
            ViewUtils.setViewVisibility(divideLine, View.VISIBLE);
            TextView rightTextView = view.findViewById(R.id.right_text);
            ViewUtils.setViewVisibility(rightTextView, View.VISIBLE);
            ViewUtils.setText(rightTextView, context.getString(R.string.video_clarity_change));
            if (ViewUtils.isViewVisible(rightTextView)) {
                rightTextView.setOnClickListener(new ClarityOptionClickListener(callback, group, videoRef, isFullscreen, currentVideoInfo));
            }
            View closeView = view.findViewById(R.id.ad_close_icon);
            ViewUtils.setViewVisibility(closeView, View.VISIBLE);
            if (ViewUtils.isViewVisible(closeView)) {
                closeView.setOnClickListener(new CloseClickListener(group));
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is 15 dp, or 0 in fullscreen. The bottom margin is 36 dp above a
            // controller panel and 8 dp otherwise, converted to pixels for the device.
            layoutParams.setMargins(isFullscreen ? 0 : (int) ViewUtils.dip2Px(context, 15.0f), 0, 0, hasControllerPanel ? (int) ViewUtils.dip2Px(context, 36.0f) : (int) ViewUtils.dip2Px(context, 8.0f));
            // For these rules any non-zero subject turns them on.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.root_view);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.root_view);
            view.setLayoutParams(layoutParams);
            group.addView(view);
            // Logged after the view is added, with the current VideoInfo's definition as
            // clarity_actual.
            reportTipsShow(isFullscreen, currentVideoInfo.mDefinition);
            // The task looks the view up by tag when it runs, so it has nothing to remove if the
            // user already closed the toast or tapped the option. A delay of 0 still waits for the
            // next turn of the main loop.
            mainHandler.postDelayed(new RemoveLayoutTask(group, "change_network_layout"), delayMills);
        }
    }

    /**
     * Returns false only while a visible change_network_layout view is in the group; a null group
     * counts as free.
     */
    public static boolean canShowToast(ViewGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, null, patchRedirect, true, 27861, new Class[]{ViewGroup.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{group}, null, patchRedirect, true, 27861, new Class[]{ViewGroup.class}, Boolean.TYPE)).booleanValue();
        }
        return group == null || !ViewUtils.isViewVisible(group.findViewWithTag("change_network_layout"));
    }

    public static void removeLayoutByTag(ViewGroup group, String tag) {
        if (PatchProxy.isSupport(new Object[]{group, tag}, null, patchRedirect, true, 27862, new Class[]{ViewGroup.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group, tag}, null, patchRedirect, true, 27862, new Class[]{ViewGroup.class, String.class}, Void.TYPE);
        } else if (group != null) {
            // Only the first view matching the tag is found, so at most one view is removed per
            // call.
            View view = group.findViewWithTag(tag);
            if (view != null) {
                // Clearing the tag keeps the detached view from matching later lookups if
                // something still holds it.
                view.setTag(null);
                // Any running animation is stopped before the view leaves the group.
                view.clearAnimation();
                group.removeView(view);
            }
        }
    }

    public static void clearClarityLayouts(ViewGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, null, patchRedirect, true, 27863, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group}, null, patchRedirect, true, 27863, new Class[]{ViewGroup.class}, Void.TYPE);
        } else if (group != null) {
            // Covers every tag the helper looks for; a tag with no view is simply skipped.
            removeLayoutByTag(group, "convert_clarity_result_layout");
            removeLayoutByTag(group, "convert_clarity_layout");
            removeLayoutByTag(group, "change_network_layout");
        }
    }

    /**
     * The delayed removal that showClarityToast posts to the main handler.
     */
    static class RemoveLayoutTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The weak reference keeps the pending task from holding the group alive. If the group is
         * collected, run passes null and removeLayoutByTag does nothing.
         */
        private WeakReference<ViewGroup> groupRef;
        private String mLayoutTag;

        public RemoveLayoutTask(ViewGroup group, String layoutTag) {
            this.groupRef = new WeakReference<>(group);
            this.mLayoutTag = layoutTag;
        }

        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27868, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27868, new Class[0], Void.TYPE);
            } else {
                ViewGroup group = groupRef != null ? groupRef.get() : null;
                removeLayoutByTag(group, mLayoutTag);
            }
        }
    }

    /**
     * Logs change_clarity_tips_show with info set to internet_lag, a fullscreen or notfullscreen
     * flag, and the actual clarity.
     */
    public static void reportTipsShow(boolean isFullscreen, String clarityActual) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullscreen ? (byte) 1 : (byte) 0), clarityActual}, null, patchRedirect, true, 27864, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullscreen ? (byte) 1 : (byte) 0), clarityActual}, null, patchRedirect, true, 27864, new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        } else {
            JSONObject paramsObject = new JSONObject();
            // A failed put is ignored, and the event is still sent with the keys added so far.
            try {
                paramsObject.put("info", "internet_lag");
                paramsObject.put("fullscreen", isFullscreen ? "fullscreen" : "notfullscreen");
                paramsObject.put("clarity_actual", clarityActual);
            } catch (Exception e) {
            }
            EventLogger.onEvent("change_clarity_tips_show", paramsObject);
        }
    }

    /**
     * Uses the same fields as reportTipsShow plus clarity_before. The option listener calls it
     * with the clarity before and after the change.
     */
    public static void reportTipsClick(boolean isFullscreen, String clarityBefore, String clarityActual) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullscreen ? (byte) 1 : (byte) 0), clarityBefore, clarityActual}, null, patchRedirect, true, 27865, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullscreen ? (byte) 1 : (byte) 0), clarityBefore, clarityActual}, null, patchRedirect, true, 27865, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            JSONObject paramsObject = new JSONObject();
            try {
                paramsObject.put("info", "internet_lag");
                paramsObject.put("fullscreen", isFullscreen ? "fullscreen" : "notfullscreen");
                paramsObject.put("clarity_before", clarityBefore);
                paramsObject.put("clarity_actual", clarityActual);
            } catch (Exception e) {
            }
            EventLogger.onEvent("change_clarity_tips_click", paramsObject);
        }
    }
}
