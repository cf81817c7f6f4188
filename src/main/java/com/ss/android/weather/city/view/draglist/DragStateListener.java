/*
 * Implemented by a list row's view holder to hear when its drag begins and ends.
 */
package com.ss.android.weather.city.view.draglist;

public interface DragStateListener {
    void onDragFinished();

    void onDragStarted();
}
