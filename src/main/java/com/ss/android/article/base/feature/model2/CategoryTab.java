/*
 * Models one tab of the channel bar, built through a chain of constructors that all end in the
 * nine-argument one. isValid decides from categoryId, type and url whether a tab can be used,
 * getDisplayName may swap in a name from app settings, and equals and hashCode make tabs with the
 * same categoryId interchangeable in sets and maps. isValid, getDisplayName and equals first ask
 * PatchProxy whether a replacement is registered on changeQuickRedirect and, if so, return its
 * result instead of running their own body.
 */
package com.ss.android.article.base.feature.model2;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

/**
 * 频道栏Tab item.
 */
public class CategoryTab {
    /**
     * Static, so every instance shares it; it is passed to each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String titleText;
    public String category;
    public int type;
    public String categoryId;
    public String displayName;
    public String subtitle;
    public String tag;
    public String url;
    public String extra;
    public int sourceId;

    public int position;
    public boolean hasBadge = false; // 是否有红点
    public boolean hasCover = false; // 是否有封面
    public boolean isHidden = false; // 是否已经被隐藏
    public boolean isDefault = false; // 是否是默认选中的tab
    public boolean isRefreshable = false; //是否有已启动刷新动画
    public boolean isLocal = false;
    /**
     * Bit field read by isPinned; only the lowest bit (value 1) is checked here.
     */
    public int flags;

    /**
     * Same as the full constructor with sourceId 0.
     */
    public CategoryTab(String titleText, String title, int type, String categoryId, String explain,
            String subtitle, String tag, String url) {
        this(titleText, title, type, categoryId, explain, subtitle, tag, url, 0);
    }

    /**
     * Stores the arguments as given: the title argument lands in category and explain in
     * displayName.
     */
    public CategoryTab(String titleText, String title, int type, String categoryId, String explain,
            String subtitle, String tag, String url, int sourceId) {
        this.titleText = titleText;
        this.category = title;
        this.type = type;
        this.categoryId = categoryId;
        this.displayName = explain;
        this.subtitle = subtitle;
        this.tag = tag;
        this.url = url;
        this.sourceId = sourceId;
    }

    public CategoryTab(int type, String categoryId, String displayName, String subtitle, String tag, String url) {
        // Fills titleText and category with empty strings, not null.
        this("", "", type, categoryId, displayName, subtitle, tag, url);
    }

    public CategoryTab(int type, String categoryId, String displayName, String category) {
        // Leaves subtitle, tag and url null, so a tab built this way with type 5 fails isValid.
        this("", category, type, categoryId, displayName, null, null, null);
    }

    public CategoryTab(String categoryId, String displayName, String category) {
        // Defaults type to 4, one of the types isValid accepts with any non-empty categoryId.
        this(4, categoryId, displayName, category);
    }

    public CategoryTab(String categoryId, String displayName) {
        // Example: new CategoryTab("x", "X") gives type 4, category "", titleText "", null
        // subtitle, tag and url, sourceId 0, and is valid.
        this(4, categoryId, displayName, "");
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13355, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13355, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // An empty or null categoryId is rejected before type is examined, whatever the type.
        if (StringUtils.isEmpty(categoryId))
            return false;

        boolean ret = false;
        // Types 1, 3, 4 and 6 are valid unconditionally, type 5 needs a non-empty url, and every
        // other type is invalid.
        switch (type) {
            case 1:
            case 3:
            case 4:
            case 6:
                ret = true;
                break;
            case 5:
                if (!StringUtils.isEmpty(url)) {
                    ret = true;
                }
                break;
            default:
                break;
        }
        return ret;
    }

    public boolean isPinned() {
        // Pinned needs type 5 and the lowest flag bit; e.g. flags 3 gives 3 & 1 = 1 and is pinned,
        // flags 2 gives 0 and is not.
        return type == 5 && (flags & 1) > 0;
    }

    public String getDisplayName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13356, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13356, new Class[0], String.class);
        }

        // Only the "__all__" category can be renamed, and only when settings return a non-empty
        // name; otherwise the stored displayName is returned, even if null.
        if (TextUtils.equals("__all__", categoryId)) {
            String name = AppData.getInstance4().getAppSettings().getRecommendCategoryName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return displayName;
    }


    @Override
    public boolean equals(Object anObject) {
        if (PatchProxy.isSupport(new Object[]{anObject}, this, changeQuickRedirect, false, 13358, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{anObject}, this, changeQuickRedirect, false, 13358, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }

        // Only categoryId is compared, so two tabs with different types or names but the same id
        // are equal; any non-CategoryTab, including null, is unequal.
        if (anObject instanceof CategoryTab) {
            return ((CategoryTab) anObject).categoryId.equals(categoryId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes categoryId alone to stay consistent with equals; a null id hashes to 0.
        return categoryId != null ? categoryId.hashCode() : 0;
    }
}
