/*
 * Supplies the ViewPager with one fragment per CategoryTab, picking the fragment class and filling
 * its argument Bundle from the tab's type and category id. Pages keep their identity when the list
 * changes: getItemId gives each category id a number from a counter, getFragmentTag names a page
 * "cate_" plus its category id, and getItemPosition maps a fragment back to its index by category
 * id. setPrimaryItem keeps the selected page in a weak reference, tells the CategorySwitchListener
 * when the selection changes and sets the page's enter context; isCurrentItem and getPrimaryItem
 * read that same reference. Most methods first ask PatchProxy whether the call is redirected
 * through quickRedirect.
 */
package com.ss.android.article.base.feature.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.feed.ArticleListItem;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.subscribe.activity.EntrySubscribeFragment;
import com.ss.android.common.app.DetailViewHolder;
import com.ss.android.common.app.BaseFragmentPagerAdapter;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.lite.huoshan.callbacks.HuoshanTabFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewPager的adapter
 */
public class CategoryPagerAdapter extends BaseFragmentPagerAdapter implements CategoryTabStrip.CategoryProvider {
    /**
     * Passed to PatchProxy at the top of most methods to decide whether the call is redirected
     * instead of running the body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Tabs in pager order: an index into this list is the page position used by every lookup here.
     * The list is held by reference, so the caller's later changes show up in getCount and the
     * lookups.
     */
    private List<CategoryTab> categories;
    private CategorySwitchListener switchListener;

    private AppData appSettings;

    private ViewPager viewPager;

    /**
     * When true, every fragment made by getItem gets on_video_tab=true in its arguments.
     */
    private boolean onVideoTab;
    /**
     * Stays -1 until setPrimaryItem first runs; it is used only to log a change of position.
     */
    int currentPosition = -1;
    /**
     * Object last made primary. It is weak, so get() may return null once the page is collected,
     * and every reader checks for that.
     */
    WeakReference<Object> currentFragmentRef;
    /**
     * Set reflectively in the constructor; stays null if the lookup fails.
     */
    private Field curTransactionField = null;

    /**
     * Item id per category id, given out on first request by getItemId, so a tab keeps its id when
     * its position shifts. Entries are never removed, so a tab that comes back gets its old id
     * again.
     */
    private HashMap<String, Integer> categoryIds = new HashMap<String, Integer>();
    /**
     * Starts at 1 because getItemId returns 0 for "__all__", so counter ids never collide with it.
     */
    private int nextCategoryId = 1;

    @Override
    public CharSequence getPageTitle(int position) {
        // Display name of the tab, or "" when the position is out of range.
        return getCategoryName(position);
    }


    public CategoryPagerAdapter(FragmentManager fm, List<CategoryTab> categories,
                                ViewPager viewPager, CategorySwitchListener switchListener,
                                boolean onVideoTab) {
        super(fm);
        this.categories = categories;
        this.appSettings = AppData.getInstance4();
        this.viewPager = viewPager;
        this.switchListener = switchListener;
        this.onVideoTab = onVideoTab;
        // getDeclaredField finds only fields declared directly on BaseFragmentPagerAdapter, and
        // setAccessible allows a non-public one to be read; any failure is only logged.
        try {
            curTransactionField = BaseFragmentPagerAdapter.class.getDeclaredField("f");
            curTransactionField.setAccessible(true);
        } catch (Exception e) {
            Logger.warn("CateAdapter", "get mCurTransaction Field exception: " + e);
        }
    }

    @Override
    public int getCount() {
        // If PatchProxy.isSupport reports a redirect, accessDispatch runs the call and its boxed
        // result is returned. Each method that follows with a body opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13058, new Class[0],
            Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                13058, new Class[0], Integer.TYPE)).intValue();
        } else {
            // Every tab counts as a page, including tabs for which getItem returns null.
            return categories.size();
        }
    }

    @Override
    public Fragment getItem(int index) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(index) }, this, quickRedirect,
            false, 13059, new Class[] { Integer.TYPE }, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(index) }, this,
                quickRedirect, false, 13059, new Class[] { Integer.TYPE }, Fragment.class);
        } else {
            // categories.get throws for an index outside the list; there is no range check here,
            // unlike getCategory.
            CategoryTab item = categories.get(index);
            Fragment fragment = null;
            Logger.debug("CateAdapter", "getItem " + item.categoryId);
            Bundle b = new Bundle();
            b.putString("category", item.categoryId);
            b.putInt("category_article_type", item.type);
            b.putString("category_id", item.titleText);
            // Long.valueOf throws NumberFormatException for a non-numeric or null category, so
            // concern_id is left out. For example "123" is stored as 123L, while "news" adds
            // nothing.
            try {
                b.putLong("concern_id", Long.valueOf(item.category));
            } catch (NumberFormatException e) {
            }
            if (onVideoTab) {
                b.putBoolean("on_video_tab", true);
            }
            // Three named ids and any other id containing "ugc_video" get a HuoshanTabFragment;
            // all other type 4 tabs get an ArticleRecentFragment. "ugc_video_fake" matches the
            // first test and gets on_hotsoon_video_tab=false, while "ugc_video_abc" falls through
            // to the contains test and gets true.
            if (item.type == 4) {
                if ("question_and_answer".equals(item.categoryId)) {
                    // Set for this tab whatever fragment it ends up with; here it goes to
                    // ArticleRecentFragment.
                    b.putInt("wenda_refer_type", 0);
                }
                if ("got_talent".equals(item.categoryId)
                    || "hotsoon_video".equals(item.categoryId)
                    || "ugc_video_fake".equals(item.categoryId)) {
                    fragment = new HuoshanTabFragment();
                    b.putBoolean("on_hotsoon_video_tab", false);
                } else {
                    if (!item.categoryId.contains("ugc_video")) {
                        fragment = new ArticleRecentFragment();
                    } else {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug("CateAdapter", "item.categoryName = " + item.categoryId);
                        }
                        fragment = new HuoshanTabFragment();
                        b.putString("category", item.categoryId);
                        b.putBoolean("on_hotsoon_video_tab", true);
                        b.putString("hotsoon_sub_tab", item.displayName);
                        // Overwrites any concern_id put above with ParseUtils.parseLong's result,
                        // passing 0L as the default.
                        b.putLong("concern_id",
                            ParseUtils.parseLong(item.category, 0L));
                    }
                }
            } else if (item.type == 3) {
                fragment = new ArticleRecentFragment();
            } else if (item.type == 1) {
                fragment = new ArticleRecentFragment();
            } else if (item.categoryId.equals("subscription")) {
                fragment = new EntrySubscribeFragment();
            } else if (item.type == 5) {
                // A type 5 tab with no url yields a null page, and no Bundle is attached.
                if (StringUtils.isEmpty(item.url)) {
                    return null;
                }
                // tt_daymode is 0 when AppData reports isVivoSupported, otherwise 1.
                int daymode = appSettings.isVivoSupported() ? 0 : 1;
                String webUrl = item.url;
                StringBuilder sb = new StringBuilder(webUrl);
                // A '?' counts only after index 0. "page?x=1" becomes "page?x=1&tt_daymode=1", and
                // "page" becomes "page?tt_daymode=1".
                if (webUrl != null && webUrl.indexOf('?') > 0) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("tt_daymode=").append(daymode);
                webUrl = sb.toString();
                // JS support is on for pinned tabs and for the "worldcup_subject" and "video" ids;
                // bundle_use_day_night below is its inverse.
                boolean canSupportJs =
                    item.isPinned() || "worldcup_subject".equals(item.categoryId)
                    || "video".equals(item.categoryId);
                b.putBoolean("support_js", canSupportJs);
                b.putString("bundle_url", webUrl);
                b.putBoolean("enable_pull_refresh", true);
                // Hardware acceleration is turned off only when IntentUtils reports it unstable
                // and the SDK level is 16 or lower.
                if (IntentUtils.isHwAccelerationUnstable() && Build.VERSION.SDK_INT <= 16) {
                    b.putBoolean("bundle_no_hw_acceleration", true);
                } else {
                    b.putBoolean("bundle_no_hw_acceleration", false);
                }
                //pinned类别使用js切换日夜间模式
                b.putBoolean("bundle_use_day_night", !canSupportJs);
                fragment = new com.ss.android.article.base.feature.category.activity.CategoryFragment();
            } else if (item.type == 8) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("CateAdapter", "item.articleType == CategoryItem.TYPE_SHORT_VIDEO");
                }
                // Same arguments as the "ugc_video" branch of type 4, including concern_id from
                // parseLong with a 0L default.
                fragment = new HuoshanTabFragment();
                b.putString("category", item.categoryId);
                b.putBoolean("on_hotsoon_video_tab", true);
                b.putString("hotsoon_sub_tab", item.displayName);
                b.putLong("concern_id", ParseUtils.parseLong(item.category, 0L));
            } else {
                //do nothing
            }
            // No branch matched for a tab such as a type 2 tab that is not "subscription", so null
            // is returned without arguments.
            if (fragment != null) {
                fragment.setArguments(b);
            }
            return fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(
            new Object[] { container, Integer.valueOf(position), object }, this, quickRedirect,
            false, 13060, new Class[] { ViewGroup.class, Integer.TYPE, Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(
                new Object[] { container, Integer.valueOf(position), object }, this, quickRedirect,
                false, 13060, new Class[] { ViewGroup.class, Integer.TYPE, Object.class },
                Void.TYPE);
            return;
        }
        // Any exception from the extra removal step after super is logged and swallowed, so
        // destroyItem never throws from it.
        super.destroyItem(container, position, object);
        if (object instanceof Fragment) {
            try {
                Fragment fragment = (Fragment) object;
                if (f != null) {
                    f.remove(fragment);
                }
            } catch (Exception e) {
                Logger.warn("CateAdapter", "destroyItem remove fragment exception: " + e);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (PatchProxy.isSupport(new Object[] { object }, this, quickRedirect, false, 13061,
            new Class[] { Object.class }, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[] { object }, this,
                quickRedirect, false, 13061, new Class[] { Object.class }, Integer.TYPE)).intValue();
        } else {
            // Only a CategoryFragment can keep its page: the first tab whose categoryId equals its
            // getCategoryName2 gives the new index. If "video" moves from index 3 to 1, the result
            // is 1. Any other object, an empty name or a name no longer in the list gives
            // POSITION_NONE, which makes ViewPager drop that page when notifyDataSetChanged runs.
            if (object instanceof CategoryFragment) {
                String name = ((CategoryFragment) object).getCategoryName2();
                if (!StringUtils.isEmpty(name)) {
                    int i = 0;
                    for (CategoryTab item : categories) {
                        if (name.equals(item.categoryId)) {
                            return i;
                        }
                        i++;
                    }
                }
            }
            return POSITION_NONE;
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13062, new Class[] { Integer.TYPE }, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) },
                this, quickRedirect, false, 13062, new Class[] { Integer.TYPE }, Long.TYPE))
                .longValue();
        } else {
            // "__all__" is always 0. Other tabs get the id stored for their category id, or the
            // next counter value: the first "news" request gives 1, then "sports" gives 2, and
            // "news" gives 1 again at any position. Out of range, the position itself is returned.
            if (position >= 0 && position < categories.size()) {
                CategoryTab tab = categories.get(position);
                if ("__all__".equals(tab.categoryId)) {
                    return 0;
                }
                Integer id = categoryIds.get(tab.categoryId);
                if (id != null) {
                    return id.intValue();
                }
                int newId = nextCategoryId;
                categoryIds.put(tab.categoryId, newId);
                nextCategoryId++;
                return newId;
            }
            return position;
        }
    }

    @Override
    public String getFragmentTag(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13063, new Class[] { Integer.TYPE }, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) },
                this, quickRedirect, false, 13063, new Class[] { Integer.TYPE }, String.class);
        } else {
            // For example a tab with categoryId "video" is tagged "cate_video"; out-of-range
            // positions fall back to the base class tag.
            if (position >= 0 && position < categories.size()) {
                return "cate_" + categories.get(position).categoryId;
            }
            return super.getFragmentTag(position);
        }
    }

    public Fragment findFragment(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13064, new Class[] { Integer.TYPE }, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) },
                this, quickRedirect, false, 13064, new Class[] { Integer.TYPE }, Fragment.class);
        } else {
            // Looks up by the name instantiateItem adds the page under: getFragmentTag.
            String fragmentTag = getFragmentTag(position);
            // findFragmentByTag returns null when no fragment with that tag is attached.
            return fragmentManager.findFragmentByTag(fragmentTag);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(
            new Object[] { container, Integer.valueOf(position), object }, this, quickRedirect,
            false, 13065, new Class[] { ViewGroup.class, Integer.TYPE, Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(
                new Object[] { container, Integer.valueOf(position), object }, this, quickRedirect,
                false, 13065, new Class[] { ViewGroup.class, Integer.TYPE, Object.class },
                Void.TYPE);
            return;
        }
        // Logs only when the position differs from the last call's.
        if (currentPosition != position) {
            Logger.debug("CateAdapter", "setPrimaryItem " + position);
        }
        this.currentPosition = position;
        if (object != null) {
            Object lastSelectedFragment = null;
            if (currentFragmentRef != null) {
                lastSelectedFragment = currentFragmentRef.get();
            }
            // The page that was primary before, if it is a different CategoryFragment, gets
            // setErrorCode(2).
            if (lastSelectedFragment != null && lastSelectedFragment != object && lastSelectedFragment instanceof CategoryFragment) {
                final CategoryFragment preCategory = (CategoryFragment) lastSelectedFragment;
                preCategory.setErrorCode(2);
            }
            // The listener fires only when the primary object differs from the remembered one, so
            // repeated calls for the same page do not fire it again. If the weak reference was
            // collected, the remembered page is null and the listener fires again.
            if (lastSelectedFragment != object) {
                if (switchListener != null) {
                    switchListener.onSwitchCategory(position);
                }
                currentFragmentRef = new WeakReference<>(object);
                if (object instanceof CategoryFragment) {
                    final CategoryFragment curCategory = (CategoryFragment) object;
                    curCategory.setScrollState(2);
                }
            }
        } else {
            // A null object clears the reference, so getPrimaryItem then returns null.
            currentFragmentRef = null;
        }
        final Fragment cur = (Fragment) object;
        // Compared with currentPrimaryItem before the super call at the end of this method runs.
        // onSwitchCategory above runs first, and with CategorySwitchHandler as listener it may set
        // the style to 2 for a swipe. getCurSwitchStyle then returns that style and resets it, so
        // 1 becomes "click", 2 becomes "flip", and 0 or any other value leaves the map empty.
        if (cur != currentPrimaryItem && cur != null && cur instanceof DetailViewHolder) {
            if (switchListener != null) {
                Map<String, String> extraMap = new HashMap<String, String>();
                int enterType = switchListener.getCurSwitchStyle();
                if (enterType == 1) {
                    extraMap.put("enter_type", "click");
                } else if (enterType == 0) {
                    extraMap.clear();
                } else if (enterType == 2) {
                    extraMap.put("enter_type", "flip");
                }
                ((DetailViewHolder) cur).setEnterContext(extraMap);
            }
        }
        super.setPrimaryItem(container, position, object);
    }

    public boolean isCurrentItem(CategoryFragment fragment) {
        if (PatchProxy.isSupport(new Object[] { fragment }, this, quickRedirect, false, 13066,
            new Class[] { CategoryFragment.class }, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] { fragment }, this,
                quickRedirect, false, 13066, new Class[] { CategoryFragment.class }, Boolean.TYPE))
                .booleanValue();
        } else {
            // A null fragment is never current: it fails the identity test, and instanceof is
            // false for null.
            boolean isCurrentItem =
                (fragment != null && currentFragmentRef != null && fragment == currentFragmentRef
                    .get());
            if (!isCurrentItem && viewPager != null && fragment instanceof ArticleListItem) {
                //如果找不到当前的Fragment
                //按Fragment中记录的类别信息判断
                String category = ((ArticleListItem) fragment).getCategoryName();
                int currentPosition = viewPager.getCurrentItem();
                if (currentPosition >= 0 && currentPosition < categories.size()) {
                    if (category != null && category.equals(categories.get(currentPosition).categoryId)) {
                        isCurrentItem = true;
                    }
                }
            }
            return isCurrentItem;
        }
    }

    public CategoryFragment getPrimaryItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13067, new Class[0],
            CategoryFragment.class)) {
            return (CategoryFragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect,
                false, 13067, new Class[0], CategoryFragment.class);
        } else {
            // Null when nothing was made primary, the reference was collected, or the primary
            // object is not a CategoryFragment.
            if (currentFragmentRef != null) {
                Object lastSelectedFragment = currentFragmentRef.get();
                if (lastSelectedFragment instanceof CategoryFragment) {
                    return (CategoryFragment) lastSelectedFragment;
                }
            }
            return null;
        }
    }

    public String getCategoryName(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13068, new Class[] { Integer.TYPE }, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) },
                this, quickRedirect, false, 13068, new Class[] { Integer.TYPE }, String.class);
        } else {
            // Returns "" rather than throwing for a position outside the list.
            if (position >= 0 && position < categories.size()) {
                return categories.get(position).getDisplayName();
            }
            return "";
        }
    }

    @Override
    public CategoryTab getCategory(int position) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, quickRedirect,
            false, 13069, new Class[] { Integer.TYPE }, CategoryTab.class)) {
            return (CategoryTab) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) },
                this, quickRedirect, false, 13069, new Class[] { Integer.TYPE }, CategoryTab.class);
        } else if (position >= 0 && position < categories.size()) {
            // Returns null out of range, so callers can test tab positions without a size check.
            return categories.get(position);
        } else {
            return null;
        }
    }

    /**
     * setPrimaryItem calls onSwitchCategory when the primary page changes, then calls
     * getCurSwitchStyle to build the enter context: 1 means click and 2 means flip.
     */
    public interface CategorySwitchListener {
        public void onSwitchCategory(int position);

        public int getCurSwitchStyle();
    }

}
