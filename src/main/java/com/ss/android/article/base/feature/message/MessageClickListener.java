/*
 * Forwards a tap on a message row to the ViewHolder's callback, passing the tapped view's id, the
 * list type and the bound message. It reads the holder when the tap happens, so it always reports
 * the row's current message.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageClickListener
  implements View.OnClickListener {
  public static ChangeQuickRedirect patchRedirect;
  
  final MessageAdapter.ViewHolder holder;
  
  MessageClickListener(MessageAdapter.ViewHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view) {
    if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 13232, new Class[]{View.class}, Void.TYPE)) {
      // Taps are dropped when there is no callback, or when the row was scrapped and its message
      // cleared.
      if ((holder.callback != null) && (holder.message != null)) {
        holder.callback.onMessageAction(view.getId(), holder.messageType, holder.message);
      }
    } else {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 13232, new Class[]{View.class}, Void.TYPE);
    }
  }
}
