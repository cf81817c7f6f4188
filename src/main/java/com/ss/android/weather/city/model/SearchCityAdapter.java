/*
 * Backs the city search box's suggestion list. The filter from getFilter runs the trimmed keyword
 * against CityDbManager on the Filter's worker thread, and publishResults then swaps in the match
 * list and the keyword together before notifyDataSetChanged, so getView highlights each row with
 * the keyword that produced it. Tapping a row forwards its BaseCityInfo to the click listener, and
 * each published result tells the result listener whether any city matched.
 */
package com.ss.android.weather.city.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ss.android.article.weather.R;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.city.database.CityDbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the city search box: each typed keyword is looked up in the city database, the
 * matches are listed with the keyword highlighted, and a tapped row is handed to the click
 * listener. Every finished lookup tells the result listener whether anything matched.
 */
public class SearchCityAdapter extends BaseAdapter implements Filterable {
    /**
     * Passed to searchCity as the row limit on every query.
     */
    private static final int SEARCH_LIMIT = 50;

    private final Context context;
    private final OnCityClickListener cityClickListener;
    private final OnSearchResultListener resultListener;
    /**
     * Replaced as a whole by publishResults, never changed in place; it starts empty, so getCount
     * is 0 before the first search.
     */
    private List<BaseCityInfo> cities = new ArrayList<>();
    /**
     * Keyword of the last published result, used by getView for highlighting; empty until a result
     * arrives.
     */
    private String keyword = "";
    /**
     * Created on the first getFilter call and reused afterwards, so every query goes through one
     * Filter instance.
     */
    private Filter filter;

    public SearchCityAdapter(Context context, OnCityClickListener cityClickListener, OnSearchResultListener resultListener) {
        this.context = context;
        this.cityClickListener = cityClickListener;
        this.resultListener = resultListener;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public BaseCityInfo getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so the same id can mean a different city once a new result list
        // replaces cities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // convertView is reused when the list hands one back; search_city_item is inflated only
        // when it is null.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_city_item, parent, false);
        }
        final BaseCityInfo info = getItem(position);
        TextView nameView = view.findViewById(R.id.search_city_name);
        String label = CityUtils.formatFullAddress(info);
        nameView.setText(CityUtils.highlightMatches(context.getResources().getColor(R.color.hot_city_pick_color), label, keyword));
        // A new listener is set on each bind, so a recycled view reports the city at its current
        // position, not the one it was first bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(info);
                }
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<BaseCityInfo> found = null;
                    // A null, empty or whitespace-only constraint skips the database; for example
                    // "  " trims to length 0 and yields an empty result.
                    if (constraint != null && constraint.toString().trim().length() > 0) {
                        found = CityDbManager.getInstance(context).searchCity(constraint.toString().trim(), SEARCH_LIMIT);
                    }
                    // A null from searchCity becomes an empty list, so values and count stay
                    // consistent.
                    if (found == null) {
                        found = new ArrayList<>();
                    }
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Set here, before notifyDataSetChanged, so the redraw below highlights with
                    // the keyword of these matches.
                    keyword = constraint != null ? constraint.toString().trim() : "";
                    cities = results != null && results.values != null ? (List<BaseCityInfo>) results.values : new ArrayList<BaseCityInfo>();
                    notifyDataSetChanged();
                    if (resultListener != null) {
                        // Called after every lookup, including a cleared keyword, which reports
                        // false.
                        resultListener.onResult(!cities.isEmpty());
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // Text placed in the box when a suggestion is chosen: the city name, or empty
                    // for any other value.
                    return resultValue instanceof BaseCityInfo ? ((BaseCityInfo) resultValue).cityName : "";
                }
            };
        }
        return filter;
    }

    public interface OnCityClickListener {
        void onCityClick(BaseCityInfo info);
    }

    public interface OnSearchResultListener {
        void onResult(boolean hasResult);
    }
}
