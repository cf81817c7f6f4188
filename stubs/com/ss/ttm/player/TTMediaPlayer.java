// Stand-in for the house player's factory class, which the app builds by reflection (static create(Context)).
package com.ss.ttm.player;

import android.content.Context;

public class TTMediaPlayer extends MediaPlayer {
    private TTMediaPlayer(Context context) {
        super(context);
    }

    static MediaPlayer create(Context context) {
        return new TTMediaPlayer(context);
    }
}
