/*
 * Static accessors that store and read per-view data in View tags under the TagKeys ids: the
 * layout id set at inflation, the bound Presenter and a shared RecycleBin. Each getter returns
 * whatever was last set, or a default when the tag is empty.
 */
package com.ss.android.l.holder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.Presenter;

public class ViewTags implements TagKeys {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stores the int under layoutIdTag; ViewFactory passes the layout resource id here.
     */
    public static void setPosition(View view, int i) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i)}, null, patchRedirect, true, 27478, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(i)}, null, patchRedirect, true, 27478, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else {
            view.setTag(layoutIdTag, Integer.valueOf(i));
        }
    }

    /**
     * Returns 0 when no layout id was stored; ListPresenter reads 0 as having no recycle key,
     * which turns its pooling off.
     */
    public static int getPosition(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, 27479, new Class[]{View.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, 27479, new Class[]{View.class}, Integer.TYPE)).intValue();
        }
        Integer num = (Integer) view.getTag(layoutIdTag);
        return num == null ? 0 : num.intValue();
    }

    public static void setViewData(View view, Presenter presenter) {
        if (PatchProxy.isSupport(new Object[]{view, presenter}, null, patchRedirect, true, 27480, new Class[]{View.class, Presenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, presenter}, null, patchRedirect, true, 27480, new Class[]{View.class, Presenter.class}, Void.TYPE);
        } else {
            view.setTag(presenterTag, presenter);
        }
    }

    /**
     * Casts whatever sits under presenterTag, so a non-Presenter there throws ClassCastException;
     * an empty tag gives null.
     */
    public static Presenter getViewData(View view) {
        return PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, 27481, new Class[]{View.class}, Presenter.class) ? (Presenter) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, 27481, new Class[]{View.class}, Presenter.class) : (Presenter) view.getTag(presenterTag);
    }

    /**
     * A null view yields null instead of failing, and the unchecked cast means the caller's T is
     * not verified.
     */
    public static <T> RecycleBin<T> getRecycleBin(View view) {
        return PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, 27484, new Class[]{View.class}, RecycleBin.class) ? (RecycleBin) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, 27484, new Class[]{View.class}, RecycleBin.class) : view != null ? (RecycleBin) view.getTag(recycleBinTag) : null;
    }

    /**
     * A null view is ignored, so nothing is stored and getRecycleBin on it returns null.
     */
    public static void setRecycleBin(View view, RecycleBin<?> recycleBin) {
        if (PatchProxy.isSupport(new Object[]{view, recycleBin}, null, patchRedirect, true, 27485, new Class[]{View.class, RecycleBin.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, recycleBin}, null, patchRedirect, true, 27485, new Class[]{View.class, RecycleBin.class}, Void.TYPE);
        } else if (view != null) {
            view.setTag(recycleBinTag, recycleBin);
        }
    }
}
