/*
 * Handles a tap on one city cell using the state captured when the cell was bound. A tap on an
 * already picked city logs a click_add_city event and reports it with alreadyPicked true, without
 * checking the limit. A tap on a new city is refused with a toast once 9 or more cities are
 * picked. Otherwise it is logged and reported with alreadyPicked false, but only while the adapter
 * has a listener.
 */
package com.ss.android.weather.city.model;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ToastUtils;

import org.json.JSONObject;

public class HotCityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values are snapshots taken in bindCityItem and do not follow later changes to the
     * adapter's lists.
     */
    final boolean alreadySelected;
    final int pickedCount;
    final CityAdapter adapter;
    final int position;
    final BaseCityInfo cityInfo;
    final Context context;

    HotCityClickListener(CityAdapter adapter,boolean alreadySelected, int position, BaseCityInfo cityInfo, int pickedCount, Context context) {
        this.adapter = adapter;
        this.alreadySelected = alreadySelected;
        this.position = position;
        this.cityInfo = cityInfo;
        this.pickedCount = pickedCount;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29861, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29861, new Class[]{View.class}, Void.TYPE);
            return;
        }


        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("type", "hot_city");
            if (this.alreadySelected) {
                mJsonObject.put("is_already_select", 1);
                mJsonObject.put("is_locate_city", 0);
                EventLogger.logEvent("click_add_city", mJsonObject);
                if (this.adapter.listener != null)
                    this.adapter.listener.onCityClick(this.position, this.cityInfo, true);
                return;
            }
            // With 8 picked cities a new pick goes through; with 9 the toast shows, nothing is
            // logged and no callback fires.
            if (this.pickedCount >= 9) {
                ToastUtils.showToast(this.context, R.string.max_add_city_toast);
                return;
            }
           if (this.adapter.listener != null) {
                mJsonObject.put("is_already_select", 0);
                mJsonObject.put("is_locate_city", 0);
                EventLogger.logEvent("click_add_city", mJsonObject);
                this.adapter.listener.onCityClick(this.position, this.cityInfo, false);
            }
        } catch (Exception e) {

        }

    }
}
