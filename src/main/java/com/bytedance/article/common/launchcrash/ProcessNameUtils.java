/*
 * Finds the name of the current process and decides whether it is the app's main process.
 * getProcessName caches the name in a static field. It first searches ActivityManager's
 * running-process list for this pid, and if no entry matches it reads the kernel's
 * /proc/<pid>/cmdline instead. isMainProcess counts a name as main only when it has no ':' and
 * equals the package name. A failure during lookup yields whatever name was cached, possibly null.
 */
package com.bytedance.article.common.launchcrash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

public class ProcessNameUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String processName = null;

    public static boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, changeQuickRedirect, true, 497, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, changeQuickRedirect, true, 497, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Example: for package com.example, "com.example" is main, "com.example:push" is not, and
        // a null name is not.
        String currentName = getProcessName(context);
        if (currentName == null || !currentName.contains(":")) {
            return currentName != null && currentName.equals(context.getPackageName());
        }
        return false;
    }

    public static String getProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, changeQuickRedirect, true, 498, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, changeQuickRedirect, true, 498, new Class[]{Context.class}, String.class);
        }
        String name = processName;
        try {
            // A null or empty cache triggers a fresh lookup; once a non-empty name is stored,
            // later calls return it without asking the system again.
            if (TextUtils.isEmpty(name)) {
                int myPid = Process.myPid();
                Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
                boolean found = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    if (next.pid == myPid) {
                        name = next.processName;
                        processName = name;
                        found = true;
                        break;
                    }
                }
                // No running process matches our pid: fall back to /proc/<pid>/cmdline
                if (!found) {
                    // Whatever the file yields is cached, including null after a read error, so a
                    // null or empty result makes the next call look up again.
                    processName = readProcessCmdline();
                    return processName;
                }
            }
            return name;
        } catch (Throwable th) {
            // Any exception from the lookup, for example from a null service or process list, ends
            // here; name still holds the cached value, so the caller gets that value or null.
            return name;
        }
    }

    private static String readProcessCmdline() {
        BufferedReader bufferedReader = null;
        String result = null;
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, 499, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, 499, new Class[0], String.class);
        }
        try {
            StringBuilder sb = new StringBuilder();
            // ISO-8859-1 maps each byte to exactly one char, so the bytes come through one-to-one
            // without decoding errors.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
            int read = bufferedReader.read();
            while (true) {
                int i = read;
                // cmdline ends each argument with a NUL byte, so stopping at 0 keeps only the
                // first argument, the process name; -1 stops the loop at end of file.
                if (i <= 0) {
                    break;
                }
                sb.append((char) i);
                read = bufferedReader.read();
            }
            result = sb.toString();
            try {
                bufferedReader.close();
            } catch (Exception e) {
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e2) {
                }
            }
        }
        return result;
    }
}
