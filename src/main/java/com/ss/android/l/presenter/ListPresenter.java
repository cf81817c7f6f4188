/*
 * Fills a ViewGroup with one child per item. Existing children are reused by index, missing ones
 * come from a RecycleBin or createChildView, and surplus ones go into the bin. The bin hangs as a
 * tag on the activity's R.id.list view, so ListPresenters that resolve the same view share it,
 * keyed by the child layout id.
 */
package com.ss.android.l.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.l.holder.RecycleBin;
import com.ss.android.l.holder.ViewTags;

public abstract class ListPresenter extends ViewPresenter {
    public static ChangeQuickRedirect patchRedirect;

    private RecycleBin<View> recycleBin;

    /**
     * Layout id of the child views, taken from the first created child; it is 0 until then, and
     * while it is 0 nothing is pooled.
     */
    private int recycleKey;

    public abstract void bindChild(View view, int index, Object model);

    public abstract View createChildView(ViewGroup viewGroup);

    public abstract int getChildCount(Object model);

    @Override
    public void setModel(Object model) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 27377, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 27377, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The bin must exist before obtainChild or the removal loop below reads it.
        ensureRecycleBin();
        ViewGroup viewGroup = (ViewGroup) getView();
        int childCount = getChildCount(model);
        // With 2 items and 5 existing children, children 0 and 1 are rebound and the other three
        // are removed below; with 4 items and 2 children, two more are obtained and appended.
        for (; i < childCount; i++) {
            View childAt;
            if (i < viewGroup.getChildCount()) {
                childAt = viewGroup.getChildAt(i);
            } else {
                childAt = obtainChild(viewGroup);
                viewGroup.addView(childAt);
            }
            bindChild(childAt, i, model);
        }
        // surplus children are removed and kept for reuse
        while (i < viewGroup.getChildCount()) {
            // i is not advanced: removing the child at i shifts the next one into i, so the loop
            // ends once the count drops to i.
            View childAt2 = viewGroup.getChildAt(i);
            viewGroup.removeView(childAt2);
            if (this.recycleKey != 0) {
                this.recycleBin.put(this.recycleKey, childAt2);
            }
        }
    }

    public final View obtainChild(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, patchRedirect, false, 27378, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{viewGroup}, this, patchRedirect, false, 27378, new Class[]{ViewGroup.class}, View.class);
        } else if (this.recycleKey == 0) {
            View createChildView = createChildView(viewGroup);
            // The first child created decides the key, so all children are pooled under that one
            // layout id; a view without the ViewFactory tag leaves the key at 0.
            this.recycleKey = ViewTags.getPosition(createChildView);
            return createChildView;
        } else {
            View view = this.recycleBin.get(this.recycleKey);
            // A missing queue makes get return null, in which case a new view is built.
            return view == null ? createChildView(viewGroup) : view;
        }
    }

    private void ensureRecycleBin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27379, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27379, new Class[0], Void.TYPE);
        } else if (this.recycleBin == null) {
            View checkBound = checkBound();
            this.recycleBin = ViewTags.getRecycleBin(checkBound);
            if (this.recycleBin == null) {
                this.recycleBin = new RecycleBin<>();
                ViewTags.setRecycleBin(checkBound, this.recycleBin);
            }
        }
    }

    public View checkBound() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27380, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27380, new Class[0], View.class);
        }
        // Assumes getParent().context is an Activity; the cast fails otherwise.
        return ((Activity) getParent().context).findViewById(R.id.list);
    }
}
