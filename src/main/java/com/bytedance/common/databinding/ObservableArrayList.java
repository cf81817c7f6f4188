/*
 * An ArrayList whose mutators call notifyChange after changing the list, which tells each callback
 * with this list as sender and property id 0. Bulk, conditional and by-object removals notify only
 * when the list really changed. Single adds, indexed removes and set always notify, even when set
 * stores an equal element. Callbacks run on the thread that changed the list, after the change.
 */
package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

/**
 * A list that tells its callbacks after each change of its content.
 */
public class ObservableArrayList<E> extends ArrayList<E> implements Observable {
    /**
     * One callback list per list. It isn't an element, so ArrayList's element-based equals and
     * hashCode ignore it.
     */
    private final transient CallbackList callbacks = new CallbackList();

    @Override
    public boolean add(E e) {
        // ArrayList.add always succeeds, so this always notifies and returns true.
        super.add(e);
        notifyChange();
        return true;
    }

    @Override
    public void add(int index, E e) {
        super.add(index, e);
        notifyChange();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // An empty collection makes addAll return false, so adding nothing sends no notification.
        boolean changed = super.addAll(c);
        if (changed) {
            notifyChange();
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        boolean changed = super.addAll(index, c);
        if (changed) {
            notifyChange();
        }
        return changed;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean changed = super.removeAll(c);
        if (changed) {
            notifyChange();
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean changed = super.retainAll(c);
        if (changed) {
            notifyChange();
        }
        return changed;
    }

    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        boolean changed = super.removeIf(filter);
        if (changed) {
            notifyChange();
        }
        return changed;
    }

    @Override
    public E remove(int index) {
        // An index out of range throws before notifyChange, so a failed call never notifies.
        E removed = super.remove(index);
        notifyChange();
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (removed) {
            notifyChange();
        }
        return removed;
    }

    @Override
    public E set(int index, E e) {
        // Notifies even when the new element equals the old one.
        E old = super.set(index, e);
        notifyChange();
        return old;
    }

    @Override
    public void clear() {
        // Emptiness must be checked before clearing, since the list is always empty afterwards;
        // clearing an empty list stays silent.
        boolean wasEmpty = isEmpty();
        super.clear();
        if (!wasEmpty) {
            notifyChange();
        }
    }

    /**
     * Public so callers can announce changes the overridden methods can't see, such as changing an
     * element in place.
     */
    public void notifyChange() {
        this.callbacks.notify(this);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        this.callbacks.remove(callback);
    }
}
