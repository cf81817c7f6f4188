/*
 * Pools spare objects by an int key: put appends to a FIFO queue for that key, and get takes out
 * the oldest entry, dropping the queue once it empties. As a result, the SparseArray only ever
 * holds non-empty queues. If PatchProxy reports support for put or get, it takes the call over.
 */
package com.ss.android.l.holder;

import android.util.Log;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Queue;

public class RecycleBin<T> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Keyed by the int passed to put and get; ListPresenter uses a child layout id here, so views
     * of different layouts stay in separate queues.
     */
    private final SparseArray<Queue<T>> queues = new SparseArray<>();

    public void put(int i, T t) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), t}, this, patchRedirect, false, 27381, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), t}, this, patchRedirect, false, 27381, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        Queue<T> queue = this.queues.get(i);
        if (queue == null) {
            queue = new LinkedList<>();
            this.queues.put(i, queue);
        }
        queue.add(t);
    }

    public T get(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, 27382, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, 27382, new Class[]{Integer.TYPE}, Object.class);
        }
        Queue<T> queue = this.queues.get(i);
        if (queue != null) {
            // A queue found here is never empty, because get removes it once drained, so poll
            // returns an entry (null only if null was put).
            T poll = queue.poll();
            if (queue.isEmpty()) {
                this.queues.remove(i);
            }
            Log.d("RecycleBin", "[Hit] recycleKey=" + i);
            return poll;
        }
        return null;
    }
}
