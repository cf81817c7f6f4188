/*
 * Shows one row per ProvinceAreas entry and reports a tapped entry to an
 * OnProvinceSelectedListener. setProvinces replaces the list and refreshes the view. getView
 * inflates a new row with the province name and shows the arrow only when the province has area
 * names, marking that an area screen follows. Each row gets a ProvinceClickListener holding its
 * entry, which reads the adapter's listener field when clicked.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.ProvinceAreas;
import com.ss.android.article.weather.R;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    /**
     * Package-visible so ProvinceClickListener can read it; when it is null, taps do nothing.
     */
    OnProvinceSelectedListener listener;
    private List<ProvinceAreas> provinces;

    public void setListener(OnProvinceSelectedListener listener) {
        this.listener = listener;
    }

    public void setProvinces(List<ProvinceAreas> provinces) {

        if(PatchProxy.isSupport(new Object[]{provinces}, this, changeQuickRedirect, false, 14597, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provinces}, this, changeQuickRedirect, false, 14597, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Kept by reference; ProvinceSelectedActivity passes its own list, so entries it adds
        // appear after the next refresh.
        this.provinces = provinces;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14598, new Class[]{}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14598, new Class[]{}, Integer.TYPE);
        }
        if (provinces != null)
            return provinces.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {

        if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14599, new Class[]{int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14599, new Class[]{int.class}, Object.class);
        }
        // Expects provinces to be set and position to be below getCount.
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14600, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14600, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        }
        ProvinceAreas data = provinces.get(position);
        // convertView is not reused; a new row is inflated on every call.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seletct, parent, false);
        TextView text = convertView.findViewById(R.id.tv_area);
        ImageView arrowView = convertView.findViewById(R.id.iv_arrow);
        text.setText(data.provinceName);
        // A null or empty area list hides the arrow; a province with areas ["A1"] shows it.
        if (data.areaNames == null || data.areaNames.isEmpty()){
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new ProvinceClickListener(this, data));
        return convertView;
    }

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(ProvinceAreas area);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
