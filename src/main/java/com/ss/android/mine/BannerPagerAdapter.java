/*
 * Feeds a ViewPager with one page per ActivityBanner. Each page is inflated from item_mine_banner,
 * and its AsyncImageView loads the banner's imageUrl, holds the banner as its tag and sends taps
 * to the single listener the adapter holds. instantiateItem returns the page view itself as the
 * page key, so isViewFromObject compares by identity and destroyItem removes that same object. Set
 * the click listener before pages are built, because pages that already exist keep the listener
 * that was current when they were made.
 */
package com.ss.android.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.polaris.adapter.model.ActivityBanner;

import java.util.List;

/**
 * pager adapter for banner
 */

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Supplied by the caller and read live, not copied, so its size at each call decides the page
     * count and the valid positions.
     */
    private List<ActivityBanner> items;

    /**
     * Null until setClickListener is called; pages built while it is null get no click handler.
     */
    private View.OnClickListener clickListener;

    private Context context;

    public BannerPagerAdapter(Context context, @NonNull List<ActivityBanner> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // When PatchProxy.isSupport returns true, the count comes from PatchProxy.accessDispatch
        // instead of the list; every overridden method below with this guard follows the same
        // pattern.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 22584, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 22584, new Class[0], Integer.TYPE)).intValue();
        }
        return items.size();
    }

    public static ChangeQuickRedirect redirect;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough because instantiateItem hands back the inflated view as the
        // page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, redirect, false, 22585, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, redirect, false, 22585, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        //init item
        if (position >= items.size()) {
            // A position past the end yields no page; for example, position 3 with three banners
            // returns null and adds nothing to the container.
            return null;
        }

        ActivityBanner item = items.get(position);
        if (item == null) {
            return null;
        }
        // attachToRoot is false, so the container supplies layout params while the view is added
        // explicitly only after it is set up.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_banner, container, false);
        AsyncImageView imageView = view.findViewById(R.id.banner_image);
        imageView.setUrl(item.imageUrl);
        // Storing the banner as the tag makes the clicked item reachable from the View passed to
        // the shared listener.
        imageView.setTag(item);
        imageView.setOnClickListener(this.clickListener);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, redirect, false, 22586, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, redirect, false, 22586, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Removes the page that instantiateItem returned for this position.
        container.removeView((FrameLayout) object);
    }
}
