/*
 * Lists the area names of one province as rows and reports a tapped row's name to an
 * OnAreaSelectedListener. setAreas swaps the backing list and refreshes the list view. getView
 * inflates a fresh row for each position, hides its arrow and attaches an AreaClickListener. That
 * listener reads the adapter's listener field at click time, so a listener set later still
 * receives clicks.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter{

    private List<String> areas;
    /**
     * Package-visible so AreaClickListener can read it; when it is null, taps are ignored.
     */
    OnAreaSelectedListener listener;

    public void setListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    public void setAreas(List<String> areas) {

        if(PatchProxy.isSupport(new Object[]{areas}, this, changeQuickRedirect, false, 14590, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{areas}, this, changeQuickRedirect, false, 14590, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The list is kept by reference; null is accepted and yields zero rows.
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14591, new Class[]{}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14591, new Class[]{}, Integer.TYPE);
        }
        if (areas != null)
            return areas.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up through getItem or getItemId; each row's click listener holds
        // its area string directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14592, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14592, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        }
        String area = areas.get(position);
        // convertView is not reused; a new row is inflated on every call.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seletct, parent, false);
        TextView text = convertView.findViewById(R.id.tv_area);
        ImageView arrowView = convertView.findViewById(R.id.iv_arrow);
        // Areas have no further level, so the arrow is always hidden.
        ViewUtils.setViewVisibility(arrowView, View.GONE);
        text.setText(area);
        convertView.setOnClickListener(new AreaClickListener(this, area));
        return convertView;
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(String area);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
