/*
 * Wraps a view tree for chained updates. findView looks up ids under the root view, or under the
 * activity when there is no root, and caches each hit. findChildView moves the current-view cursor
 * that every setter then acts on. Setters skip silently when the cursor is null or of the wrong
 * type and return this, so a chain such as findChildView(id).setText(s).show() keeps going. The
 * cursor persists between chains, so pick the view before setting anything on it.
 */
package com.ss.android.l.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.Image;

import java.util.WeakHashMap;

public class ViewHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Weak keys let a dialog be garbage-collected even while it is listed here.
     */
    private static WeakHashMap<Dialog, Void> dialogs = new WeakHashMap<>();

    /**
     * Per-helper id cache; nothing removes entries, so a view later replaced in the tree keeps its
     * old reference here.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Fallback for findView when rootView is null, and the first choice in getContext.
     */
    private Activity activity;

    /**
     * Cursor for all setters; it starts as the root view when the helper is built from one.
     */
    private View currentView;

    private View rootView;

    public View getCurrentView() {
        return this.currentView;
    }

    /**
     * Leaves root, activity and cursor null, so findView returns null and setters do nothing until
     * setCurrentView is called.
     */
    public ViewHelper() {
    }

    /**
     * The given view is both the search root for findView and the starting cursor.
     */
    public ViewHelper(View view) {
        this();
        this.currentView = view;
        this.rootView = view;
    }

    public View findView(int i) {
        // When PatchProxy reports a redirect, the call is dispatched and the lookup below is
        // skipped; the other guarded methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 27387, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 27387, new Class[]{Integer.TYPE}, View.class);
        }
        // SparseArray.get cannot tell a stored null from a missing entry, so an id that was not
        // found is searched again on every call.
        View view = this.viewCache.get(i);
        if (view == null) {
            if (this.rootView != null) {
                view = this.rootView.findViewById(i);
            } else if (this.activity != null) {
                view = this.activity.findViewById(i);
            }
            this.viewCache.put(i, view);
        }
        return view;
    }

    public ViewHelper findChildView(int i) {
        // Moves the cursor to the found view, which may be null, making the setters that follow
        // no-ops.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 27392, new Class[]{Integer.TYPE}, ViewHelper.class) ? (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 27392, new Class[]{Integer.TYPE}, ViewHelper.class) : setCurrentView(findView(i));
    }

    /**
     * Unlike findChildView, this takes a view directly and bypasses the cache.
     */
    public ViewHelper setCurrentView(View view) {
        this.currentView = view;
        return this;
    }

    /**
     * The int is a string resource id, not a number to display; TextView.setText(int) resolves it
     * from resources.
     */
    public ViewHelper setText(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 27395, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 27395, new Class[]{Integer.TYPE}, ViewHelper.class);
        } else if (this.currentView instanceof TextView) {
            ((TextView) this.currentView).setText(i);
        }
        return this;
    }

    public ViewHelper setText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, patchRedirect, false, 27397, new Class[]{CharSequence.class}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{charSequence}, this, patchRedirect, false, 27397, new Class[]{CharSequence.class}, ViewHelper.class);
        } else if (this.currentView instanceof TextView) {
            ((TextView) this.currentView).setText(charSequence);
        }
        return this;
    }

    /**
     * Takes a packed ARGB color value, not a color resource id.
     */
    public ViewHelper setTextColor(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 27402, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 27402, new Class[]{Integer.TYPE}, ViewHelper.class);
        } else if (this.currentView instanceof TextView) {
            ((TextView) this.currentView).setTextColor(i);
        }
        return this;
    }

    /**
     * AsyncImageView is tested before ImageView so it takes its own path; any other view is left
     * unchanged.
     */
    public ViewHelper setImageUrl(String url, int placeHolderResId) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(placeHolderResId)}, this, patchRedirect, false, 27411, new Class[]{String.class, Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{url, new Integer(placeHolderResId)}, this, patchRedirect, false, 27411, new Class[]{String.class, Integer.TYPE}, ViewHelper.class);
        } else if (this.currentView instanceof AsyncImageView) {
            AsyncImageView asyncImageView = (AsyncImageView) this.currentView;
            asyncImageView.setPlaceHolderImage(placeHolderResId);
            asyncImageView.setUrl(url);
            return this;
        } else if (this.currentView instanceof ImageView) {
            // The url goes through Uri.parse, and the placeholder id is passed unchanged to
            // FrescoImageLoader.
            FrescoImageLoader.loadUri((ImageView) this.currentView, Uri.parse(url), placeHolderResId, false, null);
            return this;
        } else {
            return this;
        }
    }

    public ViewHelper setImage(Image image, int i) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(i)}, this, patchRedirect, false, 27412, new Class[]{Image.class, Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{image, new Integer(i)}, this, patchRedirect, false, 27412, new Class[]{Image.class, Integer.TYPE}, ViewHelper.class);
        } else if (this.currentView instanceof AsyncImageView) {
            AsyncImageView asyncImageView = (AsyncImageView) this.currentView;
            // Only a positive id replaces the placeholder, so 0 keeps whatever placeholder the
            // view already has; the ImageView branch passes i through as is.
            if (i > 0) {
                asyncImageView.setPlaceHolderImage(i);
            }
            asyncImageView.setImage(image);
            return this;
        } else if (this.currentView instanceof ImageView) {
            FrescoImageLoader.loadImage((ImageView) this.currentView, image, i, false, null);
            return this;
        } else {
            return this;
        }
    }

    public ViewHelper setSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : 0)}, this, patchRedirect, false, 27417, new Class[]{Boolean.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : 0)}, this, patchRedirect, false, 27417, new Class[]{Boolean.TYPE}, ViewHelper.class);
        }
        if (this.currentView != null) {
            this.currentView.setSelected(selected);
        }
        return this;
    }

    public ViewHelper hide() {
        // GONE, so hidden views also give up their layout space.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27421, new Class[0], ViewHelper.class) ? (ViewHelper) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27421, new Class[0], ViewHelper.class) : setVisibility(View.GONE);
    }

    public ViewHelper show() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27423, new Class[0], ViewHelper.class) ? (ViewHelper) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27423, new Class[0], ViewHelper.class) : setVisibility(View.VISIBLE);
    }

    /**
     * Calls View.setVisibility only when the value differs; for example, show() on a view that is
     * already visible does nothing.
     */
    public ViewHelper setVisibility(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 27424, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 27424, new Class[]{Integer.TYPE}, ViewHelper.class);
        } else if (this.currentView != null && this.currentView.getVisibility() != i) {
            this.currentView.setVisibility(i);
            return this;
        } else {
            return this;
        }
    }

    /**
     * The int is a color value applied to the current view; a null cursor is skipped.
     */
    public ViewHelper setBackgroundColor(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 27427, new Class[]{Integer.TYPE}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 27427, new Class[]{Integer.TYPE}, ViewHelper.class);
        }
        if (this.currentView != null) {
            this.currentView.setBackgroundColor(i);
        }
        return this;
    }

    /**
     * Passing null clears the current view's click listener.
     */
    public ViewHelper setOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, patchRedirect, false, 27436, new Class[]{View.OnClickListener.class}, ViewHelper.class)) {
            return (ViewHelper) PatchProxy.accessDispatch(new Object[]{onClickListener}, this, patchRedirect, false, 27436, new Class[]{View.OnClickListener.class}, ViewHelper.class);
        }
        if (this.currentView != null) {
            this.currentView.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * Falls back from the activity to the root view's context, so a helper built with the no-arg
     * constructor returns null.
     */
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27452, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27452, new Class[0], Context.class);
        }
        if (this.activity != null) {
            return this.activity;
        }
        if (this.rootView != null) {
            return this.rootView.getContext();
        }
        return null;
    }
}
