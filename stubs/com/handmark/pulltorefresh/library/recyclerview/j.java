// Stand-in for the pull-to-refresh library's recycler scroll-state hook: a(state) before and b(state) after the recycler's own scroll listeners hear of a new scroll state.
package com.handmark.pulltorefresh.library.recyclerview;

public interface j {
    void a(int state);

    void b(int state);
}
