/*
 * Lays out adapter-supplied item views in a single horizontal row inside a HorizontalScrollView,
 * without recycling. An Adapter2 keeps a weak reference back to the wrapper it was given through
 * setAdapter. Its populate() rebuilds every item: one ViewHolder per position is bound, then added
 * to a fresh horizontal LinearLayout with margins from the optional single ItemDecoration. If
 * populate runs before the wrapper has a parent, it only marks the layout pending, and
 * onAttachedToWindow repeats it. Methods that check PatchProxy dispatch through patchRedirect when
 * a redirect is reported, instead of running their own body.
 */
package com.ss.android.article.share.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class RecyclerViewWrapper extends HorizontalScrollView {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Holds at most one decoration. addItemDecoration throws when a different one is already set,
    * and populate reads this field for every item's margins.
    */
   ItemDecoration itemDecoration;
   private Adapter2 adapter;

   public RecyclerViewWrapper(Context context) {
      super(context);
      this.initScrollBars();
   }

   public RecyclerViewWrapper(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initScrollBars();
   }

   public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initScrollBars();
   }

   @TargetApi(21)
   public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.initScrollBars();
   }

   /**
    * Called from all four constructors, so both scroll bars are hidden however the view is built
    * or inflated.
    */
   private void initScrollBars() {
      if(!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17273, new Class[0], Void.TYPE)) {
         this.setHorizontalScrollBarEnabled(false);
         this.setVerticalScrollBarEnabled(false);
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17273, new Class[0], Void.TYPE);
      }
   }

   public Adapter2 getAdapter() {
      return this.adapter;
   }

   /**
    * The adapter must not be null, because its wrapperRef is written right away. No views are
    * built here: they appear on the next populate() call, or on attach while the adapter's layout
    * is still pending, which is its initial state.
    */
   public void setAdapter(Adapter2 adapter) {
      if(!PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, 17274, new Class[]{Adapter2.class}, Void.TYPE)) {
         this.adapter = adapter;
         // A weak reference, so an adapter that outlives the view does not keep the wrapper alive.
         // Setting the same adapter on a second wrapper repoints it at that wrapper.
         this.adapter.wrapperRef = new WeakReference(this);
      } else {
         PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, 17274, new Class[]{Adapter2.class}, Void.TYPE);
      }
   }

   @Override
   public void onAttachedToWindow() {
      if(!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17275, new Class[0], Void.TYPE)) {
         super.onAttachedToWindow();
         // pendingLayout starts true, so the first attach after setAdapter builds the items even
         // if populate was never called. It is also true when an earlier populate ran while the
         // wrapper had no parent.
         if(this.adapter != null && this.adapter.isPendingLayout()) {
            this.adapter.populate();
         }

      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17275, new Class[0], Void.TYPE);
      }
   }

   /**
    * Clears the decoration only when the exact same instance is passed. It does not rebuild, so
    * the current margins stay until the next populate.
    */
   public void removeItemDecoration(RecyclerViewWrapper.ItemDecoration decor) {
      if(this.itemDecoration == decor) {
         this.itemDecoration = null;
      }

   }

   public void addItemDecoration(RecyclerViewWrapper.ItemDecoration decor) {
      if(!PatchProxy.isSupport(new Object[]{decor}, this, patchRedirect, false, 17276, new Class[]{RecyclerViewWrapper.ItemDecoration.class}, Void.TYPE)) {
         // Passing the decoration that is already set is allowed and simply rebuilds the items.
         if(this.itemDecoration != null && this.itemDecoration != decor) {
            throw new IllegalStateException("Wrapper supports only 1 ItemDecoration.");
         } else {
            this.itemDecoration = decor;
            if(this.adapter != null) {
               this.adapter.populate();
            }

         }
      } else {
         PatchProxy.accessDispatch(new Object[]{decor}, this, patchRedirect, false, 17276, new Class[]{RecyclerViewWrapper.ItemDecoration.class}, Void.TYPE);
      }
   }

   public abstract static class Adapter2<VH extends RecyclerViewWrapper.ViewHolder> {
      public static ChangeQuickRedirect patchRedirect;
      private WeakReference<RecyclerViewWrapper> wrapperRef;
      /**
       * Starts true. It becomes false only after a populate that finds a parent, and goes back to
       * true when populate finds none.
       */
      private boolean pendingLayout = true;

      public abstract int getItemCount();

      public abstract void bindViewHolder(VH holder, int position);

      public abstract VH createViewHolder(ViewGroup parent, int viewType);

      private boolean isPendingLayout() {
         return this.pendingLayout;
      }

      // Rebuilds all item views; deferred until the wrapper is attached to a parent.
      public final void populate() {
         if(!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17277, new Class[0], Void.TYPE)) {
            RecyclerViewWrapper wrapper;
            // A missing or cleared reference makes populate do nothing, which leaves pendingLayout
            // unchanged.
            if(this.wrapperRef == null) {
               wrapper = null;
            } else {
               wrapper = this.wrapperRef.get();
            }

            if(wrapper != null) {
               if(wrapper.getParent() == null) {
                  this.pendingLayout = true;
               } else {
                  this.pendingLayout = false;
                  // All old views are removed first, so repeated populate calls never stack rows,
                  // and every holder is created fresh each time.
                  wrapper.removeAllViews();
                  LinearLayout container = new LinearLayout(wrapper.getContext());
                  container.setOrientation(LinearLayout.HORIZONTAL);
                  wrapper.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                  int count = this.getItemCount();
                  // outRect and the state object are shared by all items, and outRect is never
                  // cleared. A side that a decoration leaves unset keeps the previous item's
                  // value, which is zero for the first item.
                  Rect outRect = new Rect();
                  RecyclerViewWrapper.DecorationState decorationState = new RecyclerViewWrapper.DecorationState();

                  for(int i = 0; i < count; ++i) {
                     // The view type is always 0. The position is stored on the holder before
                     // bindViewHolder, so the binder can read it.
                     VH h = this.createViewHolder(container, 0);
                     h.position = i;
                     this.bindViewHolder(h, i);
                     android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                     if(wrapper.itemDecoration != null) {
                        decorationState.itemCount = count;
                        wrapper.itemDecoration.getItemOffsets(outRect, h.itemView, wrapper, decorationState);
                        // Offsets become layout margins. With left 8 and right 8 on every item,
                        // two neighbours end up 16 pixels apart in the horizontal LinearLayout.
                        params.leftMargin = outRect.left;
                        params.topMargin = outRect.top;
                        params.rightMargin = outRect.right;
                        params.bottomMargin = outRect.bottom;
                     }

                     container.addView(h.itemView, params);
                  }

               }
            }
         } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17277, new Class[0], Void.TYPE);
         }
      }
   }

   public static class DecorationState {
      /**
       * Written by Adapter2.populate only when a decoration is set, just before each
       * getItemOffsets call.
       */
      private int itemCount;

      public int getItemCount() {
         return this.itemCount;
      }
   }

   public abstract static class ViewHolder {
      public final View itemView;
      public int position;

      public ViewHolder(View itemView) {
         this.itemView = itemView;
      }

      public int getPosition() {
         return this.position;
      }
   }

   public abstract static class ItemDecoration {
      /**
       * The default leaves outRect untouched, so items get whatever margins outRect already holds.
       */
      public void getItemOffsets(Rect outRect, View view, RecyclerViewWrapper parent, RecyclerViewWrapper.DecorationState state) {
      }
   }
}
