/*
 * Shows an answer's thumbnail in a ThumbGridLayout as child views of a list presenter. setModel
 * hides the grid in mode 2 or when the answer has no thumbnails; otherwise it shows the grid,
 * hands the model to ListPresenter and sizes the single image from the first Image. The overrides
 * below supply the child count, inflate child views that carry a ThumbViewHolder in their tag, and
 * bind each child's image and gif marker.
 */
package com.ss.android.wenda.card;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.ThumbGridLayout;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.l.holder.ViewFactory;
import com.ss.android.l.presenter.ListPresenter;
import com.ss.android.wenda.model.Answer;

public class ThumbImagePresenter extends ListPresenter {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * A value of 2 hides the thumbnail area for every model.
     */
    private int mode;

    public ThumbImagePresenter(int mode) {
        this.mode = mode;
    }

    @Override
    public void setModel(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 31103, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 31103, new Class[]{Object.class}, Void.TYPE);
        } else if (mode == 2) {
            getViewFinder().hide();
        } else if (object instanceof Answer) {
            Answer answer = (Answer) object;
            if (answer.getThumbImageList() == null || answer.getThumbImageList().size() == 0) {
                getViewFinder().hide();
                return;
            }
            getViewFinder().show();
            // super.setModel runs only after show and only when the thumbnail list is non-empty.
            super.setModel(object);
            Image image = answer.getThumbImageList().get(0);
            ((ThumbGridLayout) getView()).setSingleImageSize(image.width, image.height);
        }
    }

    @Override
    public int getChildCount(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 31104, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 31104, new Class[]{Object.class}, Integer.TYPE)).intValue();
        }
        // Caps the count at one: 0 gives 0, 1 gives 1 and 5 gives 1, so only the first image is
        // bound.
        int count = ((Answer) object).getThumbImageList().size();
        if (count <= 1) {
            return count;
        }
        return 1;
    }

    @Override
    public View createChildView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, quickRedirect, false, 31105, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, quickRedirect, false, 31105, new Class[]{ViewGroup.class}, View.class);
        }
        View itemView = ViewFactory.inflate(parent, R.layout.thumb_image_item);
        ThumbViewHolder holder = new ThumbViewHolder(itemView);
        // The holder is stored as the tag so bindChild can reach the child views when a view is
        // reused.
        itemView.setTag(holder);
        return holder.rootView;
    }

    @Override
    public void bindChild(View convertView, int index, Object object) {
        if (PatchProxy.isSupport(new Object[]{convertView, new Integer(index), object}, this, quickRedirect, false, 31106, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{convertView, new Integer(index), object}, this, quickRedirect, false, 31106, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        Answer answer = (Answer) object;
        ThumbViewHolder holder = (ThumbViewHolder) convertView.getTag();
        Image image = answer.getThumbImageList().get(index);
        // Local images load square at the grid's child width, while remote ones go through
        // setImage.
        if (image.isLocal()) {
            int childWidth = ((ThumbGridLayout) getView()).getChildWidth();
            holder.imageView.setLocalImage(image, childWidth, childWidth);
        } else {
            holder.imageView.setImage(image);
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the gif marker shows only on gif images.
        holder.gifOverlay.setVisibility(image.isGif() ? 0 : 8);
    }

    /**
     * Caches the image view and gif overlay, which are looked up once per inflated item.
     */
    static class ThumbViewHolder {
        AsyncImageView imageView;
        View gifOverlay;
        View rootView;

        ThumbViewHolder(View convertView) {
            rootView = convertView;
            imageView = convertView.findViewById(R.id.image);
            gifOverlay = convertView.findViewById(R.id.gif_overlay);
        }
    }

}
