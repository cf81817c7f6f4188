/*
 * Collects the Java stack that goes with a crashed native thread and reports it. getJavaStack
 * picks the live Java thread with the given name, or the main looper thread when the name is main
 * or nothing matches. It appends that stack to the crash log through appendLine and logs it.
 * notifyCallBacks then rereads the log with readCrashLog and passes the text to each listener
 * added by registerCallBack. The static callBacks list is the only state these methods share.
 */
package com.bytedance.article.common.nativecrash;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * jni调用java的方法和回调类.
 */
public class JniToJava {

    /**
     * Read by every PatchProxy.isSupport check in this class; when support is reported,
     * accessDispatch runs in place of the method and its own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Shared for the life of the process; registerCallBack keeps out null and any listener equal
     * to one already present.
     */
    private static final List<CrashCallBack> callBacks = new ArrayList<CrashCallBack>();

    /**
     * 将回调注册进来
     */
    public static void registerCallBack(CrashCallBack callBack) {
        if (PatchProxy.isSupport(new Object[]{callBack}, null, patchRedirect, true, 630, new Class[]{CrashCallBack.class}, Void
                .TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callBack}, null, patchRedirect, true, 630, new Class[]{CrashCallBack.class}, Void.TYPE);
            return;
        }
        if (callBack == null) return;
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    /**
     * 这个是native层会进行调用的方法，用来采集java堆栈
     *
     * @param threadName 崩溃的native线程名
     * @param filePath   崩溃日志文件路径
     */
    public static void getJavaStack(String threadName, String filePath) {
        if (PatchProxy.isSupport(new Object[]{threadName, filePath}, null, patchRedirect, true, 631, new Class[]{String.class, String.class}, Void
                .TYPE)) {
            PatchProxy.accessDispatch(new Object[]{threadName, filePath}, null, patchRedirect, true, 631, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Both arguments are required: an empty name or path returns before any stack is read,
        // written or reported.
        if (TextUtils.isEmpty(threadName) || TextUtils.isEmpty(filePath)) return;
        // The comparison ignores case, so both main and MAIN take the else branch.
        if (!"main".equalsIgnoreCase(threadName)) {//如果不是主线程
            Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
            for (Thread t : threadSet.toArray(new Thread[threadSet.size()])) {
                // Exact, case-sensitive match, and the first thread found wins; the return below
                // keeps the main-thread fallback from also running.
                if (t.getName().equals(threadName)) {
                    StackTraceElement[] elements = t.getStackTrace();
                    StringBuilder builder = new StringBuilder();
                    // This header contains the text below is, which is where readCrashLog stops
                    // reading. The stack appended here is therefore left out of what callbacks
                    // receive; they get only what the log held before it.
                    builder.append("below is native thread corresponding java thread stack:\n");
                    for (StackTraceElement e : elements) {
                        builder.append("at  " + e.toString() + "\n");
                    }

                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        try {
                            // A failed write is printed and dropped; the stack is still logged and
                            // callbacks still run.
                            appendLine(file, builder.toString());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        Log.e("womendejia", builder.toString());
                    }
                    notifyCallBacks(filePath);
                    return;
                }
            }

            //找不到对应的java线程时采集主线程堆栈
            StackTraceElement[] mainelements = Looper.getMainLooper().getThread().getStackTrace();
            StringBuilder mainbuilder = new StringBuilder();
            mainbuilder.append("native thread has no java thread below is the main thread stack when native crash:\n");
            for (StackTraceElement e : mainelements) {
                mainbuilder.append("at  " + e.toString() + "\n");
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                try {
                    appendLine(file, mainbuilder.toString());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                Log.e("womendejiamain", mainbuilder.toString());
            }
            notifyCallBacks(filePath);

        } else {//主线程直接采集
            // Reads the main looper thread itself, not the calling thread.
            StackTraceElement[] mainelements = Looper.getMainLooper().getThread().getStackTrace();
            StringBuilder mainbuilder = new StringBuilder();
            mainbuilder.append("below is native thread corresponding java thread stack:\n");
            for (StackTraceElement e : mainelements) {
                mainbuilder.append("at  " + e.toString() + "\n");
            }

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                try {
                    appendLine(file, mainbuilder.toString());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                Log.e("womendejiamain", mainbuilder.toString());
            }
            notifyCallBacks(filePath);
        }

    }

    private static void notifyCallBacks(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, patchRedirect, true, 632, new Class[]{String.class}, Void
                .TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, null, patchRedirect, true, 632, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // With no listeners or no path it returns before the file is opened.
        if (callBacks == null || callBacks.isEmpty()
                || TextUtils.isEmpty(filePath)
                ) {
            return;
        }
        File file = new File(filePath);
        try {
            // The whole log is read once, so every listener sees the same text; an empty result
            // skips all of them.
            String content = readCrashLog(file);
            if (!TextUtils.isEmpty(content)) {
                // Listeners run in registration order on the calling thread.
                for (CrashCallBack c : callBacks) {
                    if (null != c) {
                        c.onCrash(filePath, content);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * 利用FileOutputStream写入一个字符串
     *
     * @param file    the file you want to appened the info
     * @param newLine the info you want to appened to the file it will newLine at last
     * @throws IOException
     */
    private static void appendLine(File file, String newLine) throws IOException {
        if (PatchProxy.isSupport(new Object[]{file, newLine}, null, patchRedirect, true, 633, new Class[]{File.class, String.class}, Void
                .TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file, newLine}, null, patchRedirect, true, 633, new Class[]{File.class, String.class}, Void.TYPE);
            return;
        }
        if (file == null || TextUtils.isEmpty(newLine)) {
            return;
        }
        OutputStream fos = null;
        try {
            // Append mode keeps the log's existing content and creates the file if it is missing.
            fos = new FileOutputStream(file, true);
            // A newline ends each block; getBytes uses the platform default charset.
            fos.write((newLine + "\n").getBytes());
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    private static String readCrashLog(File file) throws IOException, IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, 634, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, 634, new Class[]{File.class}, String.class);
        }
        // A null or absent file raises IllegalArgumentException rather than IOException.
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("file is not exit");
        }

        FileReader reader = new FileReader(file);
        BufferedReader br = new BufferedReader(reader);

        StringBuilder builder = new StringBuilder();
        String line;
        try {
            // Lines are joined with no separator. Reading stops at the first line containing below
            // is, and lines containing ttnativecrash are dropped. Example: the lines A, x
            // ttnativecrash y, B, below is, C give AB.
            while ((line = br.readLine()) != null) {
                if (line.contains("below is")) {
                    break;
                }
                if (line.contains("ttnativecrash")) {
                    continue;
                }
                builder.append(line);
            }
        } finally {
            br.close();
        }
        return builder.toString();
    }

    /**
     * 回调接口，供外部注册实现，以处理Crash回调信息.
     */
    public interface CrashCallBack {
        /**
         * Receives the log path and the text readCrashLog produced from it, which is never empty.
         */
        void onCrash(String filePath, String crashContent);
    }
}
