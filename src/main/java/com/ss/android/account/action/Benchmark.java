/*
 * Measures elapsed wall-clock time between named checkpoints and logs a table of the results.
 * Construction records the start time, and each addCheckpoint stamps the current time. printReport
 * lists each step's time since the previous checkpoint and its share of the total, measured from
 * the start to the last checkpoint.
 */
package com.ss.android.account.action;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Time measurer.
 */
public final class Benchmark {
    public static ChangeQuickRedirect changeRedirect;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat();
    private String name;
    /**
     * Length of the longest label, used to left-align the labels in the report.
     */
    private int maxLabelWidth;
    private List<Checkpoint> checkpoints;
    private long startTime;

    public Benchmark(String name) {
        this.name = name;
        checkpoints = new ArrayList();
        startTime = System.currentTimeMillis();
    }

    public void addCheckpoint(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeRedirect, false, 6396, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeRedirect, false, 6396, new Class[]{String.class}, Void.TYPE);
            return;
        }
        checkpoints.add(new Checkpoint(label));
        maxLabelWidth = Math.max(maxLabelWidth, label.length());
    }

    public void printReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6397, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6397, new Class[0], Void.TYPE);
        } else {
            StringBuilder builder = new StringBuilder();
            // With no checkpoints only a notice is logged.
            if (checkpoints.size() == 0) {
                Logger.debug("Benchmark", "no things are collected");
            } else {
                long last = startTime;
                // Example: a start at 1000 ms and checkpoints at 1500 and 2000 give a 1000 ms
                // total and two lines of 0.5000 seconds at 50%.
                long summary = checkpoints.get(checkpoints.size() - 1).timeMillis - startTime;
                for (Checkpoint checkpoint : checkpoints) {
                    builder.append("  ").append(String.format("%-" + maxLabelWidth + "s", checkpoint.label)).append(": ");
                    long duration = checkpoint.timeMillis - last;
                    // A zero total, when every checkpoint falls in the start millisecond, prints
                    // 0% instead of dividing by zero.
                    builder.append(String.format("%8.4f", duration / 1000.0f)).append(" seconds").append(String.format("  %2d%%", summary == 0 ? 0 : (duration * 100) / summary)).append("\n");
                    last = checkpoint.timeMillis;
                }
                // The header is inserted at the front after the loop so that it comes before the
                // step lines.
                builder.insert(0, String.format("benchmark '%s' duration: %f seconds, start at: %s\n", name, summary / 1000.0f, dateFormat.format(new Date(startTime))));
                Logger.debug("Benchmark", builder.toString());
            }
        }
    }

    private static class Checkpoint {
        public String label;
        public long timeMillis;

        Checkpoint(String label) {
            this.label = label;
            // Stamped at construction, so a checkpoint marks the moment addCheckpoint runs.
            timeMillis = System.currentTimeMillis();
        }
    }
}
