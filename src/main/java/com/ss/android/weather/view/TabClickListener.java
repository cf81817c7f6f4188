package com.ss.android.weather.view;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    final DateTabStrip strip;

    TabClickListener(DateTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onClick(View view) {
        // Each tab view's tag must be a TabViewHolder.
        int position = ((DateTabStrip.TabViewHolder) view.getTag()).position;
        // Without a listener, every click, even on the current tab, only sets scrolling.
        if(strip.tabClickListener != null && strip.viewPager.getCurrentItem() == position) {
            strip.tabClickListener.onTabReselected(position);
        } else {
            strip.scrolling = true;
            if(strip.tabClickListener != null) {
                strip.tabClickListener.onTabSelected(position);
            }
        }
    }

}
