/*
 * Adapts an ijk or Android system IMediaPlayer to the app's IPlayer interface and relays player
 * callbacks to a single PlayerListener. The player kind is chosen in the constructor but stored in
 * the static playerType, and the static errorCount counts ijk errors across all instances. Once
 * that count reaches three, new wrappers use the system player. The count is reset only when
 * playerType is ijk, on a successful prepare or an error-free completion. initPlayer builds the
 * underlying player, release drops it, and a later setDisplay or setDataSource builds a new one.
 */
package com.ss.android.article.base.feature.detailad;

import android.net.Uri;
import android.view.SurfaceHolder;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.media.player.api.IPlayer;
import com.ss.android.media.player.api.PlayerListener;
import com.ss.android.newmedia.NewMediaAppBase;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerWrapper implements IPlayer, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final int PLAYER_TYPE_MEDIA = 0, PLAYER_TYPE_IJK = 1;
	/**
	 * Static, so each new wrapper overwrites the type seen by every existing instance, and
	 * recordError and the callbacks below read this shared value.
	 */
	public static int playerType = 0;
	/**
	 * For example, with errorCount at 3, the check 3 < 3 fails and the constructor keeps the
	 * system player.
	 */
	private static final int ERROR_MAX = 3;
	public static int errorCount = 0;
	
	private IMediaPlayer player = null;
  private PlayerListener listener;
	// Set by onError so that the onCompletion which follows an error does not clear errorCount.
	private boolean errorPending = false;
	
	// Uses the ijk player unless it is disabled or has failed too often; otherwise the system player
	public MediaPlayerWrapper(int preferedPlayer)
	{
		playerType = PLAYER_TYPE_MEDIA;
		// All three must hold: the app setting checked by isExpandStateOff returns false, fewer
		// than three ijk errors are recorded, and the caller did not ask for type 0.
		if(!AppData.getInstance4().isExpandStateOff() && errorCount < ERROR_MAX && preferedPlayer != PLAYER_TYPE_MEDIA)
		{
			IjkMediaPlayer.loadLibrariesOnce(NewMediaAppBase.getAppContext());
			// If the native libraries fail to load, playerType stays at the system player set
			// above.
			if (IjkMediaPlayer.isLibLoaded()) 
			{
				playerType = PLAYER_TYPE_IJK;
				try
				{
					// A Throwable here is swallowed, so a failure in the IPv6 setting does not
					// stop the ijk player from being used.
					IjkMediaPlayer.setIPV6First(AppData.getInstance4().isFeatureStateOn());
				}
				catch (Throwable t)
				{
				}
			}
		}
		initPlayer();
	}

	private void initPlayer()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14975, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14975, new Class[0], Void.TYPE); return; }
		// Keeps an existing player and only builds one after construction or after release has
		// cleared it.
		if (player == null)
		{
			if (playerType == PLAYER_TYPE_IJK)
			{
				player = new IjkMediaPlayer(NewMediaAppBase.getAppContext());
			}
			else
 			{
				player = new AndroidMediaPlayer();
 			}
			// Routes every callback to this wrapper, which filters them and passes them to the
			// listener.
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnBufferingUpdateListener(this);
			player.setOnSeekCompleteListener(this);
			player.setOnInfoListener(this);
			// Looping is off, so onCompletion fires at the end of playback and can reset
			// errorCount.
			player.setLooping(false);
		}
	}

	@Override
	public void start()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14976, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14976, new Class[0], Void.TYPE); return; }
		if (player != null)
			player.start();
	}

	@Override
	public void pause()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14977, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14977, new Class[0], Void.TYPE); return; }
		// Pauses only a player that is currently playing.
		if (player != null && player.isPlaying())
			player.pause();
	}

	@Override
	public void reset()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14978, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14978, new Class[0], Void.TYPE); return; }
		if (player != null)
		{
			player.reset();
		}
	}

	@Override
	public void release()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14979, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14979, new Class[0], Void.TYPE); return; }
		if (player != null)
		{
			player.release();
			// After this, player is null, so start, pause, seekTo and the getters do nothing or
			// return defaults until setDisplay or setDataSource builds a new player.
			player = null;
		}
	}

	@Override
	public void prepare() throws Exception
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14980, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14980, new Class[0], Void.TYPE); return; }
		if (player != null)
		{
			// The system player is prepared synchronously, the ijk player asynchronously
			if(player instanceof AndroidMediaPlayer) ((AndroidMediaPlayer) player).getInternalMediaPlayer().prepare();
			else player.prepareAsync();
		}
	}

	@Override
	public void stop()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14981, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14981, new Class[0], Void.TYPE); return; }
		if (player != null)
			player.stop();
	}

	@Override
	public void seekTo(long msec)
	{
		if (PatchProxy.isSupport(new Object[]{Long.valueOf(msec)}, this, changeQuickRedirect, false, 14982, new Class[]{long.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{Long.valueOf(msec)}, this, changeQuickRedirect, false, 14982, new Class[]{long.class}, Void.TYPE); return; }
		if (player != null)
			player.seekTo(msec);
	}

	@Override
	public void setDisplay(SurfaceHolder holder)
	{
		if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 14983, new Class[]{SurfaceHolder.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 14983, new Class[]{SurfaceHolder.class}, Void.TYPE); return; }
		// initPlayer runs first so a released wrapper gets a new player here instead of calling a
		// null one.
		initPlayer();
		player.setDisplay(holder);
		player.setScreenOnWhilePlaying(true);
	}
	
	@Override
	public void setDataSource(String url) throws Exception
	{
		if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 14984, new Class[]{String.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 14984, new Class[]{String.class}, Void.TYPE); return; }
		initPlayer();
		// HTTP URLs are passed as a plain string; anything else is parsed into a Uri and opened
		// through the application context.
		if (AppUtils.isHttpUrl(url))
		{
			player.setDataSource(url);
		}
		else
		{
			Uri uri = Uri.parse(url);
			player.setDataSource(BaseApplication.getAppContext(), uri);
		}
	}

	@Override
	public long getDuration()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14985, new Class[0], long.class)) {
      return (Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14985, new Class[0], long.class);
    }
		// Returns 0 when there is no player.
		return player == null? 0: player.getDuration();
	}
	
	@Override
	public long getPosition()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14986, new Class[0], long.class)) {
      return (Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14986, new Class[0], long.class);
    }
		return player == null? 0: player.getCurrentPosition();
	}

	@Override
	public int getPlayerType()
	{
		// Returns -1 once the player has been released, otherwise the shared playerType.
		return player == null? -1: playerType;
	}

	@Override
	public boolean isPlaying()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14987, new Class[0], boolean.class)) {
      return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14987, new Class[0], boolean.class);
    }
		return player != null && player.isPlaying();
	}

	@Override
  public void setListener(PlayerListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int position)
	{
		if (PatchProxy.isSupport(new Object[]{mp, Integer.valueOf(position)}, this, changeQuickRedirect, false, 14988, new Class[]{IMediaPlayer.class, int.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{mp, Integer.valueOf(position)}, this, changeQuickRedirect, false, 14988, new Class[]{IMediaPlayer.class, int.class}, Void.TYPE); return; }
		// Drops callbacks from any player other than the current one, and callbacks that arrive
		// before a listener is set.
		if (player != mp || listener == null) return;
		listener.onBufferingUpdate(position);
	}

	/**
	 * Static and based on the shared playerType, so it counts only while the most recently
	 * constructed wrapper is ijk.
	 */
	public static void recordError()
	{
		if(playerType == PLAYER_TYPE_IJK) ++errorCount;
	}
	
	@Override
	public void onCompletion(IMediaPlayer mp)
	{
		if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 14989, new Class[]{IMediaPlayer.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 14989, new Class[]{IMediaPlayer.class}, Void.TYPE); return; }
		// For example, after onError sets errorPending, the next completion leaves errorCount
		// unchanged and only clears the flag; a completion with no error before it resets the
		// count to 0.
		if(playerType == PLAYER_TYPE_IJK && !errorPending) errorCount = 0;
		errorPending = false;
		if (listener != null) listener.onCompletion();
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra)
	{
		if (PatchProxy.isSupport(new Object[]{mp, Integer.valueOf(what), Integer.valueOf(extra)}, this, changeQuickRedirect, false, 14990, new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class)) {
      return (Boolean)PatchProxy.accessDispatch(new Object[]{mp, Integer.valueOf(what), Integer.valueOf(extra)}, this, changeQuickRedirect, false, 14990, new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class);
    }
		// Counts the error before notifying the listener. The method returns false, which for the
		// system MediaPlayer means onCompletion is called afterwards; that is why errorPending is
		// set here.
		recordError();
		errorPending = true;
		if (listener != null) listener.onError(what, extra);
		return false;
	}
	
	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra)
	{
		if (PatchProxy.isSupport(new Object[]{mp, Integer.valueOf(what), Integer.valueOf(extra)}, this, changeQuickRedirect, false, 14991, new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class)) {
      return (Boolean)PatchProxy.accessDispatch(new Object[]{mp, Integer.valueOf(what), Integer.valueOf(extra)}, this, changeQuickRedirect, false, 14991, new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class);
    }
		// Always returns false, whether or not the info is forwarded.
		if (player != mp || listener == null) return false;
		listener.onInfo(what, extra);
		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer mp)
	{
		if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 14992, new Class[]{IMediaPlayer.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 14992, new Class[]{IMediaPlayer.class}, Void.TYPE); return; }
		// A successful prepare on ijk clears all recorded errors, so the next wrapper can use ijk
		// again.
		if(playerType == PLAYER_TYPE_IJK) errorCount = 0;
    if (listener != null) listener.onPrepared();
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp)
	{
		if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 14993, new Class[]{IMediaPlayer.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 14993, new Class[]{IMediaPlayer.class}, Void.TYPE); return; }
		if (listener != null) listener.onSeekComplete();
	}
}
