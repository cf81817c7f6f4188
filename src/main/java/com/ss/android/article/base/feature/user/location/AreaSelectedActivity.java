/*
 * Second step of location picking: shows the areas of one province, given in the launching intent
 * as the "area_list" string list, with the "province" extra as the title. A tap goes through
 * AreaAdapter to AreaSelectedListener, which returns the area to the caller and finishes. On back
 * press the activity finishes, and when it is the task's root it then starts the app's launch
 * intent.
 */
package com.ss.android.article.base.feature.user.location;

import android.content.Intent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

import java.util.List;

public class AreaSelectedActivity extends SwipeBackBaseActivity {

    private ListView listView;
    private AreaAdapter adapter;
    private List<String> areaList;

    @Override
    public int getLayout() {
        return R.layout.activity_seclect;
    }

    @Override
    public void onBackPressed() {

        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14594, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14594, new Class[]{}, Void.TYPE);
            return;
        }
        // Does nothing if the activity is already finishing.
        if (!isFinishing()) {
            Intent weatherHolder = null;
            if (isTaskRoot()) {
                // The launch intent is fetched only when this activity is the task's root, so the
                // app's launch screen opens after this one finishes.
                weatherHolder = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (weatherHolder != null) {
                startActivity(weatherHolder);
            }
        }
    }

    @Override
    public void init() {

        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14595, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14595, new Class[]{}, Void.TYPE);
            return;
        }
        super.init();
        listView = findViewById(R.id.listview);
        adapter = new AreaAdapter();
        adapter.setListener(listener);
        listView.setAdapter(adapter);

        // Without an intent, areaList stays null and the adapter shows no rows.
        if (getIntent() != null) {
            areaList = getIntent().getStringArrayListExtra("area_list");
            String province = getIntent().getStringExtra("province");
            mTitleView.setText(province);
        }
        adapter.setAreas(areaList);
    }

    /**
     * Assigned when the activity object is constructed, so it is already set when init hands it to
     * the adapter.
     */
    AreaAdapter.OnAreaSelectedListener listener = new AreaSelectedListener(this);

    public static ChangeQuickRedirect changeQuickRedirect;
}
