/*
 * Finishes the channel screen once its drawer has closed, and hands the chosen category to the
 * feed activity. A category selected by a tap takes priority. Without one, the adapter's selected
 * channel is logged as a flip entry and passed on instead. syncSubscribed(true) runs at the end
 * whatever the branch, even when there is no feed activity.
 */
package com.ss.android.article.base.feature.category.activity;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public class DrawerCloseListener implements SuperSlidingDrawer.OnDrawerCloseListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    DrawerCloseListener(CategoryExpandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8677, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8677, new Class[0], Void.TYPE);
            return;
        }
        // closing is cleared before finish, and R.anim.none is passed for both transitions.
        this.activity.closing = false;
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.none, R.anim.none);
        FeedActivity feedActivity = this.activity.appData.getFeedActivity();
        if (feedActivity != null && this.activity.selectedCategory != null) {
            // After edits, the category goes through setSwitchCategory; with no edits,
            // switchCategory is called with the argument 3.
            if (this.activity.hasChanged) {
                feedActivity.setSwitchCategory(this.activity.selectedCategory);
            } else {
                feedActivity.switchCategory(this.activity.selectedCategory, 3);
            }
        } else if (feedActivity != null && this.activity.adapter != null) {
            CategoryTab currentTab = this.activity.adapter.getSelectedChannel();
            if (currentTab != null) {
                // The V3 enter_category event sends the category id and enter_type flip, plus
                // _staging_flag 1 unless only V3 events are sent. A JSON failure is reported and
                // does not stop the switch. The older category event is sent unless only V3 is
                // enabled, so in mixed mode both events go out.
                if (LogV3Config.getInstance().isSendV3()) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("category_name", currentTab.categoryId);
                        params.put("enter_type", "flip");
                        if (!LogV3Config.getInstance().isOnlySendV3()) {
                            params.put("_staging_flag", 1);
                        }
                        EventLogger.logEvent("enter_category", params);
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                    }
                }
                if (!LogV3Config.getInstance().isOnlySendV3()) {
                    EventLogger.onEvent(this.activity, "category", "enter_flip_" + currentTab.categoryId);
                }
                feedActivity.setSwitchCategory(currentTab);
            }
        }
        this.activity.syncSubscribed(true);
    }
}
