// Stand-in for the ijk player's debug log.
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public class DebugLog {
    public static void printStackTrace(Throwable e) {
        Log.w("IjkPlayer", e);
    }
}
