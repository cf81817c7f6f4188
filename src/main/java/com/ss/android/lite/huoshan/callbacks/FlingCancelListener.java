/*
 * Listener on the pull-to-refresh recycler view. When callback a fires while recyclerView.a() is
 * false and RecyclerViewUtils reports a fling, it passes the negated vertical velocity to
 * recyclerView.a(float) and then dispatches a synthetic ACTION_CANCEL to the view. Callback b does
 * nothing.
 */
package com.ss.android.lite.huoshan.callbacks;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lite.huoshan.utils.RecyclerViewUtils;

public class FlingCancelListener implements com.handmark.pulltorefresh.library.recyclerview.j {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    FlingCancelListener(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 21416, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 21416, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (!fragment.recyclerView.a() && RecyclerViewUtils.isFling(fragment.recyclerView)) {
            // The velocity is negated and only a strictly positive result continues. For example,
            // a reading of -800 becomes 800 and proceeds, while 0 or any positive reading returns
            // early.
            float velocityY = -RecyclerViewUtils.getVelocityY((RecyclerView) fragment.recyclerView);
            if(velocityY <= 0){
                return;
            }
            fragment.recyclerView.a(velocityY);

            // 重新 fling 后取消当前触摸
            long downTime = SystemClock.uptimeMillis();
            // Down time and event time are both the current uptime, with coordinates 0,0. The
            // event is recycled after dispatch because obtain takes it from a shared pool.
            final MotionEvent event = MotionEvent.obtain(downTime, downTime,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            fragment.recyclerView.dispatchTouchEvent(event);
            event.recycle();

        }
    }

    @Override
    public void b(int state) {

    }
}
