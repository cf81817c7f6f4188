/*
 * Keeps one process-wide VideoProblemManager that remembers the current VideoProblemActivity and
 * passes log lines to it through appendLog. getInstance creates the instance lazily, setActivity
 * registers or clears the activity, and forwardMessage delivers only while one is registered.
 */
package com.ss.android.video.problem;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoProblemManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VideoProblemActivity activity;

    private volatile static VideoProblemManager instance;

    public static VideoProblemManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 29139, new Class[0], VideoProblemManager.class)) {
            return (VideoProblemManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 29139, new Class[0], VideoProblemManager.class);
        } else {
            // Double-checked locking: the volatile field makes a fully built instance visible to
            // other threads, and the second check stops two threads from each creating one.
            if (instance == null) {
                synchronized (VideoProblemManager.class) {
                    if (instance == null) {
                        instance = new VideoProblemManager();
                    }
                }
            }
            return instance;
        }
    }

    public void forwardMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 29140, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 29140, new Class[]{String.class}, Void.TYPE);
        } else {
            synchronized (VideoProblemManager.class) {
                // The instanceof test is also false for null, so a message sent with no activity
                // registered is dropped.
                VideoProblemActivity current = activity;
                if (current instanceof VideoProblemActivity) {
                    current.appendLog(message);
                }
            }
        }
    }

    /**
     * Any other Context, null included, clears the registration, so messages are dropped until an
     * activity is set again.
     */
    public void setActivity(Context context) {
        if(context instanceof  VideoProblemActivity){
            this.activity = (VideoProblemActivity) context;
        }
        else{
            this.activity = null;
        }
    }
}
