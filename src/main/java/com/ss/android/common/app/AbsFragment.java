package com.ss.android.common.app;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment: knows whether it is active (resumed), whether its view can still be touched, and
 * passes its resume, pause, stop and destroy to the registered lifecycle callbacks.
 */
public class AbsFragment extends Fragment implements ActivityState {
    private final List<LifeCycleCallback> monitors = new ArrayList<>();
    private boolean active;
    private boolean destroyed;

    public void registerLifeCycleMonitor(LifeCycleCallback callback) {
        if (callback != null && !monitors.contains(callback)) {
            monitors.add(callback);
        }
    }

    public void unregisterLifeCycleMonitor(LifeCycleCallback callback) {
        monitors.remove(callback);
    }

    /** Between onResume and onPause. */
    public boolean isActive() {
        return active;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Added to a live activity and holding its view. */
    public boolean isViewValid() {
        return !destroyed && isAdded() && getActivity() != null && !getActivity().isFinishing() && getView() != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        for (LifeCycleCallback c : new ArrayList<>(monitors)) {
            c.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
        for (LifeCycleCallback c : new ArrayList<>(monitors)) {
            c.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifeCycleCallback c : new ArrayList<>(monitors)) {
            c.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        for (LifeCycleCallback c : new ArrayList<>(monitors)) {
            c.onDestroy();
        }
        monitors.clear();
    }
}
