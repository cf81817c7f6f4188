/*
 * Shows the ad video's surface, a loading cover and a control bar with one play/pause button, as a
 * VideoOverlay driven by EmbeddedAdController through AdVideoLayerListener. bindView must run
 * first, because it fills the view fields that the other methods use. A touch-down shows or hides
 * the control bar. Lifting the finger while the video plays posts HideControlsRunnable to hide the
 * bar two seconds later. Each show or hide first removes that pending post. The play button does
 * not change playback itself; it only forwards the click to the listener.
 */
package com.ss.android.article.base.feature.detailad;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.control.PlaybackInfo;
import com.ss.android.article.base.feature.video.surface.OverlayConfig;
import com.ss.android.article.base.feature.video.surface.VideoOverlay;
import com.ss.android.article.weather.R;

public class AdVideoLayer extends VideoOverlay {
	/**
	 * Every method guarded by PatchProxy.isSupport checks this field, and when a redirect is
	 * reported, PatchProxy.accessDispatch runs in place of the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Receives play-button clicks; EmbeddedAdController implements it and passes itself in as the
	 * listener.
	 */
	public interface AdVideoLayerListener
	{
		public void onPlayClick();
	}
	/**
	 * Package-private so ControlClickListener can reach it from the layer.
	 */
	AdVideoLayerListener listener;
	private SurfaceView surfaceView;
	private View loadingLayer;
	private View controlLayer;
	private ImageView playIcon;
	/**
	 * A single instance is kept so that removeCallbacks in cancelHideControls matches the exact
	 * runnable that onTouchEvent posted.
	 */
	private Runnable hideRunnable;

  public AdVideoLayer(OverlayConfig config, Context context, AdVideoLayerListener listener, PlaybackInfo info)
	{
		super(config, context, info);
		this.listener = listener;
		// Built in the constructor so it already exists when the first touch posts it.
		hideRunnable = new HideControlsRunnable(this);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.media_layout_detail_ad;
	}

	@Override
	public void bindView(View view)
	{
		if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14965, new Class[]{View.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14965, new Class[]{View.class}, Void.TYPE); return; }
		surfaceView = view.findViewById(R.id.video_surface);
		// Hands the surface to the base overlay before the other views are looked up.
		bindSurface(surfaceView);
		loadingLayer = view.findViewById(R.id.video_layer_loading);
		controlLayer = view.findViewById(R.id.video_layer_controll);
		// Looked up inside controlLayer rather than the root view, so the button must be a child
		// of the control layer in the layout.
		playIcon = controlLayer.findViewById(R.id.video_laye_btn);
		playIcon.setOnClickListener(new ControlClickListener(this));
	}
	
	/**
	 * Returns the surface found in bindView, or null if bindView has not run yet.
	 */
	public SurfaceView initView()
	{
		return surfaceView;
	}

	public void showLoading(boolean black)
	{
		if (PatchProxy.isSupport(new Object[]{Byte.valueOf(black ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14966, new Class[]{boolean.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{Byte.valueOf(black ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14966, new Class[]{boolean.class}, Void.TYPE); return; }
		final Context context = getContext();
		if (getContext() != null)
		{
			// The controls are hidden first so the loading cover and the play button are never
			// shown together.
			ViewUtils.setViewVisibility(controlLayer, View.GONE);
			// With black true the cover is painted in the player background colour; with false its
			// background is cleared so whatever is behind the cover shows through.
			if (black)
				loadingLayer.setBackgroundColor(context.getResources().getColor(R.color.video_playerbg_color));
			else
				loadingLayer.setBackgroundDrawable(null);
			ViewUtils.setViewVisibility(loadingLayer, View.VISIBLE);
		}
	}
	
	/**
	 * Only hides the loading cover; EmbeddedAdController calls it once the player reports it is
	 * ready.
	 */
	public void hasContext()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14967, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14967, new Class[0], Void.TYPE); return; }
		ViewUtils.setViewVisibility(loadingLayer, View.GONE);
	}

	/**
	 * Holds the toggle state that onTouchEvent reads, and only showControls and hideControls
	 * change it.
	 */
	private boolean controlsVisible = false;
	public void showControls()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14968, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14968, new Class[0], Void.TYPE); return; }
		// While the loading cover is up, the controls are not shown and controlsVisible stays
		// false, so the next touch-down tries again.
		if (ViewUtils.isViewVisible(loadingLayer)) return;
		
		// Removes any pending auto-hide so an earlier post cannot hide controls that were just
		// shown.
		cancelHideControls();
		ViewUtils.setViewVisibility(controlLayer, View.VISIBLE);
		// Picks the stop drawable while the player is playing and the play drawable otherwise.
		setPlayIcon(player.isPlaying()? R.drawable.stop_movebar_textpage: R.drawable.play_movebar_textpage);
		controlsVisible = true;
	}

	public void hideControls()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14969, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14969, new Class[0], Void.TYPE); return; }
		cancelHideControls();
		ViewUtils.setViewVisibility(controlLayer, View.GONE);
		controlsVisible = false;
	}

	public void setPlayIcon(@DrawableRes int icon) 
	{
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(icon)}, this, changeQuickRedirect, false, 14970, new Class[]{int.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{Integer.valueOf(icon)}, this, changeQuickRedirect, false, 14970, new Class[]{int.class}, Void.TYPE); return; }
		playIcon.setImageResource(icon);
	}
	
	public void cancelHideControls()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14971, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14971, new Class[0], Void.TYPE); return; }
		// The null checks let this be called before bindView or before a hide was ever posted.
		if (controlLayer != null && hideRunnable != null)
			controlLayer.removeCallbacks(hideRunnable);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 14972, new Class[]{MotionEvent.class}, boolean.class)) {
      return (Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 14972, new Class[]{MotionEvent.class}, boolean.class);
    }
		// For example, with the controls shown, a touch-down hides them, so the ACTION_UP that
		// follows sees controlsVisible false and posts nothing.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			if (controlsVisible)
			{
				hideControls();
			}
			else
			{
				showControls();
			}
		}
		break;
		case MotionEvent.ACTION_UP:
			// Auto-hide the controls after a delay while the video is playing
			if (controlsVisible && player.isPlaying())
				controlLayer.postDelayed(hideRunnable, 2000);
			break;
		// A cancelled gesture always leaves the controls hidden.
		case MotionEvent.ACTION_CANCEL:
			hideControls();
			break;
		}
		// Returns true for every event so the layer keeps receiving the ACTION_UP and
		// ACTION_CANCEL that follow a touch-down.
		return true;
	}
}
