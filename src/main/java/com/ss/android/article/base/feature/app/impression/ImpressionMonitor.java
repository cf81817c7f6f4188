package com.ss.android.article.base.feature.app.impression;

import android.util.SparseArray;

import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.common.app.LifeCycleCallback;

/**
 * Records the impressions of a short list drawn outside a list view (an article's related items):
 * the owner says how many items there are and which range is visible; each item that comes into
 * view is recorded, under the id getImpressionId gives, until it leaves the view or the screen
 * pauses.
 */
public abstract class ImpressionMonitor implements LifeCycleCallback {
    private final String keyName;
    private final int itemType;
    private final SparseArray<ImpressionEvent> visibleEvents = new SparseArray<>();
    private ActionHandle actionHandle;
    private int count;
    private int first = -1;
    private int last = -1;
    private boolean paused;

    public ImpressionMonitor(String keyName, int itemType) {
        this.keyName = keyName;
        this.itemType = itemType;
    }

    /** The impression id of the item at this position. */
    public abstract String getImpressionId(int position);

    /** Begins recording a list of count items, reported as list type listType. */
    public void start(int count, int listType) {
        hideAll();
        this.count = count;
        this.first = -1;
        this.last = -1;
        this.actionHandle = ImpressionHelper.getInstance().getCachedAction(listType, keyName);
    }

    /** Items first to last (inclusive) are in view now. */
    public void updateVisibleRange(int first, int last) {
        this.first = first;
        this.last = last;
        if (!paused) {
            applyRange();
        }
    }

    public void release() {
        hideAll();
        actionHandle = null;
        count = 0;
    }

    @Override
    public void onResume() {
        paused = false;
        applyRange();
    }

    @Override
    public void onPause() {
        paused = true;
        hideAll();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    private void applyRange() {
        if (actionHandle == null) {
            return;
        }
        for (int i = visibleEvents.size() - 1; i >= 0; i--) {
            int position = visibleEvents.keyAt(i);
            if (position < first || position > last) {
                ImpressionEvent event = visibleEvents.valueAt(i);
                visibleEvents.removeAt(i);
                event.setVisible(false);
                actionHandle.onEventRemoved(event);
            }
        }
        for (int position = Math.max(0, first); position <= last && position < count; position++) {
            if (visibleEvents.get(position) == null) {
                ImpressionEvent event = new ImpressionEvent();
                event.setItem(itemType, getImpressionId(position));
                event.setVisible(true);
                visibleEvents.put(position, event);
                actionHandle.onEventAdded(event);
            }
        }
    }

    private void hideAll() {
        for (int i = 0; i < visibleEvents.size(); i++) {
            ImpressionEvent event = visibleEvents.valueAt(i);
            event.setVisible(false);
            if (actionHandle != null) {
                actionHandle.onEventRemoved(event);
            }
        }
        visibleEvents.clear();
    }
}
