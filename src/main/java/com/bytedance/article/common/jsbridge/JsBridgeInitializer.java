/*
 * Loads precomputed JS bridge method tables off the main thread, hands them to JsMethodScanner's
 * cache, then reports how long the load took. init hands an IndexLoadTask to ThreadUtils. The task
 * stamps a start time in onPreExecute. In doInBackground it calls getSubscriberInfoMap on each
 * index class so they all fill one shared map. In onPostExecute it registers that map and sends
 * the elapsed milliseconds to MonitorReporter. Objects registered before the task finishes fall
 * back to reflective scanning in JsMethodScanner.
 */
package com.bytedance.article.common.jsbridge;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.ThreadUtils;
import com.bytedance.common.utility.reflect.Reflector;

import java.util.Map;

import org.json.JSONObject;

public class JsBridgeInitializer {
    /**
     * Each suffix names one index class, JsBridgeIndex_<suffix>; a class that fails to load only
     * skips that suffix.
     */
    private final static String[] indexSuffixes = {"detail", "mine", "ArticleBase"};

    private static final String TAG = JsBridgeInitializer.class.getSimpleName();

    public static void init() {
        ThreadUtils.executeAsyncTask(new IndexLoadTask(), new Void[0]);
    }

    private static class IndexLoadTask extends AsyncTask<Void, Void, Map<Class<?>, JsMethodTable>> {
        private long startTime;

        @Override
        public void onPreExecute() {
            // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
            // changes and includes time the task waited in the queue.
            startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public Map<Class<?>, JsMethodTable> doInBackground(Void... params) {
            Map<Class<?>, JsMethodTable> subscriberInfoMap = new ArrayMap<>();
            // each generated index class fills the map with its precomputed method tables
            for (String suffix : indexSuffixes) {
                try {
                    Reflector.forName("com.bytedance.article.common.jsbridge.JsBridgeIndex_" + suffix)
                            .callMethod("getSubscriberInfoMap", new Class[]{Map.class}, new Object[]{subscriberInfoMap});
                } catch (Exception e) {
                    // The failure is reported and the loop moves on to the next suffix, so a
                    // partly filled map is still returned.
                    ExceptionReporter.reportException(e, "JsBridgeInitFailed");
                }
            }
            return subscriberInfoMap;
        }

        @Override
        public void onPostExecute(Map<Class<?>, JsMethodTable> methodTable) {
            // AsyncTask runs onPostExecute on the main thread, so the static scanner cache is
            // written from there.
            JsMethodScanner.registerMethodTables(methodTable);

            long duration = SystemClock.elapsedRealtime() - startTime;

            reportInitDuration(duration);
        }

        private void reportInitDuration(long duration) {
            try {
                JSONObject status = new JSONObject();
                status.put("initDuration", duration);
                MonitorReporter.reportEventWithExtra(TAG, status, null);
                Logger.debug(TAG, "init time -> " + duration + "ms");
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "monitor jsindex init duration failed");
            }
        }
    }
}
