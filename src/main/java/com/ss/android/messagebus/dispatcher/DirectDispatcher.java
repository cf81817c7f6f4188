/*
 * Invokes a subscription's method at once on the calling thread, passing the payload as its single
 * argument; the asynchronous and main-thread dispatchers both end here.
 */
package com.ss.android.messagebus.dispatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscription;

import java.lang.reflect.InvocationTargetException;

public class DirectDispatcher implements Dispatcher {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void post(Subscription event, Object param) {
        if (!PatchProxy.isSupport(new Object[]{event, param}, this, patchRedirect, false, 22578, new Class[]{Subscription.class, Object.class}, Void.TYPE)) {
            // If event is null, or subscriber.get() returns null, nothing is invoked and post
            // returns without any signal.
            if (event != null) {
                Object subscriber = event.subscriber.get();
                if (subscriber != null) {
                    try {
                        // An exception thrown inside the subscriber method arrives wrapped in
                        // InvocationTargetException. Like the reflection errors, it is only
                        // printed, so it does not reach the code that posted the event.
                        event.method.invoke(subscriber, new Object[]{param});
                        return;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        return;
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                        return;
                    } catch (InvocationTargetException e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{event, param}, this, patchRedirect, false, 22578, new Class[]{Subscription.class, Object.class}, Void.TYPE);
    }
}
