/*
 * Adapts a list of items for an Android list widget and renders each row through a Presenter.
 * setItems copies the given list into an internal one and notifies observers. For a new row,
 * getView creates a Presenter through the abstract createPresenter and stores it on the view
 * through ViewTags. For a recycled row it reads that Presenter back. Either way, bindItem then
 * pushes the item at that position in as the model.
 */
package com.ss.android.presenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.Presenter;
import com.ss.android.l.holder.ViewTags;

import java.util.ArrayList;
import java.util.List;

public abstract class PresenterAdapter<T> extends BaseAdapter implements ItemSetter<T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * getItems returns this list itself, so changes made through it reach the adapter without any
     * notify call.
     */
    private final List<T> items = new ArrayList<>();

    @Override
    public void setItems(List<T> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 27367, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 27367, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null argument leaves the adapter empty instead of throwing.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27368, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27368, new Class[0], Integer.TYPE)).intValue();
        }
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 27369, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 27369, new Class[]{Integer.TYPE}, Object.class);
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items shift position.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 27370, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 27370, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        Presenter presenter;
        if (convertView == null) {
            presenter = createPresenter(position, parent);
            // The tag lets a recycled convertView hand its Presenter back in the branch below.
            ViewTags.setViewData(presenter.getView(), presenter);
        } else {
            // Relies on every convertView having come from this adapter's createPresenter path, so
            // that its tag holds a Presenter.
            presenter = ViewTags.getViewData(convertView);
        }
        // Binds on every call, for new and recycled rows alike, so a reused row shows the item at
        // position rather than its previous one.
        bindItem(position, presenter);
        return presenter.getView();
    }

    public void bindItem(int position, Presenter presenter) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), presenter}, this, patchRedirect, false, 27371, new Class[]{Integer.TYPE, Presenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), presenter}, this, patchRedirect, false, 27371, new Class[]{Integer.TYPE, Presenter.class}, Void.TYPE);
        } else {
            presenter.setModel(getItem(position));
        }
    }

    /**
     * The returned Presenter's root view becomes the row that getView returns.
     */
    public abstract Presenter createPresenter(int position, ViewGroup parent);
}
