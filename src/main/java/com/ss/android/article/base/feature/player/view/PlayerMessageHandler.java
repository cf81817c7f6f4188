/*
 * Forwards each Message from the play-URL thread's WeakHandler to BaseVideoPlayer.handleMessage.
 */
package com.ss.android.article.base.feature.player.view;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayerMessageHandler implements WeakHandler.IHandler {
    public static ChangeQuickRedirect quickRedirect;
    final BaseVideoPlayer player;

    PlayerMessageHandler(BaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this,
                quickRedirect, false, 15079,
                new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this,
                    quickRedirect, false, 15079, new Class[]{Message.class}, Void.TYPE);
            return;
        }

        // handleMessage is package-private, so this forwarder has to stay in the player's package.
        // It adds no filtering of its own.
        player.handleMessage(msg);
    }
}
