// Stand-in for the red-packet/task SDK's task tab: the task pages come from the SDK's service, which is not here, so the tab says so.
package com.bytedance.polaris;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TaskTabFragment extends Fragment {
    private boolean selected;
    private int refreshCount;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Tasks are not available");
        return text;
    }

    public void refresh() {
        refreshCount++;
    }

    public void onTabSelected() {
        selected = true;
    }

    public void onTabUnselected() {
        selected = false;
    }
}
