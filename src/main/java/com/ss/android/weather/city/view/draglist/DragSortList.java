/*
 * Vertical RecyclerView whose rows can be dragged to reorder a list of cities. The constructor
 * wires an ItemTouchHelper built around a DragItemTouchCallback that holds this list as its
 * ItemMoveListener. setAdapter registers this list as the drag listener of a DragSortListAdapter,
 * which then starts drags through onItemSelected. Each onItemMove reorders the adapter's city list
 * in place, notifies the adapter, sets its flags and logs an event.
 */
package com.ss.android.weather.city.view.draglist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.city.model.PickCityInfo;

import java.util.List;

public class DragSortList extends RecyclerView implements ItemMoveListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with this list so that touch moves come back through onItemMove.
     */
    private final DragItemTouchCallback callback;
    private ItemTouchHelper touchHelper;

    public DragSortList(Context context) {
        this(context, null);
    }

    public DragSortList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The callback must exist before the ItemTouchHelper wraps it, and the helper is attached
     * before the layout manager is set.
     */
    public DragSortList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setItemAnimator(new DefaultItemAnimator());

        callback = new DragItemTouchCallback(this);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this);

        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 30038, new Class[]{Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, 30038, new Class[]{Adapter.class}, Void.TYPE);
            return;
        }
        super.setAdapter(adapter);

        // Only a DragSortListAdapter learns about this list, so other adapters cannot start drags
        // through onItemSelected.
        if (adapter instanceof DragSortListAdapter) {
            ((DragSortListAdapter) adapter).setDragListener(this);
        }
    }

    @Override
    public void onItemSelected(ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30039, new Class[]{ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30039, new Class[]{ViewHolder.class}, Void.TYPE);
            return;
        }
        // Hands the holder to the ItemTouchHelper, which then tracks the finger and reports moves
        // to the callback.
        touchHelper.startDrag(holder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fromPosition), new Integer(toPosition)}, this, changeQuickRedirect, false, 30040, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fromPosition), new Integer(toPosition)}, this, changeQuickRedirect, false, 30040, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        } else if (toPosition == 0) {
            return;
        }
        DragSortListAdapter adapter = (DragSortListAdapter) getAdapter();
        List<PickCityInfo> cityList = adapter.getCityList();
        // Drops moves that point past the end of the city list, so the remove and add below stay
        // in range.
        if (fromPosition >= cityList.size() || toPosition >= cityList.size()) {
            return;
        }

        // Moving the item and notifyItemMoved describe the same change for any two
        // positions.
        cityList.add(toPosition, cityList.remove(fromPosition));
        // For [A,B,C,D], moving 1 to 3 removes B, then inserts it at 3, giving [A,C,D,B].
        adapter.notifyItemMoved(fromPosition, toPosition);
        // After a move the adapter is marked as changed with deleting turned on, and a
        // "change_city_sort" event is logged with no parameters.
        adapter.setDeleteEnabled(true);
        adapter.setItemsChanged(true);
        EventLogger.onEvent("change_city_sort", (Bundle) null);

    }
}
