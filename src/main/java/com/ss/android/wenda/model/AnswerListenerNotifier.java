/*
 * A Runnable that tells every listener in Answer.LISTENERS that the answer with the stored id has
 * changed. Unless a Robust patch takes over run(), it walks the listeners in iteration order and
 * passes each one the same answerId.
 */
package com.ss.android.wenda.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public final class AnswerListenerNotifier implements Runnable {
    /**
     * Captured once at construction and handed unchanged to each listener; a null passed in is
     * passed on as null.
     */
    final String answerId;
    public static ChangeQuickRedirect changeQuickRedirect;

    AnswerListenerNotifier(String answerId) {
        this.answerId = answerId;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31051, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31051, new Class[0], Void.TYPE);
        } else {
            Iterator iterator = Answer.LISTENERS.iterator();

            while(iterator.hasNext()) {
                Answer.AnswerListener listener = (Answer.AnswerListener)iterator.next();
                listener.onAnswerChanged(this.answerId);
            }

        }
    }
}
