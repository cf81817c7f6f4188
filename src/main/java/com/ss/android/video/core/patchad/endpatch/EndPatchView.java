/*
 * Builds the ad overlay entirely in code and drives its countdown by posting one Runnable on the
 * view's own queue. show makes the view visible, reports onPatchStart the first time, and starts
 * the countdown. hide, pause and stopCountDown all remove the queued runnable, and resume posts it
 * again. The running flag pairs each start with at most one posting. The click handlers and
 * onPatchStart do nothing until setInfoListener has been called.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.ad.model.AdInfo;
import com.ss.android.article.weather.R;

import java.lang.ref.WeakReference;

/**
 * The end-patch ad shown over the player when a video ends (the ad's own end patch, not the ad
 * network's): the ad's image and a bar with the seconds left, a detail button, full screen and
 * close. Its clicks go to the InfoListener; the countdown (EndPatchCountdown) hides the seconds
 * when the ad's display time has run out.
 */
public class EndPatchView extends RelativeLayout {
    /** The countdown's progress: seconds shown so far and seconds to show. */
    static class State {
        int elapsed;
        int total;
    }

    final State state = new State();
    final View rootView;
    TextView countdownLabel;
    private final TextView detailView;
    private final ImageView fullscreenView;
    /**
     * A single instance lives as long as the view, so removeCallbacks with it clears every posting
     * of it.
     */
    private final Runnable countdown = new EndPatchCountdown(this);
    private InfoListener infoListener;
    /**
     * True from startCountDown until stopCountDown. A second start while it is true posts nothing,
     * so the countdown never runs twice in parallel.
     */
    private boolean running;
    /**
     * Never reset, so onPatchStart fires only on the first show, even after hide and show again.
     */
    private boolean started;

    public EndPatchView(Context context, AdInfo adInfo, boolean feedStyle, boolean autoPlay, WeakReference<Context> contextRef) {
        super(context);
        rootView = this;
        setBackgroundColor(Color.BLACK);
        // A missing ad or a display time of zero or less falls back to 5 seconds: an ad with
        // displayTime 8 counts 8, one with 0 counts 5. The label starts at this total.
        state.total = adInfo != null && adInfo.displayTime > 0 ? adInfo.displayTime : 5;

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.DKGRAY);
        // Clicks made before a listener is set are silently dropped; the same holds for the other
        // buttons.
        image.setOnClickListener(v -> {
            if (infoListener != null) {
                infoListener.onTitleClick(v);
            }
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countdownLabel = text(context, String.valueOf(state.total));
        bar.addView(countdownLabel);
        detailView = text(context, context.getString(R.string.ad_action_text));
        detailView.setOnClickListener(v -> {
            if (infoListener != null) {
                infoListener.onDetailClick(v);
            }
        });
        bar.addView(detailView);
        fullscreenView = new ImageView(context);
        // The feed style starts with the enlarge icon, otherwise the shrink icon, the same choice
        // setFullscreen makes for false and true.
        fullscreenView.setImageResource(feedStyle ? R.drawable.enlarge_video : R.drawable.shrink_fullscreen);
        fullscreenView.setOnClickListener(v -> {
            if (infoListener != null) {
                infoListener.onFullscreenClick(v);
            }
        });
        bar.addView(fullscreenView);
        TextView close = text(context, context.getString(R.string.cancel_play_next));
        close.setOnClickListener(v -> {
            if (infoListener != null) {
                infoListener.onCloseClick(v);
            }
        });
        bar.addView(close);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_TOP);
        barParams.addRule(ALIGN_PARENT_RIGHT);
        addView(bar, barParams);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // ARGB with alpha 0x99 (153 of 255): black at about 60% opacity, so the image shows
        // through.
        view.setBackgroundColor(0x99000000);
        // Converts 6 dp to pixels and truncates: density 2.0 gives 12 px, density 1.5 gives 9.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setFullscreen(boolean fullscreen) {
        fullscreenView.setImageResource(fullscreen ? R.drawable.shrink_fullscreen : R.drawable.enlarge_video);
    }

    public void setDetailVisible(boolean visible) {
        detailView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Each call makes the view visible again; the countdown is posted only if it is not already
     * running.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (!started) {
            started = true;
            if (infoListener != null) {
                infoListener.onPatchStart();
            }
        }
        startCountDown();
    }

    public void hide() {
        stopCountDown();
        setVisibility(GONE);
    }

    public void startCountDown() {
        if (!running) {
            running = true;
            // Drops any posting still queued before posting again, so exactly one copy waits on
            // the queue.
            removeCallbacks(countdown);
            post(countdown);
        }
    }

    public void stopCountDown() {
        if (running) {
            running = false;
            removeCallbacks(countdown);
        }
    }

    /**
     * resume and pause only start and stop the countdown; unlike hide, pause leaves the view
     * visible.
     */
    public void resume() {
        startCountDown();
    }

    public void pause() {
        stopCountDown();
    }

    public interface InfoListener {
        void onTitleClick(View view);

        void onCloseClick(View view);

        void onDetailClick(View view);

        void onFullscreenClick(View view);

        void onPatchStart();
    }
}
