/*
 * Adapts an IMediaPlayer to BasePlayerWrapper when it is a TTMediaPlayerWrapper, and forwards
 * buffered position, probe size, early close, mute, decode info and an option pair to it. Each
 * forwarding method first asks PatchProxy, through the static redirect, whether a patch is
 * registered. If one is, the method returns through PatchProxy.accessDispatch without running its
 * own body. Every forwarding method repeats the instanceof check on player, so a wrapper around
 * any other player type answers 0 or an empty string, or does nothing.
 */
package com.ss.android.video.core.legacy.videoengine.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.legacy.videoengine.listeners.BasePlayerWrapper;
import com.ss.android.video.player2.TTMediaPlayerWrapper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CustomPlayerWrapper extends BasePlayerWrapper {

    public static ChangeQuickRedirect redirect;

    private String version = "1.0.0";

    /**
     * The argument is stored only when it is a TTMediaPlayerWrapper; any other player leaves the
     * inherited field as it was.
     */
    public CustomPlayerWrapper(IMediaPlayer player) {
        if(player instanceof TTMediaPlayerWrapper)
        this.player = player ;
    }
    @Override
    public long getBufferedPosition() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 28007, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 28007, new Class[0], Long.TYPE)).longValue();
        }
        // Returns 0 when player is not a TTMediaPlayerWrapper, so callers cannot tell that case
        // from an empty buffer.
        return player instanceof TTMediaPlayerWrapper ? ((TTMediaPlayerWrapper)player).getBufferedPosition() : 0 ;
    }

    @Override
    public void setBufferSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, redirect, false, 28008, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, redirect, false, 28008, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The requested size is applied as the TT player's probe size; other player types ignore
        // it.
        if(player instanceof TTMediaPlayerWrapper)
            ((TTMediaPlayerWrapper)player).setProbeSize(size);
    }

    @Override
    public void closeQuietly() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 28009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 28009, new Class[0], Void.TYPE);
            return;
        }
        // Reaches through the wrapper to its inner player and calls prevClose. Unlike setMute and
        // setRange, nothing here catches a failure.
        if(player instanceof TTMediaPlayerWrapper)
            ((TTMediaPlayerWrapper)player).getPlayer().prevClose();
    }

    @Override
    public void setMute(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, redirect, false, 28010, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, redirect, false, 28010, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Any Throwable from the player is printed and dropped, so muting never throws to the
        // caller.
        try {
            if (player instanceof TTMediaPlayerWrapper)
                ((TTMediaPlayerWrapper)player).setMute(on);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Replaces the "1.0.0" default that getVersion returns; the value is not checked.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int getPlayerType() {
        // Fixed type 2; IjkPlayerWrapper reports 1 and MediaPlayerWrapper reports 0.
        return 2;
    }


    @Override
    public String getSourceUrl() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 28011, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 28011, new Class[0], String.class);
        }
        // Returns the TT player's decode info rather than a URL; any other player, or none, gives
        // an empty string.
        return player!=null && player instanceof TTMediaPlayerWrapper ? ((TTMediaPlayerWrapper)player).getDecodeInfo() : "" ;
    }


    @Override
    public void setRange(int low, int high) {

        if (PatchProxy.isSupport(new Object[]{new Integer(low), new Integer(high)}, this, redirect, false, 28012, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(low), new Integer(high)}, this, redirect, false, 28012, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // low and high pass unchanged to setOption, and any Throwable it raises is silently
        // swallowed.
        if(player instanceof TTMediaPlayerWrapper){
            try {
                ((TTMediaPlayerWrapper)player).setOption(low,high);
            } catch (Throwable e){

            }
        }
    }
}
