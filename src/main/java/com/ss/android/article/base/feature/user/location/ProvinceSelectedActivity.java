/*
 * First step of location picking: loads provinces and their areas from the asset location.json,
 * lists them through ProvinceAdapter, and returns a LocationResult to the caller under the
 * "location" extra. A province without areas finishes at once with an empty area. A province with
 * areas starts AreaSelectedActivity with request code 110, and the returned "area" is written into
 * the pending LocationResult before finishing. The location field carries the choice from the
 * selection callback to onActivityResult.
 */
package com.ss.android.article.base.feature.user.location;

import android.content.Intent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.base.feature.user.location.model.ProvinceAreas;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceSelectedActivity extends SwipeBackBaseActivity {
    private ListView listView;
    private ProvinceAdapter adapter;
    private List<ProvinceAreas> provinces;
    /**
     * The province chosen last; its area stays empty until the area screen answers.
     */
    LocationResult location;

    @Override
    public int getLayout() {
        return R.layout.activity_seclect;
    }

    public ProvinceSelectedActivity() {
        // Created in the constructor so loadProvinces can append to it and the adapter shows the
        // same list.
        provinces = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14602, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14602, new Class[]{}, Void.TYPE);
            return;
        }
        if (!isFinishing()) {
            Intent weatherHolder = null;
            if (isTaskRoot()) {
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
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14603, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14603, new Class[]{}, Void.TYPE);
            return;
        }
        super.init();

        mTitleView.setText(R.string.title_select_area);
        listView = findViewById(R.id.listview);
        adapter = new ProvinceAdapter();
        adapter.setListener(listener);
        listView.setAdapter(adapter);

        // Runs after the adapter exists, since loadProvinces hands the list to it.
        loadProvinces();
    }

    ProvinceAdapter.OnProvinceSelectedListener listener = new ProvinceAdapter.OnProvinceSelectedListener() {
        @Override
        public void onProvinceSelected(ProvinceAreas prov) {
            // A null selection is ignored and the screen stays open.
            if (prov != null) {
                location = new LocationResult();
                location.province = prov.provinceName;
                // The area starts as an empty string, so a province without areas returns ""
                // rather than null.
                location.area = "";
                if (prov.areaNames != null && !prov.areaNames.isEmpty()) {
                    Intent data = new Intent(ProvinceSelectedActivity.this, AreaSelectedActivity.class);
                    // Copied into an ArrayList for putStringArrayListExtra; AreaSelectedActivity
                    // reads it back under the same key.
                    data.putStringArrayListExtra("area_list", new ArrayList<>(prov.areaNames));
                    data.putExtra("province", prov.provinceName);
                    // Request code 110 must match the check in onActivityResult.
                    startActivityForResult(data, 110);
                } else {
                    finishWithResult();
                }
            }
        }
    };

    final void finishWithResult() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14604, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14604, new Class[]{}, Void.TYPE);
            return;
        }
        Intent data = new Intent();
        data.putExtra("location", location);
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadProvinces() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14605, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14605, new Class[]{}, Void.TYPE);
            return;
        }
        String jsonString = readLocationJson();
        try {
            // Expected shape: an array of objects such as {"province": "P", "areas": ["A1",
            // "A2"]}. A missing province gives "", and a missing areas array gives an empty list.
            JSONArray json = new JSONArray(jsonString);
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj =json.getJSONObject(i);
                String pn = obj.optString("province", "");
                JSONArray areaArr = obj.optJSONArray("areas");
                List<String> areas = new ArrayList<String>();
                // The null check sits in the loop condition, so a missing "areas" array simply
                // adds nothing.
                for (int j = 0; areaArr != null && j < areaArr.length(); j++) {
                    areas.add(areaArr.optString(j));
                }
                ProvinceAreas prov = new ProvinceAreas();
                prov.provinceName = pn;
                prov.areaNames = areas;

                provinces.add(prov);
            }
            adapter.setProvinces(provinces);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when parsing fails, so the list is shown either way. Entries parsed before a
        // failure stay, and an unreadable file gives the empty string, which JSONArray rejects,
        // leaving no rows.
        adapter.setProvinces(provinces);
    }

    private String readLocationJson() {
        String json = "";
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 14606, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 14606, new Class[]{}, String.class);
        }
        InputStream inputStream = null;
        BufferedReader bf = null;
        try {
            inputStream = getAssets().open("location.json");
            // Lines are joined without separators; for JSON this only removes whitespace between
            // tokens.
            bf = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while((line = bf.readLine()) != null) {
                builder.append(line);
            }
            json = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the method returns the empty string.
            json = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 14607, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 14607, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled area screen or any other request leaves this screen open, so another
        // province can be chosen.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            String area = data.getStringExtra("area");
            // If no province is pending, the area is dropped and finishWithResult returns a null
            // location.
            if (location != null) {
                location.area = area;
            }
            finishWithResult();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
