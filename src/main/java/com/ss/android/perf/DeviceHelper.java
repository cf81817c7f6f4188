package com.ss.android.perf;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.FileReader;

/** The device's capacity: CPU cores, the highest CPU frequency and the memory state. */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The first core's highest frequency in kHz, or -1 when the system does not tell it. */
    public static long getCpuMaxFreq() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return -1L;
        }
    }

    /** The available memory in bytes and whether the system counts it as low. */
    public static Pair<Long, Boolean> getMemoryState(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return new Pair<>(info.availMem, info.lowMemory);
    }
}
