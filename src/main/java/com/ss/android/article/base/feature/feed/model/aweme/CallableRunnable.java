/*
 * Runs a Callable on whichever thread executes it. When a Handler is given, it posts the outcome
 * back as a Message with the chosen what code, carrying the return value on success or the thrown
 * exception on failure. Without a Handler, the result is dropped and any exception is only
 * printed.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {

    final Handler handler;
    final Callable callable;
    final int what;
    public static ChangeQuickRedirect quickRedirect;

    CallableRunnable(Handler handler, Callable callable, int what) {
        this.handler = handler;
        this.callable = callable;
        this.what = what;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,12688,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,12688,new Class[0],Void.TYPE);
            return;
        }
        if (handler == null) {
            try {
                // there is no outer callback,so do nothing with the result.
                callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Message message = handler.obtainMessage(what);
        try {
            message.obj = callable.call();
        } catch (Exception e) {
            // Receivers must check whether obj is an Exception before treating it as a result.
            message.obj = e;
        }
        handler.sendMessage(message);
    }
}
