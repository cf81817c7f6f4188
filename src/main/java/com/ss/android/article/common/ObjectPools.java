/*
 * A fixed-capacity object pool: SimplePool keeps released instances in an array used as a stack,
 * so acquire hands back the most recently released object and release pushes onto the top.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectPools {

    public interface Pool<T> {
        T acquire();

        boolean release(T t);
    }

    public static class SimplePool<T> implements Pool<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Object[] elements;
        /**
         * Count of pooled objects; slots at index size and above are null or unused.
         */
        private int size;

        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                // Rejects zero or negative sizes, so the array always has at least one slot.
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.elements = new Object[maxPoolSize];
        }

        @Override
        public T acquire() {
            // An empty pool yields null rather than throwing, so callers must handle null.
            if (this.size <= 0) {
                return null;
            }
            int lastPooledIndex = this.size - 1;
            T instance = (T) this.elements[lastPooledIndex];
            // Clearing the slot drops the pool's reference to the object being handed out.
            this.elements[lastPooledIndex] = null;
            this.size--;
            return instance;
        }

        @Override
        public boolean release(T instance) {
            if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, 16183, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, 16183, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (isInPool(instance)) {
                // Releasing an instance that is already pooled throws; the check compares by
                // identity, not by equals.
                throw new IllegalStateException("Already in the pool!");
            } else if (this.size == this.elements.length) {
                // A full pool refuses the object and returns false; with capacity 2 and two pooled
                // objects, a third release is dropped.
                return false;
            } else {
                this.elements[this.size] = instance;
                this.size++;
                return true;
            }
        }

        /**
         * Linear scan over the occupied slots only, so its cost grows with the number of pooled
         * objects.
         */
        private boolean isInPool(T instance) {
            boolean found = false;
            for (int i = 0; i < this.size; i++) {
                if (this.elements[i] == instance) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }
}
