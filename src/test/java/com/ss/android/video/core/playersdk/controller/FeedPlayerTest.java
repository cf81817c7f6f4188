package com.ss.android.video.core.playersdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.article.common.ui.SSSeekBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.ttvideoengine.model.VideoInfo;

import backend.BackendRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feed video plays in its cell through the player, and the player's own buttons pause, seek and go full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FeedPlayerTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The device is on Wi-Fi (the player asks before it plays over mobile data). */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** As the device does once the player's render view is on screen: its surface is created. */
    private static void showSurface(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, 640, 360);
            }
        } else if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurface(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private IVideoController controller;
    private View root;

    /** A video of the backend's video category plays in its feed cell (the feed's play call). */
    private void playInCell() throws Exception {
        onWifi();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        View cover = new View(activity);
        container.addView(cover, new FrameLayout.LayoutParams(640, 360));
        // a video article of the backend's video category, as the feed's cell holds it
        CellRef cell = new CellRef(0);
        Article article = new Article(6004, 6004, 0);
        article.extractFields(new JSONObject("{\"group_id\":6004,\"item_id\":6004,\"title\":\"延时摄影：一场暴雨是怎样形成的\","
                + "\"has_video\":true,\"video_id\":\"v6004\",\"video_duration\":185,\"video_style\":3,"
                + "\"large_image_list\":[{\"url\":\"http://p1.static.example/6004_0.jpg\",\"width\":640,\"height\":360}]}"));
        cell.article = article;
        cell.videoStyle = 3;

        controller = VideoDependManager.getInstance().createNew(activity, container, false);
        controller.play(cell, 640, 360, cover, null, false);
        root = controller.getMediaViewLayout().getRootView();
        showSurface(root);
        assertTrue("plays", BackendRule.waitFor(10, controller::isVideoPlaying));
    }

    @Test
    public void playPauseSeekAndFullScreen() throws Exception {
        playInCell();

        root.findViewById(R.id.video_play).performClick();
        assertTrue("paused", BackendRule.waitFor(10, controller::isVideoPaused));
        root.findViewById(R.id.video_play).performClick();
        assertTrue("plays again", BackendRule.waitFor(10, controller::isVideoPlaying));

        assertTrue("length known", BackendRule.waitFor(10, () -> controller.getDuration() > 0));
        // a drag of the player's seek bar (the app's own bar, or the system one) to its middle
        SeekBar seekBar = root.findViewById(R.id.video_seekbar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
        if (seek != null) {
            seekBar.setProgress(50);
            seek.onStartTrackingTouch(seekBar);
            seek.onStopTrackingTouch(seekBar);
        } else {
            SSSeekBar bar = root.findViewById(R.id.video_custom_seekbar);
            bar.layout(0, 0, 400, 40);
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 20, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 20, 0));
        }
        assertTrue("seeked to the middle", BackendRule.waitFor(10, () -> controller.getCurrentPlayPosition() >= 60 * 1000));

        assertFalse(controller.isFullScreen());
        root.findViewById(R.id.video_full_screen).performClick();
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));
    }

    /** Leaving Wi-Fi for mobile data while the video plays pauses it and shows the traffic tip over the player. */
    @Test
    public void mobileNetworkPausesAndShowsTheTrafficTip() throws Exception {
        playInCell();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("paused", BackendRule.waitFor(10, controller::isVideoPaused));
        View tip = root.findViewById(R.id.video_traffic_tip_layout);
        assertTrue("traffic tip shown", tip != null && tip.getVisibility() == View.VISIBLE);
    }

    @Test
    public void clarityPanelSwitchesTheStream() throws Exception {
        playInCell();
        assertTrue("length known", BackendRule.waitFor(10, () -> controller.getDuration() > 0));
        TextView title = root.findViewById(R.id.video_clarity_control_area);
        title.performClick();
        ViewGroup options = root.findViewById(R.id.video_clarity_area);
        assertEquals(3, options.getChildCount());
        View best = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            Object info = options.getChildAt(i).getTag();
            if (info instanceof VideoInfo && "720p".equals(((VideoInfo) info).mDefinition)) {
                best = options.getChildAt(i);
            }
        }
        assertTrue("720p offered", best != null);
        best.performClick();
        assertTrue("plays the 720p stream", BackendRule.waitFor(10, () -> "720p".equals(((VideoController) controller).getCurrentDefinition())));
        assertTrue(best.isSelected());
        assertTrue(BackendRule.waitFor(10, controller::isVideoPlaying));
    }
}
