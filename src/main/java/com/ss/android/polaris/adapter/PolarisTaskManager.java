package com.ss.android.polaris.adapter;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisCallback;
import com.bytedance.polaris.model.UserIncome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The reader's red-packet task state for the main screen: refresh asks the task SDK for the
 * user's income; once it is known, the registered screens update the mine tab's dot.
 */
public class PolarisTaskManager implements PolarisCallback<UserIncome> {
    private static PolarisTaskManager instance;
    private final Set<Listener> listeners = Collections.newSetFromMap(new WeakHashMap<Listener, Boolean>());
    private UserIncome taskInfo;

    public interface Listener {
        void updateMineTabDot();
    }

    public static synchronized PolarisTaskManager getInstance() {
        if (instance == null) {
            instance = new PolarisTaskManager();
        }
        return instance;
    }

    public void register(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void refresh() {
        if (PolarisManager.getInstance().isEnabled()) {
            Polaris.requestUserInfo(false, this);
        }
    }

    /** The last income the task SDK gave, or null while none is known. */
    public UserIncome getTaskInfo() {
        return taskInfo;
    }

    @Override
    public void onSuccess(UserIncome income) {
        taskInfo = income;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.updateMineTabDot();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }
}
