package com.ss.android.newmedia;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.ss.android.image.report.EmptyUrlReporter;

import org.json.JSONObject;

/** Reports to the monitor each image asked for with an empty URL. */
public class EmptyUrlMonitor implements EmptyUrlReporter.Listener {
    @Override
    public void onEmptyUrl(String scene) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("scene", scene);
        } catch (Exception ignored) {
        }
        MonitorReporter.reportIntEvent("image_empty_url", 1, extra);
    }
}
