package com.ss.android.action.impression;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are recorded as impressions: each bound row (its ImpressionEvent) is
 * handed to the list's ActionHandle while the list is active, taken back when its view is
 * recycled or the list pauses, and handed again when it resumes.
 */
public abstract class ImpressionListAdapter extends BaseAdapter implements ImpressionRecord, AbsListView.RecyclerListener {
    protected final Context context;
    protected boolean resumed;
    protected WeakReference<ListView> listViewRef;
    protected ActionHandle actionHandle;
    private final List<ImpressionEvent> boundEvents = new ArrayList<>();

    public ImpressionListAdapter(Context context) {
        this.context = context;
    }

    public ListView getListView() {
        return this.listViewRef != null ? this.listViewRef.get() : null;
    }

    public void setListView(ListView listView) {
        this.listViewRef = listView != null ? new WeakReference<>(listView) : null;
    }

    /** A row was bound to event: it counts as shown while the list is active. */
    public void bindImpression(ImpressionEvent event) {
        if (event == null) {
            return;
        }
        if (!this.boundEvents.contains(event)) {
            this.boundEvents.add(event);
        }
        show(event);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof ImpressionEvent) {
            ImpressionEvent event = (ImpressionEvent) tag;
            hide(event);
            event.unbind();
            this.boundEvents.remove(event);
        }
    }

    /**
     * The list scrolled or was laid out anew: the bound rows on screen are recorded as shown, the
     * ones no longer on screen are taken back; force hands the rows on screen again.
     */
    public void updateVisibleItems(boolean force) {
        ListView listView = getListView();
        if (listView == null) {
            return;
        }
        List<ImpressionEvent> onScreen = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            Object tag = child != null ? child.getTag() : null;
            if (tag instanceof ImpressionEvent) {
                onScreen.add((ImpressionEvent) tag);
            }
        }
        for (ImpressionEvent event : new ArrayList<>(this.boundEvents)) {
            if (!onScreen.contains(event)) {
                hide(event);
                continue;
            }
            if (force) {
                hide(event);
            }
            show(event);
        }
    }

    public void pauseImpressions() {
        for (ImpressionEvent event : new ArrayList<>(this.boundEvents)) {
            hide(event);
        }
    }

    public void resumeImpressions() {
        for (ImpressionEvent event : new ArrayList<>(this.boundEvents)) {
            show(event);
        }
    }

    /** The rows are recorded anew under the next getActionHandle() (for example another city's list). */
    public void resetActionHandle() {
        pauseImpressions();
        this.actionHandle = null;
    }

    public boolean isImpressionEnabled(int type, ImpressionEvent event) {
        return isActive();
    }

    public boolean isActive() {
        return this.resumed;
    }

    public ActionHandle getActionHandle() {
        return this.actionHandle;
    }

    @Override
    public boolean isImpressionVisible() {
        return isActive();
    }

    @Override
    public boolean shouldRecordImpression(int type, ImpressionEvent event) {
        return isImpressionEnabled(type, event);
    }

    private void show(ImpressionEvent event) {
        if (event.isVisible() || !isImpressionEnabled(event.impressionType, event)) {
            return;
        }
        ActionHandle handle = getActionHandle();
        if (handle != null) {
            event.setVisible(true);
            handle.onEventAdded(event);
        }
    }

    private void hide(ImpressionEvent event) {
        if (!event.isVisible()) {
            return;
        }
        event.setVisible(false);
        ActionHandle handle = getActionHandle();
        if (handle != null) {
            handle.onEventRemoved(event);
        }
    }
}
