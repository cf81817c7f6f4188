// Stand-in for the ijk player's native-library loader hook.
package tv.danmaku.ijk.media.player;

import android.content.Context;

public interface IjkLibLoader {
    boolean loadLibrary(Context context, String libName) throws UnsatisfiedLinkError, SecurityException;
}
