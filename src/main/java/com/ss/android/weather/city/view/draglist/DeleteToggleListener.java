/*
 * Toggles a city row in delete mode between its normal look and an armed look that reveals the
 * confirm-delete button, and keeps at most one row armed. The adapter's deleteArmed,
 * editingPosition and editingHolder record the armed row. bindCity reads the same fields to redraw
 * that row after it is recycled. Each toggle also logs a click event.
 */
package com.ss.android.weather.city.view.draglist;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class DeleteToggleListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DragSortListAdapter adapter;
    /**
     * This is the city index that bindCity captured, not the adapter position.
     */
    final int position;
    final DragSortListAdapter.CityHolder holder;
    final boolean isLocation;

    DeleteToggleListener(DragSortListAdapter adapter, int position, DragSortListAdapter.CityHolder holder, boolean isLocation) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.isLocation = isLocation;
    }

    @Override public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 30060, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 30060, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The previously armed row is first drawn unarmed, whichever row this tap came from.
        if (adapter.editingHolder != null) {//恢复正在编辑但未删除的item
            adapter.editingHolder.deleteIcon.setImageResource(R.drawable.delete);
            ViewUtils.setViewVisibility(adapter.editingHolder.sortIcon, View.VISIBLE);
            ViewUtils.setViewVisibility(adapter.editingHolder.deleteView, View.GONE);
            // Example: with row 2 armed, tapping row 4 clears the flag here and the toggle below
            // re-arms it for row 4. Tapping row 2 again leaves the flag true, so the toggle
            // disarms it.
            if (adapter.editingPosition != position) {//此条目不是正在编辑的条目，需要把上一条目恢复初始状态
                adapter.deleteArmed = false;//把变量重置回初始状态
            }
        }
        adapter.deleteArmed = !adapter.deleteArmed;
        try {
            JSONObject jsonObject = new JSONObject();
            // City index 0 is logged as 1 and any other index as 0.
            jsonObject.put("is_locate_city", position > 0 ? 0 : 1);
            EventLogger.onEvent("click_delete_city_weather", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter.deleteArmed) {
            holder.deleteIcon.setImageResource(R.drawable.delete_icon);
            ViewUtils.setViewVisibility(holder.sortIcon, View.GONE);
            ViewUtils.setViewVisibility(holder.deleteView, View.VISIBLE);
            adapter.editingPosition = position;
            adapter.editingHolder = holder;
        } else {
            holder.deleteIcon.setImageResource(R.drawable.delete);
            // This matches bindCity: the location city shows no sort icon.
            ViewUtils.setViewVisibility(holder.sortIcon, isLocation ? View.GONE : View.VISIBLE);
            ViewUtils.setViewVisibility(holder.deleteView, View.GONE);
            adapter.editingHolder = null;
            // -1 marks that no row is armed. Adapter positions are never negative, so it cannot
            // match a bound row.
            adapter.editingPosition = -1;
        }
    }
}
