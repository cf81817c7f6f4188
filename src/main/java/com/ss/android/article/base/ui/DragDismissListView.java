/*
 * Lets a ListView report a downward drag that should dismiss its container. dispatchTouchEvent
 * records the down point; on each move it checks the travel, and on up it resets the coordinates
 * and the dragging flag. While dragging is true and the finger is more than 50 px below its down
 * point, the weakly held listener is told to dismiss. dragging is package-visible and is cleared
 * only on ACTION_UP in this class. Every event still goes on to normal ListView dispatch.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 用于实现下拉关闭弹窗的ListView：处于拖动状态时继续下拉超过一定距离，则通知监听者关闭。
 */
public class DragDismissListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so the list does not keep the listener alive; once it is collected, drags past
     * the threshold do nothing.
     */
    private WeakReference<OnDragListener> dragListener;
    boolean dragging;
    private int downY;
    private int moveY;
    public DragDismissListView(Context context) {
        super(context);
        initScrollListener();
    }

    public DragDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    private void initScrollListener(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15345, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15345, new Class[0], Void.TYPE);
            return;
        }
        // Installed by both constructors, with this list passed to the scroll listener.
        setOnScrollListener(new DragDismissScrollListener(this));
    }
    boolean isAtTop(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15346, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15346, new Class[0], Boolean.TYPE)).booleanValue();
        }
       // True only when the first adapter position is shown and its top edge is at the list's top
       // edge, i.e. not scrolled at all.
       return getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() == 0;
    }
    public void setOnDrag(OnDragListener listener){
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 15347, new Class[]{OnDragListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 15347, new Class[]{OnDragListener.class}, Void.TYPE);
            return;
        }
        dragListener = new WeakReference<>(listener);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 15348, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 15348, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }

      switch(ev.getAction()){
        case MotionEvent.ACTION_DOWN:
            downY = (int) ev.getY();
            break;
         case MotionEvent.ACTION_MOVE:
             moveY = (int) ev.getY();
             int dragToBottomLen = moveY - downY;
            // The threshold is 50 px in view coordinates, measured from the down point; the
            // listener is called again on every further move event while this holds.
            if(dragToBottomLen > 50 && dragging) {
                OnDragListener onDrag = dragListener != null ? dragListener.get() : null;
                if(onDrag != null) {
                    onDrag.onDragDismiss();
                }
            }
            break;
         case MotionEvent.ACTION_UP:
              // Resetting on up makes each new gesture start without a drag, even if the flag was
              // set during the last one.
              downY = 0;
              moveY = 0;
              dragging = false;
           }

        return super.dispatchTouchEvent(ev);
    }

    interface OnDragListener {
        public void onDragDismiss();
    }
}
