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
        // The listener's onTabReselected moves the pager to the tapped day; onTabSelected only
        // logs the tap on the day already shown.
        if(strip.tabClickListener != null && strip.viewPager.getCurrentItem() == position) {
            strip.tabClickListener.onTabSelected(position);
        } else {
            strip.scrolling = true;
            if(strip.tabClickListener != null) {
                strip.tabClickListener.onTabReselected(position);
            }
        }
    }

}
