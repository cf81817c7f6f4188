/*
 * Removes a city when the confirm-delete button of its armed row is tapped in delete mode, and
 * refuses to remove the last remaining city. It reports the city to the adapter's callback and
 * marks the adapter as changed. It then removes the entry from the adapter's own cityList and
 * notifies RecyclerView so the removal animates and the later rows rebind.
 */
package com.ss.android.weather.city.view.draglist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.weather.city.model.PickCityInfo;

public class DeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DragSortListAdapter adapter;
    final DragSortListAdapter.CityHolder holder;

    DeleteClickListener(DragSortListAdapter adapter, DragSortListAdapter.CityHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 30061, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 30061, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Every tap disarms the pending delete, even when the removal is refused below.
        adapter.deleteArmed = false;
        final int adapterPosition = holder.getAdapterPosition();
        // A negative position means the holder is not currently bound, so the tap is dropped.
        if (adapterPosition < 0) return;
        if (adapter.cityList.size() == 1) {
            ToastUtils.showToast(adapter.context, R.string.min_city_toast);
            return;
        }
        // In delete mode getItemCount equals cityList.size() and no extra rows exist, so the
        // adapter position is used directly as the list index.
        if (adapterPosition >= adapter.cityList.size()) return;
        PickCityInfo city = adapter.cityList.get(adapterPosition);
        // The callback runs before the removal, while the city is still in the list.
        adapter.notifyCityRemoved(city);
        adapter.setItemsChanged(true);
        adapter.cityList.remove(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
        // When the last row was removed, no later rows need refreshing.
        if (adapterPosition == adapter.cityList.size()) return;
        // Later rows still hold listeners that captured their old index. For example, deleting
        // index 1 of 3 leaves size 2, so the range (1, 1) is rebound.
        adapter.notifyItemRangeChanged(adapterPosition, adapter.cityList.size() - adapterPosition);
    }
}
