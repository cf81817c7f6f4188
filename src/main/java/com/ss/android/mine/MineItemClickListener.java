package com.ss.android.mine;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.helper.RedDotEventHelper;
import com.ss.android.mine.menu.MineMenuItem;

/**
 * Handles a tap on a menu row. It notifies the layout's listener, reports red-dot events and hides
 * the row's dot.
 */
public class MineItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineItemLayout layout;

    MineItemClickListener(MineItemLayout itemLayout) {
        this.layout = itemLayout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22720, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22720, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view's tag must be a MineMenuItem. Any other tag throws ClassCastException, and a null
        // tag fails at item.key below.
        MineMenuItem item = (MineMenuItem) v.getTag();
        if (this.layout.itemClickListener != null) {
            this.layout.itemClickListener.onItemClick(item);
        }
        // Only items that map to a tab name report the click to RedDotEventHelper.
        String tabName = MineTabHelper.getTabName(item.key);
        if (!StringUtils.isEmpty(tabName)) {
            RedDotEventHelper.clickTips(this.layout.context, tabName);
        }
        // The notification item keeps its red dot after a click
        if (!"mine_notification".equals(item.key)) {
            this.layout.hideRedDot(item.key);
        }
    }
}
