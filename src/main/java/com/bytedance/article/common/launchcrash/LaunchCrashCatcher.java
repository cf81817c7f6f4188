/*
 * Catches uncaught Java exceptions within eight seconds of install and treats them as launch
 * crashes. The stack text is stored as a flag in per-process SharedPreferences, built into a JSON
 * report, uploaded through CrashUploader and passed to the registered CrashHandlerRegistry.
 * getInstance keeps one shared catcher. install must run before a crash, since it sets the start
 * time and becomes the default handler. After recording, each crash is handed to the previously
 * installed default handler, so normal crash handling still follows.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动Crash捕获器
 */
public class LaunchCrashCatcher implements ICrashRecognizer, Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect quickRedirect;

    private volatile static LaunchCrashCatcher instance;
    private Context context = null;
    private SharedPreferences prefs = null;
    private Thread.UncaughtExceptionHandler previousHandler = null;
    /**
     * Restored from the previous run's "launch_crash" pref in the constructor and overwritten by
     * saveLaunchCrash.
     */
    private boolean launchCrash = false;
    private int launchCrashTimes;
    private volatile boolean installed;
    /**
     * Stays 0 until install runs. recordCrash then sees the current time minus 0, far above eight
     * seconds, so no crash counts before install.
     */
    private volatile long startTime = 0;
    private CrashHandlerRegistry listener;
    private volatile AppInfo appInfo;
    private volatile CrashUploader reporter;

    public interface AppInfo {
        int getAid();

        String getDeviceId();
    }

    /**
     * Prefs are named "sp_crash_catch_recognizer" plus the process name, so each process keeps its
     * own crash flag.
     */
    private LaunchCrashCatcher(Context c, AppInfo ai) {
        context = c;
        String processName = ProcessNameUtils.getProcessName(c);
        String processSpName = "sp_crash_catch_recognizer";
        if (!TextUtils.isEmpty(processName)) {
            processSpName += processName;
        }
        prefs = c.getSharedPreferences(processSpName, Context.MODE_PRIVATE);
        launchCrash = prefs.getBoolean("launch_crash", false);
        launchCrashTimes = prefs.getInt("launch_crash_times", 0);
        appInfo = ai;
        reporter = new CrashUploader(c);
    }

    /**
     * Double-checked locking on a volatile field. After the first call creates the instance, later
     * Context and AppInfo arguments are ignored.
     */
    static LaunchCrashCatcher getInstance(Context c, AppInfo ai) {
        if (PatchProxy.isSupport(new Object[]{c, ai}, null, quickRedirect, true, 468, new Class[]{Context.class, AppInfo.class}, LaunchCrashCatcher.class)) {
            return (LaunchCrashCatcher) PatchProxy.accessDispatch(new Object[]{c, ai}, null, quickRedirect, true, 468, new Class[]{Context.class, AppInfo.class}, LaunchCrashCatcher.class);
        }
        if (instance == null) {
            synchronized (LaunchCrashCatcher.class) {
                if (instance == null) {
                    instance = new LaunchCrashCatcher(c, ai);
                }
            }
        }
        return instance;
    }

    @Override
    public void install(Context c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, quickRedirect, false, 469, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, quickRedirect, false, 469, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The installed flag keeps repeated installs from resetting startTime or capturing this
        // instance as its own previous handler.
        if (!installed) {
            startTime = System.currentTimeMillis();
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            // If this catcher is already the default handler, previousHandler is cleared so
            // uncaughtException does not call itself recursively.
            if (this == previousHandler) {
                previousHandler = null;
            } else {
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
            installed = true;
        }

    }

    @Override
    public void setListener(CrashHandlerRegistry listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{t, e}, this, quickRedirect, false, 470, new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t, e}, this, quickRedirect, false, 470, new Class[]{Thread.class, Throwable.class}, Void.TYPE);
            return;
        }

        String stack = stackTraceToString(e);
        // Recording runs before delegating, because the previous handler may end the process
        // before a report could be sent.
        recordCrash(stack, CrashType.JAVA);

        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }

    /**
     * Returns true only for crashes within 8000 ms of install. Example: install at t=1000 and a
     * crash at t=9500 gives 8500 > 8000, so nothing is stored or reported.
     */
    public boolean recordCrash(String stack, CrashType crachType) {
        if (PatchProxy.isSupport(new Object[]{stack, crachType}, this, quickRedirect, false, 471, new Class[]{String.class, CrashType.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{stack, crachType}, this, quickRedirect, false, 471, new Class[]{String.class, CrashType.class}, Boolean.TYPE);
        }

        // 只有安装后8秒内的crash才算启动crash
        if (System.currentTimeMillis() - startTime > 8 * 1000) {
            return false;
        }

        saveLaunchCrash(true);
        reportCrash(stack, crachType);
        return true;
    }

    /**
     * commit writes synchronously, so the flag is on disk before a crashing process dies. The
     * count is always written as 1.
     */
    private synchronized void saveLaunchCrash(boolean launchCrash) {
        if (PatchProxy.isSupport(new Object[]{new Byte(launchCrash ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 472, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(launchCrash ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 472, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        this.launchCrash = launchCrash;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("launch_crash", this.launchCrash);
        edit.putInt("launch_crash_times", 1);
        edit.commit();
    }

    private synchronized void reportCrash(String stack, CrashType crashType) {
        if (PatchProxy.isSupport(new Object[]{stack, crashType}, this, quickRedirect, false, 473, new Class[]{String.class, CrashType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stack, crashType}, this, quickRedirect, false, 473, new Class[]{String.class, CrashType.class}, Void.TYPE);
            return;
        }

        long time = System.currentTimeMillis();
        JSONObject report = buildReport(stack, crashType);
        if (report != null) {
            // On the main thread, both the upload and the listener dispatch run on the worker
            // thread. After 4000 ms the crash handling moves on even if they have not finished.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // 主线程上在子线程上报，最多等待4秒
                CountDownLatch latch = new CountDownLatch(1);
                Thread t = new Thread(new CrashReportTask(latch, report));
                t.start();
                try {
                    latch.await(4000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Off the main thread, upload and dispatch run in order on the crashing thread,
                // with no time limit.
                if (reporter != null) {
                    reporter.send(report, appInfo);
                }
                if (listener != null) {
                    listener.dispatch(stack);
                }
            }
        }
    }

    private JSONObject buildReport(String stack, CrashType crashType) {
        if (PatchProxy.isSupport(new Object[]{stack, crashType}, this, quickRedirect, false, 474, new Class[]{String.class, CrashType.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{stack, crashType}, this, quickRedirect, false, 474, new Class[]{String.class, CrashType.class}, JSONObject.class);
        }

        // Apart from a PatchProxy redirect, this method always returns a non-null object. A
        // JSONException leaves the fields put before it and skips the rest.
        JSONObject report = new JSONObject();
        try {
            report.put("launch_did", DeviceIdentity.getDeviceId(context));
            report.put("stack", stack);
            report.put("timestamp", System.currentTimeMillis());
            report.put("event_type", "start_crash");
            report.put("main_process", ProcessNameUtils.isMainProcess(context));
            report.put("crash_type", crashType.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return report;
    }

    /**
     * Non-static so it can reach the outer reporter, appInfo and listener fields.
     */
    private class CrashReportTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        private CountDownLatch latch = null;
        private JSONObject report = null;

        public CrashReportTask(CountDownLatch latch, JSONObject report) {
            this.latch = latch;
            this.report = report;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 476, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 476, new Class[0], Void.TYPE);
                return;
            }

            try {
                upload(report);
                if (listener != null && report != null) {
                    // The stack is read back from the report; optString gives an empty string if
                    // "stack" is missing.
                    listener.dispatch(report.optString("stack"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (latch != null) {
                    // Counting down in finally releases the waiting main thread as soon as the
                    // work ends, even when the upload throws.
                    latch.countDown();
                }

            }
        }

        public void upload(JSONObject jsonObject) throws Exception {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, quickRedirect, false, 477, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonObject}, this, quickRedirect, false, 477, new Class[]{JSONObject.class}, Void.TYPE);
                return;
            }
            if (reporter != null) {
                reporter.send(jsonObject, appInfo);
            }
        }
    }

    /**
     * Writes the throwable's trace, then the traces of its cause and that cause's cause when
     * present, into one string.
     */
    private String stackTraceToString(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, 475, new Class[]{Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, 475, new Class[]{Throwable.class}, String.class);
        }

        StringWriter errors = new StringWriter();
        PrintWriter pw = new PrintWriter(errors);
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        if (cause != null) {
            cause.printStackTrace(pw);
            Throwable cause2 = cause.getCause();
            if (cause2 != null) {
                cause2.printStackTrace(pw);
            }
        }
        String result = errors.toString();
        pw.close();
        return result;
    }

}
