/*
 * Builds and owns the main screen's bottom tab bar through one shared instance. initTabs first
 * fixes the ordered list of tab tags from feature flags and sizes the indicator array to match.
 * addTabs then inflates an indicator per tag, registers each tab with the SSTabHost, and stores
 * each indicator at its tag's index in that list. addTabs, setTabClickListener, updateTagTypes and
 * hasTabBadge index that array directly, so initTabs must come first; static helpers build the
 * indicator views and their state-dependent colored icons.
 */
package com.ss.android.article.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.setting.TikTokSettings;
import com.ss.android.article.base.feature.video.TabVideoFragment;
import com.ss.android.article.base.utils.DrawableUtils;
import com.ss.android.article.common.module.ModuleManager;
import com.ss.android.article.common.view.SSTabHost;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.lite.huoshan.callbacks.HuoshanTabFragment;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.weather.feed.main.WeatherFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabManager {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds one slot per entry of tabTags, at the same index. A slot stays null until the matching
     * add method fills it.
     */
    private MainTabIndicator[] tabIndicators;
    /**
     * Ordered tab tags. A tag's position here is its slot in tabIndicators and the order in which
     * addTabs adds the tabs.
     */
    private List<String> tabTags;
    /**
     * Lazily created shared instance. It is volatile so that a reference written by one thread is
     * seen fully built by others.
     */
    private static volatile MainTabManager instance;

    /**
     * Source-only annotation with no members, so nothing of it remains in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TAB_TYPE {
    }

    private MainTabManager() {
    }

    public void initTabs() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17164, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17164, new Class[0], Void.TYPE);
            return;
        }
        // Each call rebuilds the list from scratch, in the order stream, video, polaris, huoshan,
        // mine.
        tabTags = new ArrayList<>();
        tabTags.add("tab_stream");
        tabTags.add("tab_video");

        // tab_polaris is added unconditionally and removed below when PolarisManager is disabled.
        // When it is enabled, it sits before tab_huoshan.
        tabTags.add("tab_polaris");
        if (TikTokSettings.getInstance().isHuoshanEnabled()) {
            tabTags.add("tab_huoshan");
        }
        if (!PolarisManager.getInstance().isEnabled()) {
            tabTags.remove("tab_polaris");
        }

        filterTabs();
        // tab_mine is appended only while the list holds at most four tags, so the bar has at most
        // five tabs. For example, with polaris and huoshan both enabled the list reaches four and
        // mine makes five. The contains check keeps mine from appearing twice.
        if (tabTags.size() <= 4 && !tabTags.contains("tab_mine")) {
            tabTags.add("tab_mine");
        }
        // The array is sized from the final list, so every index indexOfTab returns for a listed
        // tag fits. Each call replaces the array and drops the indicators stored earlier.
        tabIndicators = new MainTabIndicator[getTabCount()];
    }

    private void filterTabs() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17165, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17165, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing if tabTags does not exist yet.
        if (tabTags == null) {
            return;
        }
        List<String> supportedTabs = new ArrayList<>();
        supportedTabs.add("tab_stream");
        supportedTabs.add("tab_video");
        supportedTabs.add("tab_huoshan");
        supportedTabs.add("tab_polaris");
        supportedTabs.add("tab_mine");

        // Drops any tag outside the supported set. Removal goes through the iterator, so the list
        // is never changed behind the loop.
        Iterator<String> iterator = tabTags.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (!supportedTabs.contains(tag)) {
                iterator.remove();
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. If a patch
     * is installed, the patched lookup supplies the result instead.
     */
    public static synchronized MainTabManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17166, new Class[0], MainTabManager.class)) {
            return (MainTabManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17166, new Class[0], MainTabManager.class);
        }
        if (instance == null) {
            synchronized (MainTabManager.class) {
                if (instance == null) {
                    instance = new MainTabManager();
                }
            }
        }
        return instance;
    }

    void addTabs(Context context, SSTabHost tabHost, TabWidget tabWidget, Bundle weatherTabArgs) {
        if (PatchProxy.isSupport(new Object[]{context, tabHost, tabWidget, weatherTabArgs}, this, quickRedirect, false, 17167, new Class[]{Context.class, SSTabHost.class, TabWidget.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tabHost, tabWidget, weatherTabArgs}, this, quickRedirect, false, 17167, new Class[]{Context.class, SSTabHost.class, TabWidget.class, Bundle.class}, Void.TYPE);
            return;
        }
        // If the context, host or widget is null, no tab is added. Otherwise tabIndicators must
        // already exist from initTabs.
        if (context == null || tabHost == null || tabWidget == null) {
            return;
        }

        // Slots 0 and 1 are written by fixed index, because initTabs always starts the list with
        // tab_stream and tab_video and filterTabs keeps both.
        TabHost.TabSpec homeTab = tabHost.newTabSpec("tab_stream");
        MainTabIndicator indicator = createTabIndicator(context, tabWidget, "tab_stream", R.string.main_title_stream);
        ((ImageView) indicator.findViewById(R.id.indicator_icon)).setImageDrawable(createIconSelector(context, R.drawable.ic_tab_home));
        homeTab.setIndicator(indicator);
        // The stream tab hosts WeatherFragment and is the only tab that receives caller-supplied
        // arguments.
        tabHost.addTab(homeTab, WeatherFragment.class, weatherTabArgs);
        tabIndicators[0] = indicator;

        TabHost.TabSpec videoTab = tabHost.newTabSpec("tab_video");
        MainTabIndicator videoIndicator = createTabIndicator(context, tabWidget, "tab_video", R.string.main_title_video);
        ((ImageView) videoIndicator.findViewById(R.id.indicator_icon)).setImageDrawable(createIconSelector(context, R.drawable.ic_tab_video));
        videoTab.setIndicator(videoIndicator);
        tabHost.addTab(videoTab, TabVideoFragment.class, null);
        tabIndicators[1] = videoIndicator;
        // Optional tabs are added after the two fixed ones, so their order on the host follows
        // tabTags.
        addOptionalTabs(tabHost, tabWidget, context);
        // Runs once every indicator exists, so each one receives its tag type relative to the
        // host's current tab.
        updateTagTypes(tabHost.getCurrentTabTag());
    }

    private void addOptionalTabs(SSTabHost tabHost, TabWidget tabWidget, Context context) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17168, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17168, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE);
            return;
        }
        // With fewer than three tags there is nothing beyond the two fixed tabs. Each flag is
        // checked again when its tab is added; if a flag has turned off since initTabs, its tag
        // stays in tabTags but its slot stays null.
        if (getTabCount() < 3) {
            return;
        }
        // Walks from index 2 in list order. A tag with no matching branch is skipped.
        for (int i = 2; i < tabTags.size(); i++) {
            String tag = tabTags.get(i);
            if ("tab_mine".equals(tag)) {
                addMineTab(tabHost, tabWidget, context);
            } else if ("tab_huoshan".equals(tag) && TikTokSettings.getInstance().isHuoshanEnabled()) {
                addHuoshanTab(tabHost, tabWidget, context);
            } else if ("tab_polaris".equals(tag) && PolarisManager.getInstance().isEnabled()) {
                addPolarisTab(tabHost, tabWidget, context);
            }
        }
    }

    private void addPolarisTab(SSTabHost tabHost, TabWidget tabWidget, Context context) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17169, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17169, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE);
            return;
        }
        TabHost.TabSpec polarisTab = tabHost.newTabSpec("tab_polaris");
        MainTabIndicator indicator = createTabIndicator(context, tabWidget, "tab_polaris", R.string.main_title_polaris);
        ImageView iconView = indicator.findViewById(R.id.indicator_icon);
        iconView.setImageDrawable(createTwoIconSelector(context, R.drawable.ic_tab_polaris, R.drawable.ic_tab_polaris_h));
        // Adds 4 dp of padding on every side, which shrinks the two-image icon inside its view.
        // dip2Px scales by screen density, so at density 3 this is 12 px.
        int padding = (int) ViewUtils.dip2Px(context, 4.0f);
        iconView.setPadding(padding, padding, padding, padding);
        polarisTab.setIndicator(indicator);
        // first: fragment class of the tab, second: its arguments
        Pair pair = Polaris.getTabFragmentInfo();
        tabHost.addTab(polarisTab, (Class) pair.first, (Bundle) pair.second);
        // Relies on tab_polaris being in tabTags, since indexOfTab returns -1 for an absent tag.
        tabIndicators[indexOfTab("tab_polaris")] = indicator;
        // Logs a launch event each time this tab is added.
        sendTabEvent("launch_forth_tab", "tab_polaris");
    }

    private void addMineTab(SSTabHost tabHost, TabWidget tabWidget, Context context) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17170, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17170, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE);
            return;
        }
        TabHost.TabSpec mineTab = tabHost.newTabSpec("tab_mine");
        MainTabIndicator indicator;
        int iconRes;
        // The login state at the moment of adding picks both the label and the icon. Nothing here
        // rebuilds the indicator when that state changes later.
        if (SpipeData.getInstance().isLogin()) {
            indicator = createTabIndicator(context, tabWidget, "tab_mine", R.string.main_title_mine);
            iconRes = R.drawable.ic_tab_signin;
        } else {
            indicator = createTabIndicator(context, tabWidget, "tab_mine", R.string.main_title_no_login);
            iconRes = R.drawable.ic_tab_logout;
        }
        ((ImageView) indicator.findViewById(R.id.indicator_icon)).setImageDrawable(createIconSelector(context, iconRes));
        mineTab.setIndicator(indicator);
        Class targetClass = ModuleManager.getInstance().getTargetClass();
        // Without a target class from ModuleManager, no tab is registered with the host. The
        // indicator is still stored below, so click listeners and badges still reach it.
        if (targetClass != null) {
            tabHost.addTab(mineTab, targetClass, null);
        }
        this.tabIndicators[indexOfTab("tab_mine")] = indicator;
    }

    private void addHuoshanTab(SSTabHost tabHost, TabWidget tabWidget, Context context) {
        if (PatchProxy.isSupport(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17171, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabHost, tabWidget, context}, this, quickRedirect, false, 17171, new Class[]{SSTabHost.class, TabWidget.class, Context.class}, Void.TYPE);
            return;
        }
        TabHost.TabSpec huoshanTab = tabHost.newTabSpec("tab_huoshan");
        MainTabIndicator indicator = createTabIndicator(context, tabWidget, "tab_huoshan", R.string.main_title_huoshan);
        ((ImageView) indicator.findViewById(R.id.indicator_icon)).setImageDrawable(createIconSelector(context, R.drawable.ic_tab_huoshan));
        huoshanTab.setIndicator(indicator);
        tabHost.addTab(huoshanTab, HuoshanTabFragment.class, null);
        tabIndicators[indexOfTab("tab_huoshan")] = indicator;
        // The event names the tab hotsoon_video, not its tag.
        sendTabEvent("launch_third_tab", "hotsoon_video");
    }

    private void sendTabEvent(String event, String tabName) {
        if (PatchProxy.isSupport(new Object[]{event, tabName}, this, quickRedirect, false, 17172, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, tabName}, this, quickRedirect, false, 17172, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Sends the event with a body giving the tab name and main_tab as the list entrance. If
        // building the JSON fails, the stack trace is printed and no event is sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("tab_name", tabName);
            obj.put("list_entrance", "main_tab");
            EventLogger.onEvent(event, obj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    void setTabClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 17173, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 17173, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // Null slots, such as an optional tab that was never added, are skipped.
        for (MainTabIndicator tabIndicator : tabIndicators) {
            if (tabIndicator != null) {
                tabIndicator.setOnClickListener(listener);
            }
        }
    }

    void updateTagTypes(String currentTab) {
        if (PatchProxy.isSupport(new Object[]{currentTab}, this, quickRedirect, false, 17174, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentTab}, this, quickRedirect, false, 17174, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty current tab leaves every tag type unchanged.
        if (TextUtils.isEmpty(currentTab)) {
            return;
        }
        for (MainTabIndicator tabIndicator : tabIndicators) {
            if (tabIndicator != null) {
                // Compares against the view tag that createTabIndicator sets. The current tab's
                // indicator gets type -1, the same value it gets on inflation, and every other
                // indicator gets 3.
                if (currentTab.equals(tabIndicator.getTag())) {
                    tabIndicator.tagView.setTagType(-1);
                } else {
                    tabIndicator.tagView.setTagType(3);
                }
            }
        }
    }

    boolean hasTabBadge(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, quickRedirect, false, 17175, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, quickRedirect, false, 17175, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Returns true only when the indicator at a valid, filled index shows either its numbered
        // tag or its dot.
        if (index >= 0 && index < tabIndicators.length) {
            MainTabIndicator indicator = tabIndicators[index];
            if (indicator != null && (indicator.tagView.getVisibility() == View.VISIBLE || indicator.dotView.getVisibility() == View.VISIBLE)) {
                return true;
            }
        }
        return false;
    }

    void setTabBadge(Context context, int index, String text) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(index), text}, this, quickRedirect, false, 17176, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(index), text}, this, quickRedirect, false, 17176, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Nothing changes for a null context, an index outside the tag list, or an empty slot.
        if (context == null) {
            return;
        }
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        MainTabIndicator indicator = tabIndicators[index];
        if (indicator == null) {
            return;
        }
        // "." shows the dot, a number shows the numbered tag
        int tagVisibility = 4, dotVisibility = 4;
        // Both badges start as View.INVISIBLE (4). So any text other than "." or a parsable
        // integer hides both, including null, "" and "abc".
        if (".".equals(text)) {
            dotVisibility = View.VISIBLE;
        } else if (!StringUtils.isEmpty(text) && indicator.tagView != null) {
            try {
                // A parse failure is only printed. The tag stays invisible and keeps whatever
                // number it had before.
                int number = Integer.parseInt(text);
                indicator.tagView.setNumber(number);
                tagVisibility = View.VISIBLE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ViewUtils.setViewVisibility(indicator.tagView, tagVisibility);
        ViewUtils.setViewVisibility(indicator.dotView, dotVisibility);
        // Converts 10 dp to pixels; at density 2 this is 20 px.
        int padding = (int) ViewUtils.dip2Px(context, 10);
        // Gives the tag a left margin of minus half its width and a top margin that puts its
        // vertical centre 10 dp down. For example, a 30 by 16 px tag at density 2 gets leftMargin
        // -15 and topMargin 20 - 8 = 12.
        if (tagVisibility == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicator.tagView.getLayoutParams();
            params.leftMargin = (int) (indicator.tagView.getTagWidth() * -1f / 2);
            params.topMargin = (int) (padding - indicator.tagView.getTagHeight() / 2f);
        }
    }

    private static MainTabIndicator createTabIndicator(@NonNull Context context, TabWidget tabWidget, String tag, int labelRes) {
        if (PatchProxy.isSupport(new Object[]{context, tabWidget, tag, new Integer(labelRes)}, null, quickRedirect, true, 17177, new Class[]{Context.class, TabWidget.class, String.class, Integer.TYPE}, MainTabIndicator.class)) {
            return (MainTabIndicator) PatchProxy.accessDispatch(new Object[]{context, tabWidget, tag, new Integer(labelRes)}, null, quickRedirect, true, 17177, new Class[]{Context.class, TabWidget.class, String.class, Integer.TYPE}, MainTabIndicator.class);
        }
        // Inflates tab_indicator with the widget's layout params but without attaching it, colors
        // the label, and sets the view tag that updateTagTypes compares against.
        int tabSelectedColor = getTabSelectedColor(context);
        // The unselected color comes from a resource referenced by its raw id. createIconSelector
        // uses the same resource, so labels and icons share both colors.
        int color_unselected = context.getResources().getColor(2131492975);
        String label = context.getString(labelRes);

        MainTabIndicator tabIndicator = (MainTabIndicator) LayoutInflater.from(context).inflate(R.layout.tab_indicator, tabWidget, false);
        TextView indicatorTitle = tabIndicator.findViewById(R.id.indicator_label);
        // States are tried in order and the first match wins. Pressed and selected both take the
        // selected color, and the empty state set, listed last, is the fallback.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, new int[0]}, new int[]{tabSelectedColor, tabSelectedColor, color_unselected});
        indicatorTitle.setTextColor(colorStateList);
        indicatorTitle.setText(label);
        // The badge background follows the selected tab color.
        tabIndicator.tagView.setCustomBgColor(tabSelectedColor);
        tabIndicator.setTag(tag);
        return tabIndicator;
    }

    static StateListDrawable createIconSelector(@NonNull Context context, int drawableRes) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(drawableRes)}, null, quickRedirect, true, 17178, new Class[]{Context.class, Integer.TYPE}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(drawableRes)}, null, quickRedirect, true, 17178, new Class[]{Context.class, Integer.TYPE}, StateListDrawable.class);
        }
        int selectedColor = getTabSelectedColor(context);
        int unselectedColor = context.getResources().getColor(2131492975);

        // Loads the same vector resource twice, once under each theme, and wraps and tints each
        // copy. The selected and unselected images are therefore separate drawables with separate
        // tints.
        Drawable drawableSelected = DrawableUtils.tintDrawable(context, DrawableCompat.wrap(android.support.graphics.drawable.VectorDrawableCompat.create(context.getResources(), drawableRes, new ContextThemeWrapper(context, R.style.TabIconSelected).getTheme())), selectedColor);
        Drawable drawableUnselected = DrawableUtils.tintDrawable(context, DrawableCompat.wrap(android.support.graphics.drawable.VectorDrawableCompat.create(context.getResources(), drawableRes, new ContextThemeWrapper(context, R.style.TabIcon).getTheme())), unselectedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The same order rule applies as for the label colors: the empty-state entry must stay
        // last, or it would match every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableSelected);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);
        stateListDrawable.addState(new int[0], drawableUnselected);
        return stateListDrawable;
    }

    static StateListDrawable createTwoIconSelector(@NonNull Context context, int drawableNormal, int drawablePressed) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(drawableNormal), new Integer(drawablePressed)}, null, quickRedirect, true, 17179, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(drawableNormal), new Integer(drawablePressed)}, null, quickRedirect, true, 17179, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, StateListDrawable.class);
        }
        // Uses two distinct images instead of tinting one. The pressed image serves both the
        // pressed and the selected state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(drawablePressed));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(drawablePressed));
        stateListDrawable.addState(new int[0], context.getResources().getDrawable(drawableNormal));

        return stateListDrawable;
    }

    static int getTabSelectedColor(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17180, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17180, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        return context.getResources().getColor(R.color.tab_selected_color);
    }

    int getTabCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17181, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17181, new Class[0], Integer.TYPE)).intValue();
        }
        // Returns zero before initTabs, which lets setTabBadge return early instead of indexing a
        // null array.
        if (tabTags == null) {
            return 0;
        }
        return tabTags.size();
    }

    int indexOfTab(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, 17182, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, 17182, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Returns the tag's first position, or -1 when the tag is absent.
        return tabTags.indexOf(tag);
    }

    MainTabIndicator getIndicatorAt(int index) {
        // Any out-of-range index, including -1 from indexOfTab, returns null. A slot inside the
        // range can still be null.
        if (index >= 0 && index < tabIndicators.length) {
            return tabIndicators[index];
        }
        return null;
    }

    MainTabIndicator getIndicatorByTag(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, 17183, new Class[]{String.class}, MainTabIndicator.class)) {
            return (MainTabIndicator) PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, 17183, new Class[]{String.class}, MainTabIndicator.class);
        }
        // Returns null when the tag is not in the list or its indicator was never stored.
        return getIndicatorAt(indexOfTab(tag));
    }
}
