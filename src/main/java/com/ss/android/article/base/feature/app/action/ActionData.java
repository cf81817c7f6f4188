package com.ss.android.article.base.feature.app.action;

import android.util.SparseArray;

import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.common.app.LifeCycleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The impressions of one detail web page, screen by screen: the page says how many screens it has
 * and which one is in view; each screen that comes into view is recorded (its index is the
 * impression id) until it leaves the view, the monitor stops or the screen pauses. The page saves
 * impressionData under impressionKey (ImpressionHelper.saveOldImpression).
 */
public class ActionData implements LifeCycleCallback {
    public final String impressionKey;
    public ActionHandle impressionData;

    private final int itemType;
    private final String extra;
    private final SparseArray<ImpressionEvent> visibleEvents = new SparseArray<>();
    private final List<ImpressionEvent> actions = new ArrayList<>();
    private int screenCount;
    private int visibleScreen = -1;
    private boolean running;
    private boolean paused;

    /**
     * @param key      the page's key (groupId_index_url)
     * @param itemType the impression item type (4: a page screen)
     * @param extra    extra JSON text kept with the impressions, or null
     */
    public ActionData(String key, int itemType, String extra) {
        this.impressionKey = key;
        this.itemType = itemType;
        this.extra = extra;
    }

    /** (Re)starts recording a page of screenCount screens, reported as list type listType. */
    public void startMonitor(int screenCount, int listType) {
        hideAll();
        this.screenCount = screenCount;
        this.visibleScreen = -1;
        this.impressionData = ImpressionHelper.getInstance().getCachedActionWithExtra(listType, impressionKey, extra);
        this.running = true;
    }

    /** The screen at this index is in view now. */
    public void updateVisibleScreen(int screen) {
        visibleScreen = screen;
        if (running && !paused) {
            apply();
        }
    }

    /** Stops recording; what was recorded stays for saving. */
    public void stop() {
        running = false;
        hideAll();
    }

    /** Forgets the screens recorded so far. */
    public void clear() {
        hideAll();
        actions.clear();
        visibleScreen = -1;
    }

    /** The screen impressions recorded since the last clear. */
    public List<ImpressionEvent> getActions() {
        return actions;
    }

    @Override
    public void onResume() {
        paused = false;
        if (running) {
            apply();
        }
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
        stop();
    }

    private void apply() {
        if (impressionData == null) {
            return;
        }
        for (int i = visibleEvents.size() - 1; i >= 0; i--) {
            if (visibleEvents.keyAt(i) != visibleScreen) {
                ImpressionEvent event = visibleEvents.valueAt(i);
                visibleEvents.removeAt(i);
                event.setVisible(false);
                impressionData.onEventRemoved(event);
            }
        }
        if (visibleScreen >= 0 && visibleScreen < Math.max(screenCount, 1) && visibleEvents.get(visibleScreen) == null) {
            ImpressionEvent event = new ImpressionEvent();
            event.setItem(itemType, String.valueOf(visibleScreen));
            event.setVisible(true);
            visibleEvents.put(visibleScreen, event);
            actions.add(event);
            impressionData.onEventAdded(event);
        }
    }

    private void hideAll() {
        for (int i = 0; i < visibleEvents.size(); i++) {
            ImpressionEvent event = visibleEvents.valueAt(i);
            event.setVisible(false);
            if (impressionData != null) {
                impressionData.onEventRemoved(event);
            }
        }
        visibleEvents.clear();
    }
}
