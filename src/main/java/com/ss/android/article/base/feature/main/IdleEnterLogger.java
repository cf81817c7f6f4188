/*
 * Main-thread idle handler that logs one new_tab / enter_launch event, with the extras given at
 * construction, through EventLogger2.
 */
package com.ss.android.article.base.feature.main;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

//主线程空闲时发送enter_lanch
public class IdleEnterLogger implements MessageQueue.IdleHandler {
    public static ChangeQuickRedirect quickRedirect;

    final JSONObject logExtras;

    final MainCategoryFragment owner;

    IdleEnterLogger(MainCategoryFragment owner, JSONObject logExtras) {
        this.owner = owner;
        this.logExtras = logExtras;
    }

    @Override
    public boolean queueIdle() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13145, new Class[0],
            Boolean.TYPE)) return ((Boolean) PatchProxy.accessDispatch(new Object[0], this,
            quickRedirect, false, 13145, new Class[0], Boolean.TYPE)).booleanValue();
        EventLogger2.onEvent(owner.getContext(), "new_tab", "enter_launch", 0L, 0L, logExtras);
        // Returning false removes this handler from the MessageQueue after its first idle call, so
        // each registration sends the event once.
        return false;
    }

}
