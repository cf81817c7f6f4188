// Stand-in for the pull-to-refresh library's scroll-change hook.
package com.handmark.pulltorefresh.library;

public class f {
    public interface a {
        void a(int x, int y, int oldX, int oldY);
    }
}
