/*
 * Keeps a list of callback observers without duplicates and looks one up by type. Adds, and the
 * snapshot taken for a lookup, both lock on the hub itself. The search then runs on that array
 * copy outside the lock, so observers added during a search do not change its result.
 */
package com.ss.android.video.common.widget.observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ObserverHub {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Insertion order is kept and matters, because findObserver returns the last matching entry.
     */
    List<ShareMenuCallback> observers;
    boolean dispatching;

    /**
     * An observer a cover looks up by its type through {@link #findObserver}.
     */
    public interface ShareMenuCallback {
    }

    public ObserverHub(){
        observers = new ArrayList<>();
        dispatching = false;
    }

    /**
     * Adds the specified observer to the hub. This does nothing if the hub already contains this
     * observer.
     *
     * @throws NullPointerException if {@code observer} is null
     */
    public void addObserver(ShareMenuCallback observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, 27919, new Class[]{ShareMenuCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, 27919, new Class[]{ShareMenuCallback.class}, Void.TYPE);
            return;
        }
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        // contains compares with equals, so an observer equal to one already held is not added
        // again.
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * 根据傳入的class 查找匹配的观察者
     */
    public <T> T findObserver(Class<T> cls1, Class<?> cls2){
        if (PatchProxy.isSupport(new Object[]{cls1, cls2}, this, changeQuickRedirect, false, 27925, new Class[]{Class.class, Class.class}, Object.class)) {
            return (T)PatchProxy.accessDispatch(new Object[]{cls1, cls2}, this, changeQuickRedirect, false, 27925, new Class[]{Class.class, Class.class}, Object.class);
        }
        // The collected list only tells whether anything matched. target is overwritten on each
        // match, so with matches A then B the result is B.
        List<ShareMenuCallback> list = new ArrayList<>();
        ShareMenuCallback[] array = null;
        T target = null;
        synchronized (this) {
            array = new ShareMenuCallback[observers.size()];
            observers.toArray(array);
        }
        if(array != null) {
            for(ShareMenuCallback observer : array) {
                // An observer matches only if it is an instance of both classes. A null cls1 or
                // cls2 throws NullPointerException once the hub holds any observer.
                if(cls1.isInstance(observer) && cls2.isInstance(observer)){
                    target = (T) observer;
                    list.add(observer);
                }
            }
        }
        T result = list.size() > 0 ? target : null;

        return result;
    }

}
