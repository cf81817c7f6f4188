/*
 * Plays an embedded video ad on top of StatsVideoPlayer. It uses an AdVideoLayer as its presenter
 * and a MediaPlayerWrapper that asks for the ijk player. A resize shows the surface with a black
 * loading cover, and onPlayerReady removes the cover. Clicks on the layer's button go to
 * onPlayClick, which pauses or plays and keeps the icon and controls in step. The inner
 * EmbeddedAdListener sends "embeded_ad" events for play, continue, pause, break and over, but only
 * while expireTime is positive. The break and over events carry duration and percent.
 */
package com.ss.android.article.base.feature.detailad;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.control.PlaybackInfo;
import com.ss.android.article.base.feature.player.listener.LoggingPlayerListener;
import com.ss.android.article.base.feature.video.surface.OverlayConfig;
import com.ss.android.article.base.feature.video.surface.VideoOverlay;
import com.ss.android.article.base.feature.player.view.StatsVideoPlayer;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.media.player.api.IPlayer;
import com.ss.android.newmedia.NewMediaAppBase;

import org.json.JSONException;

public class EmbeddedAdController extends StatsVideoPlayer implements AdVideoLayer.AdVideoLayerListener {
	public static ChangeQuickRedirect changeQuickRedirect17;

	/**
	 * Returns a fixed player type; the number is passed through unchanged.
	 */
	@Override
	public int getPlayerType()
	{
		return 65537;
	}

	/**
	 * The presenter casts in this class depend on this method, because every presenter it returns
	 * comes from createAdLayer and is an AdVideoLayer.
	 */
	@Override
	public VideoOverlay createPresenter(OverlayConfig config, Context context, PlaybackInfo info)
	{
		return createAdLayer(config, context, info);
	}

    public EmbeddedAdController(Context context)
	{
        super(context);
        // Set in the constructor so the logging listener is in place before any playback starts.
        setVideoListener(new EmbeddedAdListener());
    }
    
    @Override
	public boolean isLiveStream()
	{
		return false;
	}
    
	@Override
	public IPlayer createPlayer() 
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect17, false, 14954, new Class[0], IPlayer.class)) {
      return (IPlayer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect17, false, 14954, new Class[0], IPlayer.class);
    }
		// Passes 1, which MediaPlayerWrapper treats as its ijk type, so the wrapper uses ijk
		// unless its own checks fall back to the system player.
		return new MediaPlayerWrapper(1);
	}

	@Override
	public void resize(int videoWidth, int videoHeight)
	{
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(videoWidth), Integer.valueOf(videoHeight)}, this, changeQuickRedirect17, false, 14956, new Class[]{int.class, int.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{Integer.valueOf(videoWidth), Integer.valueOf(videoHeight)}, this, changeQuickRedirect17, false, 14956, new Class[]{int.class, int.class}, Void.TYPE); return; }
		super.resize(videoWidth, videoHeight);
		// Visibility 0 is View.VISIBLE. The surface is shown first, then covered in black until
		// onPlayerReady removes the cover.
		ViewUtils.setViewVisibility(((AdVideoLayer) presenter).initView(), 0);
		((AdVideoLayer) presenter).showLoading(true);
	}

  public AdVideoLayer createAdLayer(OverlayConfig config, Context context, PlaybackInfo info)
	{
		if (PatchProxy.isSupport(new Object[]{config, context, info}, this, changeQuickRedirect17, false, 14955, new Class[]{OverlayConfig.class, Context.class, PlaybackInfo.class}, AdVideoLayer.class)) {
      return (AdVideoLayer)PatchProxy.accessDispatch(new Object[]{config, context, info}, this, changeQuickRedirect17, false, 14955, new Class[]{OverlayConfig.class, Context.class, PlaybackInfo.class}, AdVideoLayer.class);
    }
		// Cleared on the config object itself before the layer is built, so the new layer is
		// constructed with overlay false.
		config.overlay = false;
		return new AdVideoLayer(config, context, this, info);
	}

	@Override
	public void onPlayerReady()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect17, false, 14957, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect17, false, 14957, new Class[0], Void.TYPE); return; }
		// The base class handles readiness first, and only then is the loading cover removed from
		// the layer.
		super.onPlayerReady();
		((AdVideoLayer) presenter).hasContext();
	}

	/**
	 * Compares the base class's playState with 207; the name is used as it stands.
	 */
	public boolean isInState207()
	{
		return playState == 207;
	}

	/** The player was released (DetailAdView releases it only once). */
	public boolean isReleased()
	{
		return playState == STATE_RELEASED;
	}
	
	@Override
	public void onPlayClick()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect17, false, 14958, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect17, false, 14958, new Class[0], Void.TYPE); return; }
		// Ignores the click when there is no presenter or the context is gone, so the casts below
		// always have a layer to work on.
		if (presenter == null || isContextGone()) return;
		boolean playing = playerController.isPlaying();
		((AdVideoLayer) presenter).setPlayIcon(playing ? R.drawable.play_movebar_textpage: R.drawable.stop_movebar_textpage);
		if (playing)
		{
			((AdVideoLayer) presenter).cancelHideControls();
			pauseVideo();
		}
		else
		{
			((AdVideoLayer) presenter).showLoading(false);
			((AdVideoLayer) presenter).hideControls();
			playVideo(false);
		}
	}
	
	@Override
	public void onRelease()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect17, false, 14959, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect17, false, 14959, new Class[0], Void.TYPE); return; }
		// Runs the base release first, then detaches the view.
		super.onRelease();
		detachView();
	}
	
	/**
	 * Inner class, so it reads the controller's expireTime, logExtra, resumed and playerController
	 * fields directly.
	 */
	public class EmbeddedAdListener extends LoggingPlayerListener
	{
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void doStart(boolean isPlaying)
		{
			if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14960, new Class[]{boolean.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14960, new Class[]{boolean.class}, Void.TYPE); return; }
			super.doStart(isPlaying);
			if (hasAdStarted()) 
			{
				// Sends detail_play when isPlaying is true and detail_continue when it is false,
				// each with the same expireTime and logExtra.
				if(isPlaying) EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "embeded_ad", "detail_play", expireTime, 0, logExtra);
				else EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "embeded_ad", "detail_continue", expireTime, 0, logExtra);
			}
		}
		
		@Override
		public void doPause(boolean isPlaying)
		{
			if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14961, new Class[]{boolean.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14961, new Class[]{boolean.class}, Void.TYPE); return; }
			super.doPause(isPlaying);
			// The pause event is sent only when isPlaying is false.
			if (hasAdStarted() && !isPlaying) EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "embeded_ad", "detail_pause", expireTime, 0, logExtra);
		}
		@Override
		public void doRelease(boolean isEnded)
		{
			if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isEnded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14962, new Class[]{boolean.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isEnded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14962, new Class[]{boolean.class}, Void.TYPE); return; }
			super.doRelease(isEnded);
			// detail_break is sent only when the ad has started, resumed is false and isEnded is
			// true.
			if (hasAdStarted() && !resumed && isEnded)
			{
				try
				{
					// Any JSONException is swallowed, so the event below is still sent with
					// whichever fields were added.
					long duration = playerController.getDuration(), position = playerController.getCurrentPosition();
					logExtra.putOpt("duration", playerController.getDuration());
					// For example, with duration 30000 and position 15000, the percent comes from
					// MediaHelper.timeToPercent(30000, 15000).
					logExtra.putOpt("percent", MediaHelper.timeToPercent(duration, position));
				}
				catch (JSONException e)
				{
				}
				EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "embeded_ad", "detail_break", expireTime, 0, logExtra);
			}
		}
		@Override
		public void onCompletion()
		{
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14963, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14963, new Class[0], Void.TYPE); return; }
			super.onCompletion();
			// Uses the same duration and percent logging as doRelease, but sends detail_over and
			// does not check resumed.
			if (hasAdStarted())
			{
				try
				{
					long duration = playerController.getDuration(), position = playerController.getCurrentPosition();
					logExtra.putOpt("duration", playerController.getDuration());
					logExtra.putOpt("percent", MediaHelper.timeToPercent(duration, position));
				}
				catch (JSONException e)
				{
				}
				EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "embeded_ad", "detail_over", expireTime, 0, logExtra);
			}
		}
		/**
		 * Gates every event in this listener: when expireTime is zero or negative, nothing is
		 * logged.
		 */
		private boolean hasAdStarted()
		{
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14964, new Class[0], boolean.class)) {
        return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14964, new Class[0], boolean.class);
      }
			return expireTime > 0;
		}
	}
}
