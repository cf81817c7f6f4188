// The lock-screen SDK's lock activity as its cell listeners see it (LockScreenActivity extends it): the root view, the host's cell callback and the click handling.
package com.ss.android.lockscreen.activity.lock.listener;

import android.view.View;

import com.ss.android.lockscreen.component.BaseLockScreenActivity;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class ActivityState extends BaseLockScreenActivity {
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

    /** The lock activity passes the tap to its own views here; it has none that react. */
    public void dispatchCellClick(ScreenCell cell) {
    }

    /** A card's taps: on the card itself and on its summary. */
    protected void bindCellClicks(View card, View summary, ScreenCell cell) {
        card.setOnClickListener(new CellClickListener(this, cell));
        summary.setOnClickListener(new AbstractToDetailClickListener(this, cell));
    }
}
