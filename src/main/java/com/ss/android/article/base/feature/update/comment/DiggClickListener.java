package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.weather.R;

public class DiggClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    DiggClickListener(UpdateItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14256, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14256, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.item != null) {
            // Only the view with id user_digg logs "top_digg_click". Other views bound to this
            // listener skip the event.
            if (view.getId() == R.id.user_digg) {
                this.owner.logEvent("top_digg_click");
            }
            UpdateNotice notice = new UpdateNotice(0);
            notice.setTargetId(this.owner.item.itemId);
            // The old flag must be read before it is overwritten. updateDigg gets the prior state
            // and the count, raised by a first digg only, and can tell a first digg from a repeat.
            boolean before = this.owner.item.userDigg;
            this.owner.item.userDigg = true;
            if (!before) {
                this.owner.item.diggCount++;
            }
            this.owner.updateDigg(notice, before, this.owner.item.diggCount);
        }
    }
}
