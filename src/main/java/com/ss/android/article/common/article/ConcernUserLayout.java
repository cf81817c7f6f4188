/*
 * A RelativeLayout that fades to half alpha while pressed, but only once a press has lasted 100
 * ms. setPressed(true) posts message 1 with that delay, and setPressed(false) cancels pending
 * messages and posts 0. ConcernPressHandler turns both into setRealPress calls. For example, a tap
 * released after 60 ms removes the pending 1 before it fires, and alpha stays 1.0.
 */
package com.ss.android.article.common.article;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConcernUserLayout extends RelativeLayout {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Each instance creates its own handler while it is constructed, bound to the constructing
    * thread's Looper.
    */
   Handler pressHandler = new ConcernPressHandler(this);

   public ConcernUserLayout(Context context) {
      super(context);
   }

   public ConcernUserLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ConcernUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @TargetApi(21)
   public ConcernUserLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   /**
    * Only this method changes alpha, and it is reached only through handler messages and
    * onDetachedFromWindow.
    */
   final void setRealPress(boolean pressed) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf(pressed ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 16312, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf(pressed ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 16312, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else if(pressed) {
         this.setAlpha(0.5F);
      } else {
         this.setAlpha(1.0F);
      }

   }

   @Override
   public void setPressed(boolean pressed) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf(pressed ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 16311, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf(pressed ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 16311, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         super.setPressed(pressed);
         if(pressed) {
            // show the pressed state only after a short delay
            this.pressHandler.sendEmptyMessageDelayed(1, 100L);
         } else {
            // Clearing the queue before sending 0 keeps a late message 1 from arriving after
            // release and leaving the view dimmed.
            this.pressHandler.removeCallbacksAndMessages((Object)null);
            this.pressHandler.sendEmptyMessage(0);
         }
      }

   }

   @Override
   public void onDetachedFromWindow() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16313, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16313, new Class[0], Void.TYPE);
      } else {
         super.onDetachedFromWindow();
         // Pending messages are removed and alpha is reset directly, so a detached view is never
         // left at 0.5.
         this.pressHandler.removeCallbacksAndMessages((Object)null);
         this.setRealPress(false);
      }

   }
}
