// Stand-in for the lock-screen SDK's lock activity as its cell listeners see it: the root view, the host's cell callback and the click handling.
package com.ss.android.lockscreen.activity.lock.listener;

import android.view.View;

import com.ss.android.lockscreen.http.data.ScreenCell;

public class ActivityState {
    /** The host's callback for taps on a card and on its summary. */
    public interface CellListener {
        void onAbstractClick(View view, ScreenCell cell);

        void onCellClick(View rootView, ScreenCell cell);
    }

    public View rootView;
    public CellListener cellListener;

    /** The tapped card becomes the current one. */
    public void handleCellClick(ScreenCell cell) {
        ScreenCell.currentCell = cell;
    }

    /** The SDK's activity passes the tap to its own views here; the stand-in has none. */
    public void dispatchCellClick(ScreenCell cell) {
    }
}
