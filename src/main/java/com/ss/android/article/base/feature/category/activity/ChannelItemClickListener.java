/*
 * Handles taps on items of the channel grid in CategoryExpandActivity. The tapped tab's red-dot
 * tip is cleared, then one of three cases runs. The __more__ entry leaves edit mode and opens
 * either the concern guide or a browser page of groups. Outside edit mode, a tab in the first
 * section is selected and the drawer closes. Otherwise a movable tab is passed to the adapter and
 * hasChanged is set.
 */
package com.ss.android.article.base.feature.category.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.browser.MiscBrowserActivity;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.utils.UrlHelper;
import com.ss.android.article.common.helper.RedDotEventHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.newmedia.util.UrlOpener;

public class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * All the state read and written here lives on this activity; the listener keeps none of its
     * own.
     */
    final CategoryExpandActivity activity;

    ChannelItemClickListener(CategoryExpandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, quickRedirect, false, 8673, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, quickRedirect, false, 8673, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        int count = this.activity.adapter.getCount();
        // The drawer lock is recomputed on every tap, including taps outside the valid range.
        this.activity.updateDrawerLock();
        // Taps outside 0 to count - 1 do nothing further; for a grid of 12 items, positions 0 to
        // 11 are handled.
        if (this.activity.adapter != null && position >= 0 && position < count) {
            CategoryTab categoryTab = this.activity.adapter.getChannel(position);
            if (categoryTab != null) {
                // Edit mode is copied from the adapter before any decision, so the activity's flag
                // matches what the grid shows.
                this.activity.editMode = this.activity.adapter.isEditMode();
                if (!StringUtils.isEmpty(categoryTab.categoryId)) {
                    RedDotEventHelper.clickCategoryTips(this.activity, "channel_edit", categoryTab.categoryId);
                }
                if (!StringUtils.isEmpty(categoryTab.categoryId)) {
                    if ("__more__".equals(categoryTab.categoryId)) {
                        if (this.activity.editMode) {
                            this.activity.toggleEditMode();
                        }
                        // Either branch sets skipResume to 1 after starting the other screen, then
                        // the more_channel action is tracked and syncSubscribed(false) runs. The
                        // browser page gets groupPageUrl with the current category added by
                        // UrlHelper.
                        if (this.activity.appData.shouldShowConcernGuide()) {
                            UrlParamBuilder urlBuilder = new UrlParamBuilder("sslocal://concern_guide");
                            UrlOpener.openUrl(this.activity, urlBuilder.buildUrl());
                            this.activity.skipResume = 1;
                        } else {
                            Intent intent = new Intent(this.activity, MiscBrowserActivity.class);
                            intent.setData(Uri.parse(UrlHelper.buildUrl(ApiUrls.groupPageUrl, this.activity.currentCategory())));
                            intent.putExtra("title", this.activity.getString(R.string.search_category_title));
                            intent.putExtra("from", 3);
                            intent.putExtra("show_toolbar", true);
                            intent.putExtra("swipe_mode", 2);
                            this.activity.startActivity(intent);
                            this.activity.skipResume = 1;
                        }
                        this.activity.trackAction("more_channel");
                        this.activity.syncSubscribed(false);
                    } else if (!this.activity.editMode && position < this.activity.adapter.getSectionSize(1L)) {
                        // Outside edit mode, a tap on a subscribed channel selects it and closes the drawer.
                        this.activity.selectedCategory = categoryTab;
                        // For example, with 8 positions in section 1 and edit mode off, a tap at
                        // position 3 selects that tab, while a tap at position 9 falls through to
                        // the movable check.
                        this.activity.trackChannelAction("click_mine", this.activity.selectedCategory.categoryId);
                        this.activity.closeDrawer();
                    } else if (this.activity.adapter.isMovable(position)) {
                        // Positions the adapter reports as not movable are ignored, and hasChanged
                        // stays as it was.
                        this.activity.adapter.onChannelClick(position, view);
                        this.activity.hasChanged = true;
                    }
                }
            }
        }
    }
}
