/*
 * Runs play-url fetch threads one at a time. enqueue pushes a task and calls tryStart, which
 * starts the newest waiting task only when none is running. running stays true until the owner
 * calls onTaskDone, which clears it and starts the next task. Without that call, no further task
 * starts after the first.
 */
package com.ss.android.video.core.preload2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.playurl.PlayUrlThread;

import java.util.LinkedList;

public class PreloadTaskQueue {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TaskList queue;
    /**
     * Set just before a task starts and cleared only by onTaskDone.
     */
    private boolean running;

    public PreloadTaskQueue() {
        queue = new TaskList();
    }

    public void enqueue(PlayUrlThread taskParameter) {
        if (PatchProxy.isSupport(new Object[]{taskParameter}, this, changeQuickRedirect, false, 27944, new Class[]{PlayUrlThread.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskParameter}, this, changeQuickRedirect, false, 27944, new Class[]{PlayUrlThread.class}, Void.TYPE);
            return;
        }
        queue.push(taskParameter);
        tryStart();
    }

    public void tryStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27945, new Class[0], Void.TYPE);
            return;
        }
        if (!running && queue.size() > 0) {
            running = true;
            queue.pop().start();
        }
    }

    public void onTaskDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27946, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27946, new Class[0], Void.TYPE);
            return;
        }
        running = false;
        tryStart();
    }

    /**
     * Works as a bounded stack: push adds at the front and pop takes from the front, so the most
     * recently pushed task runs first.
     */
    static class TaskList {

        public static ChangeQuickRedirect changeQuickRedirect;
        private LinkedList<PlayUrlThread> tasks;

        TaskList() {
            tasks = new LinkedList<>();
        }

        public void push(PlayUrlThread taskParameter) {
            if (PatchProxy.isSupport(new Object[]{taskParameter}, this, changeQuickRedirect, false, 27947, new Class[]{PlayUrlThread.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{taskParameter}, this, changeQuickRedirect, false, 27947, new Class[]{PlayUrlThread.class}, Void.TYPE);
                return;
            }
            // The size check runs before the add, so the list holds at most six tasks. With six
            // queued, the last one is removed and the new one added, leaving six again.
            if (tasks.size() > 5) {
                tasks.removeLast(); // drop the oldest task
            }
            tasks.addFirst(taskParameter);
        }

        public PlayUrlThread pop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27948, new Class[0], PlayUrlThread.class)) {
                return (PlayUrlThread) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27948, new Class[0], PlayUrlThread.class);
            }
            // removeFirst throws NoSuchElementException on an empty list, but tryStart calls pop
            // only after checking that size is above 0.
            return tasks.removeFirst();
        }

        public int size() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27950, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27950, new Class[0], Integer.TYPE)).intValue();
            }
            return tasks.size();
        }

    }
}
