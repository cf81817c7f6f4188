/*
 * Adapts an IjkMediaPlayer to BasePlayerWrapper and adds only mute control, a fixed version of
 * "-1" and player type 1. Mute is skipped when a PatchProxy patch handles the call or when the
 * wrapped player is not an IjkMediaPlayer.
 */
package com.ss.android.video.core.legacy.videoengine.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.legacy.videoengine.listeners.BasePlayerWrapper;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerWrapper extends BasePlayerWrapper{
    public static ChangeQuickRedirect redirect;

    /**
     * Only an IjkMediaPlayer is stored; other players leave the inherited field unchanged.
     */
    public IjkPlayerWrapper(IMediaPlayer player) {
        if(player instanceof IjkMediaPlayer)
        this.player = player ;
    }

    @Override
    public void setMute(boolean on) {

        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, redirect, false, 28005, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, redirect, false, 28005, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Mute state is switched through player property ids
        if(player instanceof IjkMediaPlayer){
            try {
                // Both branches write the value 0, and only the property id chosen by on differs.
                // Any Throwable from the player is ignored.
                if (on) {
                    ((IjkMediaPlayer) player).setPropertyLong(20201, 0);
                } else {
                    ((IjkMediaPlayer) player).setPropertyLong(20202, 0);
                }
            }catch (Throwable e){

            }
        }


    }

    @Override
    public String getVersion() {
        return "-1";
    }


    @Override
    public int getPlayerType() {
        return 1;
    }
}
