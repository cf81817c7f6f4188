/*
 * Singleton listener for the video engine's event notifications. On each notification it pops all
 * pending events from VideoEventManager and starts a StatisticsUploadTask with the app context to
 * record them.
 */
package com.ss.android.video.core.playersdk.eventlog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.ttvideoengine.log.VideoEventListener;
import com.ss.ttvideoengine.log.VideoEventManager;

import org.json.JSONArray;

public class VideoEventReporter implements VideoEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static VideoEventReporter instance = new VideoEventReporter();

    public static VideoEventReporter getInstance() {
        return instance;
    }

    @Override
    public void onEvent() {
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28223, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28223, new Class[0], void.class);
            return;
        }
        JSONArray events = VideoEventManager.instance.popAllEvents();
        // No task is started for a null or empty batch, so every task started here has at least
        // one event to record.
        if(events != null && events.length() > 0) {
            StatisticsUploadTask upload = new StatisticsUploadTask(NewMediaAppBase.getAppContext(), events);
            upload.start();
        }
    }

}
