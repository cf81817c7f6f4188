/*
 * Holds the shared touch state for full-screen video gestures and turns drag distances into
 * changes of volume, screen brightness and seek position, each with its own indicator dialog.
 * attachTouchView installs a GestureTouchListener, which writes the package-private fields below
 * and calls the drag methods. Those methods forward each distance to the handler set by
 * setGestureHandler and do nothing until one is set. adjustVolume, adjustBrightness and
 * adjustProgress apply a distance, clamp the result and show the matching dialog. Each dialog is
 * inflated on first use and then reused, and it cannot take focus or touches, so the drag keeps
 * reaching the video view beneath it.
 */
package com.ss.android.video.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.TTVideoEngine;

public class VideoGestureController {
    /**
     * Set by a down event that starts near a screen edge. While it is true, move events are
     * ignored; up and cancel clear it.
     */
    boolean edgeTouch;
    /**
     * Master switch for drag gestures. When it is false, moves are ignored, every drag method and
     * adjustVolume return early, and an up event always counts as a tap.
     */
    boolean touchEnabled;
    /**
     * Becomes true once a move passes 20 px and the gesture type is chosen. It is cleared on up,
     * so the next touch chooses again.
     */
    boolean directionLocked;
    private Dialog progressDialog;
    private TextView durationText;
    Dialog brightnessDialog;
    private ProgressBar progressBar;
    GestureCallback callback;
    private ProgressBar volumeProgressBar;
    boolean clickable;
    /**
     * Each dirty flag forces its dialog to be rebuilt on the next show, and each is cleared as
     * soon as that dialog is built.
     */
    private boolean progressDialogDirty;
    private boolean volumeDialogDirty;
    private TextView volumeText;
    private ImageView progressImage;
    boolean rightSideDrag;
    private TextView currentTimeText;
    /**
     * The seek delta is distance / seekDivisor * seekUnits, which with these defaults is 100
     * position units per pixel.
     */
    private int seekUnits;
    private int seekDivisor;
    /**
     * Reference point for move deltas. It moves to the latest point after every handled move, so
     * each move reports only the distance since the previous one.
     */
    float startX;
    private ImageView volumeImage;
    /**
     * Seek target built up by adjustProgress and passed to the callback's onSeekTo on every up
     * event.
     */
    long seekPosition;
    /**
     * Together with touchEnabled, decides whether onTouch consumes events; only fling on with
     * touch off returns false.
     */
    boolean flingEnabled;
    int intStartY;
    private TextView brightnessText;
    float startY;
    private ImageView brightnessImage;
    Dialog volumeDialog;
    View touchView;
    /**
     * Whole-pixel down position. It does not change during moves, so the up event can measure
     * total travel for the 20 px tap test.
     */
    int intStartX;
    /**
     * When set, the next up event does not report the tap state. Both down and up clear it.
     */
    boolean suppressTap;
    private ProgressBar brightnessProgressBar;
    /**
     * For a vertical drag, exactly one of leftSideDrag (brightness) and rightSideDrag (volume) is
     * set. Both false means a horizontal seek drag.
     */
    boolean leftSideDrag;
    /**
     * Receives every drag distance; without it, the drag methods do nothing.
     */
    private VideoPlayerCallback gestureHandler;
    private boolean brightnessDialogDirty;
    /**
     * Applies only to horizontal seek drags; volume and brightness drags ignore it.
     */
    private boolean gestureEnabled = true;
    /**
     * Created once with the controller and reused for every view attached later.
     */
    private View.OnTouchListener touchListener = new GestureTouchListener(this);
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Touch and fling start disabled and taps start reportable. The dirty flags are written twice
     * and end up true, so the first show of each dialog inflates its layout.
     */
    public VideoGestureController(GestureCallback gestureCallback) {
        this.touchEnabled = false;
        this.flingEnabled = false;
        this.suppressTap = false;
        this.volumeDialogDirty = false;
        this.progressDialogDirty = false;
        this.brightnessDialogDirty = false;
        this.seekUnits = 1000;
        this.seekDivisor = 10;
        this.seekPosition = 0L;
        this.clickable = true;
        this.directionLocked = false;
        this.rightSideDrag = false;
        this.leftSideDrag = false;
        this.callback = gestureCallback;
        this.volumeDialogDirty = true;
        this.progressDialogDirty = true;
        this.brightnessDialogDirty = true;
    }

    /**
     * A null view is ignored and leaves any earlier view attached. The stored view's width also
     * splits vertical drags into left and right halves.
     */
    public void attachTouchView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29038, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29038, new Class[]{View.class}, Void.TYPE);
        } else if (view == null) {
        } else {
            this.touchView = view;
            this.touchView.setOnTouchListener(this.touchListener);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setFlingEnabled(boolean enabled) {
        this.flingEnabled = enabled;
    }

    public void setSuppressTap(boolean suppress) {
        this.suppressTap = suppress;
    }

    // A touch that starts within 1% of a screen edge does not start a drag gesture.
    boolean isEdgeTouch(MotionEvent motionEvent) {
        // Only a down event can count as an edge touch; any other action returns false. Raw
        // coordinates are used, so the test is against the whole screen rather than the view's
        // bounds.
        boolean edge = false;
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, 29039, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, 29039, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (motionEvent.getActionMasked() != 0) {
            return false;
        } else {
            int screenWidth = ViewUtils.getScreenWidth(NewMediaAppBase.getAppContext());
            int screenHeight = ViewUtils.getScreenHeight(NewMediaAppBase.getAppContext());
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            // Example: on a 1080 x 1920 screen, a down at rawX 10 (at most 10.8) or at rawY 1910
            // (at least 1900.8) is an edge touch.
            if (rawX <= screenWidth * 0.01F || rawX >= screenWidth * 0.99F || rawY <= screenHeight * 0.01F || rawY >= screenHeight * 0.99F) {
                edge = true;
            }
            return edge;
        }
    }

    public void setGestureHandler(VideoPlayerCallback videoPlayerCallback) {
        this.gestureHandler = videoPlayerCallback;
    }

    public void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    /**
     * Handles a leftward horizontal drag by passing false to updateProgress; notifyDragProcessEnd
     * passes true for a rightward drag. Both require gestureEnabled, touchEnabled and a handler.
     */
    void notifyDragProcess(float distance) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29040, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29040, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (!this.gestureEnabled || !this.touchEnabled || !hasGestureHandler()) {
        } else {
            this.gestureHandler.updateProgress(this, distance, false);
        }
    }

    void notifyDragProcessEnd(float distance) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29041, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29041, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (!this.gestureEnabled || !this.touchEnabled || !hasGestureHandler()) {
        } else {
            this.gestureHandler.updateProgress(this, distance, true);
        }
    }

    /**
     * Vertical drags on the right half end here. An upward drag increases and a downward drag
     * decreases, and onSeekProgress receives the distance, the direction and the volume bar's
     * current value.
     */
    void dragVolumeIncrease(float distance) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29042, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29042, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (!this.touchEnabled || !hasGestureHandler()) {
        } else {
            this.gestureHandler.onSeekProgress(this, distance, true, getVolumeProgress());
        }
    }

    void dragVolumeDecrease(float distance) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29043, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29043, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (!this.touchEnabled || !hasGestureHandler()) {
        } else {
            this.gestureHandler.onSeekProgress(this, distance, false, getVolumeProgress());
        }
    }

    /**
     * Left-half vertical drags mirror the volume pair, but they go to onSeekEnd with the
     * brightness bar's current value.
     */
    final void dragBrightnessIncrease(float distance) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29044, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29044, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (!this.touchEnabled || !hasGestureHandler()) {
        } else {
            this.gestureHandler.onSeekEnd(this, distance, true, getBrightnessProgress());
        }
    }

    final void dragBrightnessDecrease(float distance) {
        if (PatchProxy.isSupport(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29045, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 29045, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (!this.touchEnabled || !hasGestureHandler()) {
        } else {
            this.gestureHandler.onSeekEnd(this, distance, false, getBrightnessProgress());
        }
    }

    private boolean hasGestureHandler() {
        return this.gestureHandler != null;
    }

    /**
     * Returns -1 until the volume dialog has been built, because the bar comes from that dialog's
     * layout.
     */
    public int getVolumeProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29046, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29046, new Class[0], Integer.TYPE)).intValue();
        }
        return this.volumeProgressBar != null ? this.volumeProgressBar.getProgress() : -1;
    }

    /**
     * Likewise returns -1 until the brightness dialog exists.
     */
    public int getBrightnessProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29047, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29047, new Class[0], Integer.TYPE)).intValue();
        }
        return this.brightnessProgressBar != null ? this.brightnessProgressBar.getProgress() : -1;
    }

    /**
     * Returns true only when this call made a hidden dialog visible. If the dialog was already
     * showing, its views are updated and false is returned. A null context returns false before
     * anything is built.
     */
    public boolean showBrightnessDialog(Context context, int percent) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(percent)}, this, changeQuickRedirect, false, 29048, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(percent)}, this, changeQuickRedirect, false, 29048, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean shown = false;
        if (context == null) {
            return false;
        }
        // The dialog is built with the context of the call that creates it and keeps that context
        // on later calls.
        if (this.brightnessDialog == null || this.brightnessDialogDirty) {
            this.brightnessDialogDirty = false;
            View inflate = LayoutInflater.from(context).inflate(R.layout.video_brightness_dialog, null);
            this.brightnessProgressBar = inflate.findViewById(R.id.brightness_progressbar);
            this.brightnessText = inflate.findViewById(R.id.tv_brightness);
            this.brightnessImage = inflate.findViewById(R.id.brightness_image_tip);
            this.brightnessDialog = new Dialog(context, R.style.volume_dialog);
            this.brightnessDialog.setContentView(inflate);
            // The dialog takes no focus or touches, so the ongoing drag keeps reaching the video view
            // beneath it.
            this.brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The window wraps its content in both directions and is centered.
            this.brightnessDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = this.brightnessDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            this.brightnessDialog.getWindow().setAttributes(attributes);
        }
        if (this.brightnessProgressBar != null) {
            this.brightnessProgressBar.setProgress(percent);
        }
        if (this.brightnessText != null) {
            // The percent is shown as given, without clamping; adjustBrightness already passes a
            // value in 0..100.
            this.brightnessText.setText(String.valueOf(percent + "%"));
        }
        // A failure in show() is swallowed and leaves the result false, the same as for an already
        // visible dialog.
        try {
            if (!this.brightnessDialog.isShowing()) {
                this.brightnessDialog.show();
                shown = true;
            }
        } catch (Exception e) {
        }
        return shown;
    }

    /**
     * Same build-once pattern and return contract as showBrightnessDialog, for the volume
     * indicator.
     */
    public boolean showVolumeDialog(Context context, int percent) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(percent)}, this, changeQuickRedirect, false, 29049, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(percent)}, this, changeQuickRedirect, false, 29049, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean shown = false;
        if (context == null) {
            return false;
        }
        if (this.volumeDialog == null || this.volumeDialogDirty) {
            this.volumeDialogDirty = false;
            View inflate = LayoutInflater.from(context).inflate(R.layout.video_volume_dialog, null);
            this.volumeProgressBar = inflate.findViewById(R.id.volume_progressbar);
            this.volumeText = inflate.findViewById(R.id.tv_volume);
            this.volumeImage = inflate.findViewById(R.id.volume_image_tip);
            this.volumeDialog = new Dialog(context, R.style.volume_dialog);
            this.volumeDialog.setContentView(inflate);
            this.volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.volumeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = this.volumeDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            this.volumeDialog.getWindow().setAttributes(attributes);
        }
        // The bar receives the raw percent, while the text clamps it to 0..100 first. The icon
        // then uses the percent, so a value of 0 or less shows the muted icon.
        if (this.volumeProgressBar != null) {
            this.volumeProgressBar.setProgress(percent);
        }
        if (this.volumeText != null) {
            if (percent > 100) {
                percent = 100;
            }
            if (percent < 0) {
                percent = 0;
            }
            this.volumeText.setText(percent + "%");
        }
        if (this.volumeImage != null) {
            if (percent > 0) {
                this.volumeImage.setBackgroundResource(R.drawable.addvolume_video);
            } else {
                this.volumeImage.setBackgroundResource(R.drawable.closevolume_video);
            }
        }
        try {
            if (!this.volumeDialog.isShowing()) {
                this.volumeDialog.show();
                shown = true;
            }
        } catch (Exception e) {
        }
        return shown;
    }

    /**
     * Shows the seek indicator: the bar at position as a share of duration, both times as text,
     * and a forward or back icon. Returns true only when the dialog was newly shown.
     */
    public boolean showProgressDialog(Context context, boolean forward, long position, long duration) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(forward ? (byte) 1 : 0), new Long(position), new Long(duration)}, this, changeQuickRedirect, false, 29050, new Class[]{Context.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Byte(forward ? (byte) 1 : 0), new Long(position), new Long(duration)}, this, changeQuickRedirect, false, 29050, new Class[]{Context.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean shown = false;
        // A duration of zero or less is rejected here, which also keeps the division below from
        // dividing by zero.
        if (context == null || duration <= 0) {
            return false;
        }
        if (this.progressDialog == null || this.progressDialogDirty) {
            this.progressDialogDirty = false;
            View inflate = LayoutInflater.from(context).inflate(R.layout.video_progress_dialog, null);
            this.progressBar = inflate.findViewById(R.id.duration_progressbar);
            this.currentTimeText = inflate.findViewById(R.id.tv_current);
            this.durationText = inflate.findViewById(R.id.tv_duration);
            this.progressImage = inflate.findViewById(R.id.duration_image_tip);
            this.progressDialog = new Dialog(context, R.style.volume_dialog);
            this.progressDialog.setContentView(inflate);
            this.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = this.progressDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            this.progressDialog.getWindow().setAttributes(attributes);
        }
        if (this.progressBar != null) {
            // Example: position 30000 of duration 120000 gives 3000000 / 120000 = 25. Multiplying
            // before dividing keeps whole-number precision in long arithmetic.
            this.progressBar.setProgress((int) ((100 * position) / duration));
        }
        if (this.currentTimeText != null) {
            this.currentTimeText.setText(VideoUtils.formatTime(position));
        }
        if (this.durationText != null) {
            this.durationText.setText(" / " + VideoUtils.formatTime(duration));
        }
        if (this.progressImage != null) {
            if (forward) {
                this.progressImage.setBackgroundResource(R.drawable.forward_video);
            } else {
                this.progressImage.setBackgroundResource(R.drawable.back_video);
            }
        }
        try {
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
                shown = true;
            }
        } catch (Exception e) {
        }
        return shown;
    }

    /**
     * Returns true only when a showing dialog was dismissed without an exception. A missing or
     * hidden dialog returns false.
     */
    public boolean dismissVolumeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29051, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29051, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean dismissed = false;
        try {
            if (this.volumeDialog == null || !this.volumeDialog.isShowing()) {
                return false;
            }
            this.volumeDialog.dismiss();
            return true;
        } catch (Exception e) {
            return dismissed;
        }
    }

    /**
     * Same contract as dismissVolumeDialog, for the seek dialog.
     */
    public boolean dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29052, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29052, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean dismissed = false;
        try {
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                return false;
            }
            this.progressDialog.dismiss();
            return true;
        } catch (Exception e) {
            return dismissed;
        }
    }

    /**
     * Same contract as dismissVolumeDialog, for the brightness dialog.
     */
    public boolean dismissBrightnessDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29053, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29053, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean dismissed = false;
        try {
            if (this.brightnessDialog == null || !this.brightnessDialog.isShowing()) {
                return false;
            }
            this.brightnessDialog.dismiss();
            return true;
        } catch (Exception e) {
            return dismissed;
        }
    }

    /**
     * Clears the volume and seek dialogs and their views, so the next show of each inflates a new
     * one. The brightness dialog and its views are left as they are.
     */
    public void resetDialogs() {
        this.volumeDialog = null;
        this.volumeProgressBar = null;
        this.progressDialog = null;
        this.progressBar = null;
        this.progressImage = null;
        this.currentTimeText = null;
        this.durationText = null;
    }

    /**
     * Moves the engine volume by one third of a percentage point per pixel of drag and shows the
     * volume dialog. Nothing happens without a context or engine, or when touch is disabled. It
     * returns early when the engine reports no positive maximum.
     */
    public void adjustVolume(Context context, TTVideoEngine engine, float distance, boolean increase, int percent, VideoPlayTracker videoPlayTracker) {
        if (PatchProxy.isSupport(new Object[]{context, engine, new Float(distance), new Byte(increase ? (byte) 1 : 0), new Integer(percent), videoPlayTracker}, this, changeQuickRedirect, false, 29054, new Class[]{Context.class, TTVideoEngine.class, Float.TYPE, Boolean.TYPE, Integer.TYPE, VideoPlayTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, engine, new Float(distance), new Byte(increase ? (byte) 1 : 0), new Integer(percent), videoPlayTracker}, this, changeQuickRedirect, false, 29054, new Class[]{Context.class, TTVideoEngine.class, Float.TYPE, Boolean.TYPE, Integer.TYPE, VideoPlayTracker.class}, Void.TYPE);
        } else if (context == null || !this.touchEnabled || engine == null) {
        } else {
            float maxVolume = engine.getMaxVolume();
            if (maxVolume <= 0.0f) {
                return;
            }
            // A percent of zero or less is replaced by the engine's current volume as a percent;
            // the volume is truncated to int before scaling.
            if (percent <= 0) {
                percent = (int) ((((int) engine.getVolume()) * 100) / maxVolume);
            }
            // Example: percent 40 and distance 30 give 40 + 10 = 50 when increasing, or 30 when
            // decreasing.
            int newPercent = (int) (percent + (distance / 3.0f));
            if (!increase) {
                newPercent = (int) (percent - (distance / 3.0f));
            }
            newPercent = newPercent <= 0 ? 0 : newPercent >= 100 ? 100 : newPercent;
            // The engine volume is maxVolume scaled by the clamped percent and truncated: a
            // maximum of 15 at 50% sets 7 on both channels.
            int volume = (int) ((maxVolume * ((float) newPercent)) / 100.0f);
            engine.setVolume((float) volume, (float) volume);
            // The drag event is sent only when this call newly shows the dialog, so a drag that
            // keeps the dialog up reports it once.
            if (!showVolumeDialog(context, newPercent)) {
                return;
            }
            if (videoPlayTracker != null) {
                videoPlayTracker.sendVideoEvent("fullscreen_drag_volume");
            }
        }
    }

    /**
     * Changes only the current window's brightness, so the context must be an Activity; any other
     * context is ignored. It uses the same rate of one third of a percentage point per pixel as
     * volume.
     */
    public void adjustBrightness(Context context, float distance, boolean increase, int percent, VideoPlayTracker videoPlayTracker) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(distance), new Byte(increase ? (byte) 1 : 0), new Integer(percent), videoPlayTracker}, this, changeQuickRedirect, false, 29055, new Class[]{Context.class, Float.TYPE, Boolean.TYPE, Integer.TYPE, VideoPlayTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Float(distance), new Byte(increase ? (byte) 1 : 0), new Integer(percent), videoPlayTracker}, this, changeQuickRedirect, false, 29055, new Class[]{Context.class, Float.TYPE, Boolean.TYPE, Integer.TYPE, VideoPlayTracker.class}, Void.TYPE);
        } else if (!(context instanceof Activity)) {
        } else {
            Activity activity = (Activity) context;
            int current = percent > 0 ? percent : 0;
            try {
                if (current <= 0) {
                    // With no percent given, the window's current brightness is read. A negative
                    // value, which Android uses to mean "follow the system setting", becomes 50.
                    current = (int) (activity.getWindow().getAttributes().screenBrightness * 100.0f);
                    if (current < 0) {
                        current = 50;
                    }
                }
            } catch (Exception e) {
            }
            // Example: current 50 and distance 15 give 45 when decreasing, which is stored below
            // as screenBrightness 0.45.
            int target = (int) (((float) current) + (distance / 3.0f));
            if (!increase) {
                target = (int) (((float) current) - (distance / 3.0f));
            }
            int clamped = target <= 0 ? 0 : target >= 100 ? 100 : target;
            try {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.screenBrightness = Float.valueOf(((float) clamped) * 1.0f).floatValue() / 100.0f;
                activity.getWindow().setAttributes(attributes);
            } catch (Exception e) {
            }
            // As with volume, the event is reported only when the dialog is newly shown.
            if (showBrightnessDialog(context, clamped)) {
                videoPlayTracker.sendFullscreenDragLight();
            }
        }
    }

    /**
     * Moves seekPosition by 100 position units per pixel of drag, clamps it to 0..duration and
     * shows it in the seek dialog. Calls without a context, with a negative position or with a
     * duration of zero or less are ignored.
     */
    public void adjustProgress(Context context, float distance, boolean forward, long position, long duration, VideoPlayTracker videoPlayTracker) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(distance), new Byte(forward ? (byte) 1 : 0), new Long(position), new Long(duration), videoPlayTracker}, this, changeQuickRedirect, false, 29056, new Class[]{Context.class, Float.TYPE, Boolean.TYPE, Long.TYPE, Long.TYPE, VideoPlayTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Float(distance), new Byte(forward ? (byte) 1 : 0), new Long(position), new Long(duration), videoPlayTracker}, this, changeQuickRedirect, false, 29056, new Class[]{Context.class, Float.TYPE, Boolean.TYPE, Long.TYPE, Long.TYPE, VideoPlayTracker.class}, Void.TYPE);
        } else if (context == null || position < 0 || duration <= 0) {
        } else {
            // Example: distance 12.5 gives 12.5 / 10 * 1000 = 1250; the int cast drops any
            // fraction.
            int delta = (int) (distance / this.seekDivisor * this.seekUnits);
            if (forward) {
                this.seekPosition = delta + this.seekPosition;
            } else {
                this.seekPosition -= (long) delta;
            }
            if (this.seekPosition > duration) {
                this.seekPosition = duration;
            }
            if (this.seekPosition < 0) {
                this.seekPosition = 0;
            }
            // If the dialog was already visible, the accumulated seekPosition is kept. Only when
            // this call newly shows the dialog is seekPosition set to the passed position and the
            // drag event sent.
            if (!showProgressDialog(context, forward, this.seekPosition, duration)) {
                return;
            }
            this.seekPosition = position;
            if (videoPlayTracker != null) {
                videoPlayTracker.sendVideoEvent("fullscreen_drag_process");
            }
        }
    }

    /**
     * Supplied by the owner. GestureTouchListener calls isTouchBlocked first on every event, then
     * reports gesture moves, the tap state and, on up, the seek position.
     */
    public interface GestureCallback {
        boolean isTouchBlocked();

        void onGestureMove();

        void onSeekTo(long position);

        /**
         * On down, clickable is always true. On up, it carries the result of the 20 px tap test,
         * or true when drags are disabled.
         */
        void onTouchStateChanged(View view, boolean clickable);
    }
}
