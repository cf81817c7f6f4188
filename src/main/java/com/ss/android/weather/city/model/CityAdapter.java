/*
 * Shows cities in a RecyclerView with one TextView per entry, styled differently when the city is
 * among the picked cities. setCities copies the given list into the adapter's own list and
 * refreshes. setPickedCities only stores the given reference and triggers no refresh, so callers
 * must update it before the next bind or notify the adapter themselves. Each bind works out
 * whether the city is picked and how many cities are picked at that moment. It hands both to a
 * HotCityClickListener, which reports taps through OnCityClickListener.
 */
package com.ss.android.weather.city.model;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter-owned copy filled by setCities; it stays null until the first non-null list arrives,
     * and getItemCount treats null as zero items.
     */
    private List<BaseCityInfo> cities;
    /**
     * The caller's list, stored by reference; null or empty means no city renders as picked and
     * the picked count passed to clicks is 0.
     */
    private List<BaseCityInfo> pickedCities;
    private Context context;
    private Resources resources;
    /**
     * Package-visible so HotCityClickListener can read it at click time; while it is null, taps
     * produce no callback.
     */
    OnCityClickListener listener;

    public CityAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder ret;
        if (PatchProxy.isSupport(new Object[]{parent,new Integer(viewType)}, this, changeQuickRedirect, false, 29855, new Class[]{ViewGroup.class,Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            ret = (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent,new Integer(viewType)}, this, changeQuickRedirect, false, 29855, new Class[]{ViewGroup.class,Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.hot_item_layout, parent, false);
            ret = new CityViewHolder(view);
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder,new Integer(position)}, this, changeQuickRedirect, false, 29856, new Class[]{RecyclerView.ViewHolder.class,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder,new Integer(position)}, this, changeQuickRedirect, false, 29856, new Class[]{RecyclerView.ViewHolder.class,Integer.TYPE}, Void.TYPE);
            return;
        }
        int pos = position;
        // A null entry leaves the recycled holder with its previous text, colours and click
        // listener.
        BaseCityInfo cityInfo = cities.get(pos);
        if (cityInfo != null) {
            bindCityItem(holder, position);
        }
    }

    private void bindCityItem(RecyclerView.ViewHolder viewHolder, final int index) {
        if (PatchProxy.isSupport(new Object[]{viewHolder,new Integer(index)}, this, changeQuickRedirect, false, 29857, new Class[]{RecyclerView.ViewHolder.class,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder,new Integer(index)}, this, changeQuickRedirect, false, 29857, new Class[]{RecyclerView.ViewHolder.class,Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only CityViewHolder carries the name view; onCreateViewHolder builds one unless a patch
        // supplies a different holder.
        if (viewHolder != null && viewHolder instanceof CityViewHolder) {
            CityViewHolder holder = (CityViewHolder) viewHolder;
            final Context context = this.context;
            final BaseCityInfo cityInfo = cities.get(index);
            final int pickedCount;
            final boolean alreadySelected; // Already selected
            alreadySelected = isPicked(cityInfo);
            // Captured at bind time, not at click time, so a tap uses the count from the last
            // bind. For example, if 9 cities were picked when this row was bound, a new pick is
            // refused even if the list has shrunk since.
            pickedCount = pickedCities == null ? 0 : pickedCities.size();
            if (alreadySelected) {
                holder.nameView.setBackgroundResource(R.drawable.bg_hot_city_pick);
                holder.nameView.setTextColor(resources.getColor(R.color.hot_city_pick_color));
            } else {
                holder.nameView.setTextColor(resources.getColor(R.color.hot_city_normal_color));
                holder.nameView.setBackgroundResource(R.drawable.bg_hot_city);
            }
            holder.nameView.setText(cityInfo.cityName);
            // A new listener is attached on each bind and replaces the one left from the holder's
            // previous position.
            holder.nameView.setOnClickListener(new HotCityClickListener(this, alreadySelected, index, cityInfo, pickedCount, context));
        }
    }

    @Override
    public int getItemCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29858, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29858, new Class[0], Integer.TYPE)).intValue() : cities != null ? cities.size() : 0;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so all holders come from the single layout inflated in
        // onCreateViewHolder.
        return 1;
    }

    public void setPickedCities(List<BaseCityInfo> pickedCities) {
        this.pickedCities = pickedCities;
    }

    public void setCities(List<BaseCityInfo> cities) {
        if (PatchProxy.isSupport(new Object[]{cities}, this, changeQuickRedirect, false, 29859, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cities}, this, changeQuickRedirect, false, 29859, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null argument is ignored, and the current items and display stay as they were.
        if (cities != null) {
            if (this.cities == null) {
                this.cities = new ArrayList<>();
            } else {
                this.cities.clear();
            }
            this.cities.addAll(cities);
            notifyDataSetChanged();
        }
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.hot_item_name);
        }
    }

    /**
     * Matches by city name and adds the province only when both sides have one. Example: a picked
     * entry with province P and city C matches a candidate with an empty province and city C, but
     * not one with province Q and city C. A null city, an empty city name or no picked cities
     * gives false.
     */
    public boolean isPicked(BaseCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, changeQuickRedirect, false, 29860, new Class[]{BaseCityInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{city}, this, changeQuickRedirect, false, 29860, new Class[]{BaseCityInfo.class}, Boolean.TYPE)).booleanValue();
        } else if (city == null || TextUtils.isEmpty(city.cityName) || pickedCities == null || pickedCities.size() == 0) {
            return false;
        } else {
            for (BaseCityInfo cityInfo : pickedCities) {
                if (TextUtils.isEmpty(cityInfo.provinceName) || TextUtils.isEmpty(city.provinceName)) {
                    if (city.cityName.equals(cityInfo.cityName))
                        return true;
                } else if (city.provinceName.equals(cityInfo.provinceName) && city.cityName.equals(cityInfo.cityName)) {
                    return true;
                }
            }
            return false;
        }
    }

    public interface OnCityClickListener {

        void onCityClick(int pos, BaseCityInfo cityInfo, boolean alreadyPicked);
    }
}
