/*
 * Adapter for a grid of share actions built on RecyclerViewWrapper. Each cell is inflated with the
 * adapter itself as click handler, then filled from the ShareEntity at its position with icon,
 * label, colours and selection. A click maps the cell back to its entity through the holder stored
 * as the view tag and passes it to the ShareListener. isPendingLayout re-populates when night mode
 * has changed since the last check, and each method first hands off to a Robust patch when one is
 * registered.
 */
package com.ss.android.article.share.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.listener.ShareListener;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.article.weather.R;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerViewWrapper.Adapter2 implements View.OnClickListener {
   public static ChangeQuickRedirect patchRedirect17;
   private int columnCount;
   private ImageLoader imageLoader;
   private ShareListener itemClickListener;
   private LayoutInflater inflater;
   /**
    * The adapter's own list; the constructor copies entries in, so later adds or removals on the
    * caller's list are not seen here.
    */
   private List<ShareEntity> items = new ArrayList<>();
   /**
    * Night mode last seen by isPendingLayout; starts false, so a first check in night mode
    * triggers populate.
    */
   private boolean nightMode;
   private Resources resources;

   @Override
   public void bindViewHolder(RecyclerViewWrapper.ViewHolder holder, int position) {
      // The wrapper's generic hooks delegate to the typed methods; the cast relies on every holder
      // coming from createHolder.
      this.bindHolder((ShareAdapter.ItemHolder)holder, position);
   }

   @Override
   public RecyclerViewWrapper.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
      return this.createHolder(parent, viewType);
   }

   public ShareAdapter(Context context, List<ShareEntity> items, ShareListener itemClickListener, ImageLoader imageLoader) {
      this.inflater = LayoutInflater.from(context);
      this.resources = context.getResources();
      // A null or empty list leaves the adapter with zero items.
      if(items != null && !items.isEmpty()) {
         this.items.addAll(items);
      }

      this.itemClickListener = itemClickListener;
      this.imageLoader = imageLoader;
   }

   public void setColumnCount(int columnCount) {
      this.columnCount = columnCount;
   }

   public ShareAdapter.ItemHolder createHolder(ViewGroup parent, int viewType) {
      if(PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect17, false, 17213, new Class[]{ViewGroup.class, Integer.TYPE}, ShareAdapter.ItemHolder.class)) {
         return (ShareAdapter.ItemHolder)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect17, false, 17213, new Class[]{ViewGroup.class, Integer.TYPE}, ShareAdapter.ItemHolder.class);
      } else {
         View itemView = this.inflater.inflate(R.layout.detail_more_item, parent, false);
         // Without a listener cells get no click handler, so taps on them do nothing.
         if(this.itemClickListener != null) {
            itemView.setOnClickListener(this);
         }

         return new ShareAdapter.ItemHolder(itemView);
      }
   }

   public void bindHolder(ShareAdapter.ItemHolder holder, int position) {
      if(PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect17, false, 17214, new Class[]{ShareAdapter.ItemHolder.class, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect17, false, 17214, new Class[]{ShareAdapter.ItemHolder.class, Integer.TYPE}, Void.TYPE);
      } else {
         ShareEntity item = this.getItem(position);
         if(item != null) {
            boolean isNightMode = ThemeDialogs.isNightMode();
            if(item.iconResId != 0) {
               // A failure here is ignored; if no stateful drawable ends up set, the block below
               // builds one from the same id as a vector.
               try {
                  holder.icon.setImageResource(item.iconResId);
               } catch (Exception ignored) {
                  // fall back to the themed drawables below
               }

               // A non-stateful drawable would not follow selection, so it is replaced by a
               // StateListDrawable of two copies of the vector, one themed ActionIconSelected and
               // one ActionIcon.
               if(holder.icon.getDrawable() == null || !holder.icon.getDrawable().isStateful()) {
                  Drawable selectedDrawable = DrawableCompat.wrap(VectorDrawableCompat.create(holder.icon.getResources(), item.iconResId, (new ContextThemeWrapper(holder.icon.getContext(), R.style.ActionIconSelected)).getTheme()));
                  Drawable unSelectedDrawable = DrawableCompat.wrap(VectorDrawableCompat.create(holder.icon.getResources(), item.iconResId, (new ContextThemeWrapper(holder.icon.getContext(), R.style.ActionIcon)).getTheme()));
                  StateListDrawable iconDrawable = new StateListDrawable();
                  iconDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                  // The empty state set matches every state, so it must be added after
                  // state_selected or the selected copy would never be picked.
                  iconDrawable.addState(new int[0], unSelectedDrawable);
                  holder.icon.setImageDrawable(iconDrawable);
               }
            }

            // A positive textResId wins over the plain text field; 0 or a negative value falls
            // back to text.
            if(item.textResId > 0) {
               holder.label.setText(item.textResId);
            } else {
               holder.label.setText(item.text);
            }

            // The colour resource goes through the theme helper with the night flag read above, so
            // the label follows the current mode.
            holder.label.setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.zi1, isNightMode)));
            // Selection set on the cell is passed down to its children, which picks the matching
            // state of the icon drawable.
            holder.itemView.setSelected(item.selected);
            holder.itemView.setTag(holder);
            // actionType 12 takes its icon from iconUrl through the image loader, with padding
            // removed and a gray filter in night mode; without a loader only the padding changes.
            if(item.actionType == 12) {
               holder.icon.setPadding(0, 0, 0, 0);
               if(this.imageLoader != null) {
                  this.imageLoader.bindImage(holder.icon, new ImageInfo(item.iconUrl, null), false);
                  holder.icon.setColorFilter(isNightMode?AppUtils.getGrayFilter():null);
               }
            } else {
               // Clearing here keeps a gray filter left by a recycled URL-icon cell off other
               // icons.
               holder.icon.setColorFilter(null);
            }

         }
      }
   }

   private ShareEntity getItem(int position) {
      // Out-of-range positions, for example -1 or the list size, return null instead of throwing,
      // and callers skip null items.
      return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect17, false, 17215, new Class[]{Integer.TYPE}, ShareEntity.class)?(ShareEntity)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect17, false, 17215, new Class[]{Integer.TYPE}, ShareEntity.class):(position >= 0 && position < this.items.size()?this.items.get(position):null);
   }

   @Override
   public int getItemCount() {
      return PatchProxy.isSupport(new Object[0], this, patchRedirect17, false, 17216, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect17, false, 17216, new Class[0], Integer.TYPE)).intValue():this.items.size();
   }

   @Override
   public void onClick(View v) {
      if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect17, false, 17217, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect17, false, 17217, new Class[]{View.class}, Void.TYPE);
      } else {
         Object tag = v.getTag();
         // Views whose tag is not an ItemHolder are ignored; the third onItemClick argument is
         // always null here.
         if(this.itemClickListener != null && tag instanceof ShareAdapter.ItemHolder) {
            ShareEntity item = this.getItem(((ShareAdapter.ItemHolder)tag).getPosition());
            if(item != null) {
               this.itemClickListener.onItemClick(item, v, null);
            }
         }

      }
   }

   public void isPendingLayout() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect17, false, 17218, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect17, false, 17218, new Class[0], Void.TYPE);
      } else {
         boolean isNightMode = ThemeDialogs.isNightMode();
         // populate runs only on a change, so repeated calls in the same mode do nothing.
         if(isNightMode != this.nightMode) {
            this.nightMode = isNightMode;
            this.populate();
         }

      }
   }

   /**
    * Holds the icon and label views of one cell, looked up once by id when the cell is created.
    */
   public static class ItemHolder extends RecyclerViewWrapper.ViewHolder {
      public ImageView icon;
      public TextView label;

      public ItemHolder(View itemView) {
         super(itemView);
         this.icon = (ImageView)itemView.findViewById(R.id.icon);
         this.label = itemView.findViewById(R.id.text);
      }
   }
}
